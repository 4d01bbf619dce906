/*
 * Carries an id and a string-keyed map of values between views, with a masked toString and a copy
 * made through clone.
 */
package com.fenrelia.gamesdk.widget;

import java.util.HashMap;

public class SwlTransferInfo implements Cloneable{
	protected int mInfoId;
    protected HashMap<String,Object> mHashMap;
    
    public SwlTransferInfo(int id){
    	mInfoId = id;
    	mHashMap = new HashMap<String, Object>();
    }

	public int getInfoId() {
		return mInfoId;
	}
	
	public Object addElement(String key,Object value){
		mHashMap.remove(key);
		// The key is removed first, so put always returns null.
		return mHashMap.put(key, value);
	}
	
	public Object getValueByKey(String key){
		return mHashMap.get(key);
	}
	
	public Object removeValueByKey(String key){
		return mHashMap.remove(key);
	}
	
	public void clearMap(){
		mHashMap.clear();
		// After this the map is null, so any later add, get, remove, toString or clone throws
		// NullPointerException.
		mHashMap = null;
	}
	
	@Override
	public String toString() {
		// The card id and password show as *** when present and null when absent; the product
		// count is printed as it is.
		return "mOrderType:"+mInfoId+"|cardId:"+(this.getValueByKey("payCardId") == null ? null : "***")+"|cardPass:"+(this.getValueByKey("payCardPassword") == null ? null : "***")+"|coinCount:"+this.getValueByKey("productCount");
	}

	@Override
	public SwlTransferInfo clone() throws CloneNotSupportedException {
		SwlTransferInfo cloneObj = (SwlTransferInfo)super.clone();
		
		cloneObj.mInfoId = this.mInfoId;
		// HashMap.clone is shallow: the copy has its own map, but keys and values are shared with
		// the original.
		cloneObj.mHashMap = (HashMap<String,Object>)this.mHashMap.clone();
		
		return cloneObj;
	}
	
	
}
