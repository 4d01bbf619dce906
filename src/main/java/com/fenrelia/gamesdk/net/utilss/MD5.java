/*
 * MD5 helper inherited as it is from com.fenneren.sdk.net.utilss.
 */
package com.fenrelia.gamesdk.net.utilss;

public class MD5 extends com.fenneren.sdk.net.utilss.MD5 {
}
