/*
 * Two constants, no and md5, whose name() is lower case.
 */
package com.fenneren.sdk.net.model;

public enum EncryptType {
	no, md5
}
