/*
 * Checked exception with no message, fields or constructors of its own.
 */
package com.fenrelia.gamesdk.net.exception;

public class TimeoutException extends Exception {
}
