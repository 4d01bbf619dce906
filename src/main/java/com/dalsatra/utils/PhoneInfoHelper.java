/*
 * Reads device identity and phone-number contacts through Android system services. getDeviceId2
 * keeps its result in a static cache and tries the telephony device id first, then the Wi-Fi MAC
 * address. getContacts queries the phone content provider and returns the device's own line number
 * first, followed by each contact row that has a number, all as PhoneContact objects.
 */
package com.dalsatra.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

public final class PhoneInfoHelper {

	/**
	 * Shared by all calls; once it is non-null it is never read again from the system.
	 */
	static String cachedDeviceId = null;

	/**
	 * 如果唯一标识获取不到，就用mac地址
	 * 
	 * @param context
	 * @return
	 */
	public final static String getDeviceId2(Context context) {
		if (cachedDeviceId == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			cachedDeviceId = tm.getDeviceId();
		}
		// Runs only when telephony returned null. If the MAC is also null, the cache stays null
		// and the next call tries both sources again.
		if (cachedDeviceId == null) {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			cachedDeviceId = wm.getConnectionInfo().getMacAddress();
		}
		// Appending "" turns a null id into the string "null", so callers never get null back.
		return cachedDeviceId + "";
	}

	/**
	 * 获取通讯录内容
	 * 
	 * @param context
	 * @return
	 */
	public final static ArrayList<PhoneContact> getContacts(Context context) {
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, //
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },//
				null, null, null);
		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// 追加本机号码
		String ownNumber = tManager.getLine1Number();
		ArrayList<PhoneContact> res = new ArrayList<PhoneContact>();
		// The own number is added only when it is non-empty, under a fixed label, with spaces
		// stripped the same way as contact numbers.
		if (!TextUtils.isEmpty(ownNumber)) {
			res.add(new PhoneContact("本机", ownNumber.replaceAll(" ", "")));
		}
		// Rows with a null or empty number are skipped; a null name is kept. The column indexes
		// are looked up again on each row.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			// 备注姓名
			String name = cursor.getString(nameFieldColumnIndex);
			// 备注号码
			String number = cursor.getString(numberFieldColumnIndex);
			if (!TextUtils.isEmpty(number)) {
				res.add(new PhoneContact(name, number.replaceAll(" ", "")));
			}
		}
		cursor.close();
		return res;
	}

	public final static class PhoneContact {
		String name;
		String number;

		public PhoneContact(String name, String number) {
			this.name = name;
			this.number = number;
		}

		public final String getNumber() {
			return number;
		}

		@Override
		public final String toString() {
			// Number comes first, e.g. number "123" and name "Home" print as "123-Home".
			return number + "-" + name;
		}
	}
}
