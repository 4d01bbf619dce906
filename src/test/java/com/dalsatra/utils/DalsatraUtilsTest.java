/*
 * Robolectric tests of the helper classes in this package: MD5 formatting, a preferences wrapper,
 * reading the phone id and contacts through shadowed system services, and a folder on external
 * storage. Each test puts the shadowed service state in place before calling the helper that reads
 * it.
 */
package com.dalsatra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DalsatraUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void md5IsUpperCaseHexAndNullForNull() {
		// The expected value is a 32-digit hex string in uppercase, so the helper must not
		// lowercase its digits. A null input has to yield null rather than throw.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.getMd5("abc"));
		assertNull(Md5Util.getMd5(null));
	}

	@Test
	public void prefHelperReadsBackWhatWasPut() {
		PrefHelper.getInstance(app);
		PrefHelper.putString("name", "player");
		PrefHelper.putInt("level", 7);
		PrefHelper.putBooleanFalse("first");
		assertEquals("player", PrefHelper.getString("name"));
		assertEquals(7, PrefHelper.getInt("level"));
		assertEquals(false, PrefHelper.getBoolean("first"));
		// A key that was never written reads as true, which shows that getBoolean defaults to
		// true, not false.
		assertEquals(true, PrefHelper.getBoolean("never-set"));
		// The value must also be in the preferences file named after the package, which pins where
		// PrefHelper stores its data.
		assertEquals("player", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
				.getString("name", null));
	}

	@Test
	public void deviceIdComesFromTelephony() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(tm).setDeviceId("860000000000001");
		// Clearing cachedDeviceId makes getDeviceId2 read the id set on the shadow above rather
		// than a value left over from earlier.
		PhoneInfoHelper.cachedDeviceId = null;
		assertEquals("860000000000001", PhoneInfoHelper.getDeviceId2(app));
	}

	@Test
	public void contactsStartWithOwnNumberAndSkipEmptyNumbers() {
		// The permission is granted on the shadow application so that reading the line number set
		// just below is allowed.
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		Shadows.shadowOf(tm).setLine1Number("138 0000 0000");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER));
		cursor.setResults(new Object[][] { { "Li", "139 1111 2222" }, { "Empty", "" } });
		Shadows.shadowOf(app.getContentResolver())
				.setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, cursor);

		ArrayList<PhoneInfoHelper.PhoneContact> contacts = PhoneInfoHelper.getContacts(app);
		// Expects two entries: the own-number entry first, then Li. The row with an empty number
		// is left out, and toString strips the spaces, so "138 0000 0000" becomes "13800000000".
		assertEquals(2, contacts.size());
		assertEquals("13800000000-本机", contacts.get(0).toString());
		assertEquals("13911112222-Li", contacts.get(1).toString());
	}

	@Test
	public void safeDirIsCreatedOnExternalStorage() {
		File dir = StorageDirUtil.getSafeDir();
		assertEquals("jtsafe", dir.getName());
		assertTrue(dir.isDirectory());
	}
}
