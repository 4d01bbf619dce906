/*
 * Defines integer request codes for phone-call and external-storage-write permission requests.
 */
package com.fenrelia.gamesdk.utils.permissions;

public  class SwlPermission {

    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;  // 拨打电话
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;  // 写外部存储

}
