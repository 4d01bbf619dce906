/*
 * Enum with two constants, no and md5, whose ordinals are 0 and 1.
 */
package com.fenrelia.gamesdk.net.model;

public enum EncryptType {
	no, md5
}
