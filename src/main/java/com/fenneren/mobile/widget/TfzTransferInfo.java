/*
 * Carries an integer id plus a string-keyed map of arbitrary values, and supports copying through
 * clone.
 */
package com.fenneren.mobile.widget;

import java.util.HashMap;

public class TfzTransferInfo implements Cloneable{
	protected int mInfoId;
	protected HashMap<String, Object> mHashMap;
	
	public TfzTransferInfo(int id){
		this.mInfoId=id;
		this.mHashMap = new HashMap<String, Object>();
	}
	
	public Object addElement(String key, Object value) {
		// Because the key is removed first, put never finds an earlier mapping, so the returned
		// value is always null.
		mHashMap.remove(key);
		return mHashMap.put(key, value);
	}

	public void clearMap() {
		mHashMap.clear();
		// After this the map is null, so every method except getInfoId, including toString and
		// clone, throws NullPointerException. Call it only when the object is finished with.
		mHashMap = null;
	}

	@Override
	public TfzTransferInfo clone() throws CloneNotSupportedException {
		TfzTransferInfo newInfo = (TfzTransferInfo) super.clone();
		newInfo.mInfoId = this.mInfoId;
		// HashMap.clone copies the mappings but not the values. Both objects share the same value
		// objects, while later adds and removes stay separate.
		newInfo.mHashMap = (HashMap<String, Object>) this.mHashMap.clone();
		return newInfo;
	}

	/**
	 * 获取信息id
	 * @return 信息id
	 */
	public int getInfoId() {
		return mInfoId;
	}

	public Object getValueByKey(String key) {
		return mHashMap.get(key);
	}

	public Object removeValueByKey(String key) {
		return mHashMap.remove(key);
	}

	@Override
	public String toString() {
		// The card id and password appear only as "***" when present, or as "null" when absent.
		// productCount is printed as is.
		String str = "mOrderType:" + mInfoId + 
		"|cardId:" + (getValueByKey("payCardId") == null ? null : "***") + 
		"|cardPass:" + (getValueByKey("payCardPassword") == null ? null : "***") + 
		"|coinCount:" + getValueByKey("productCount");

		return str;
	}

}
