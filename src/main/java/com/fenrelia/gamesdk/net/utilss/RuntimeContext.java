/*
 * Sends debug messages to one static AndroidDebugger created when the class loads; only the debug
 * level is exposed.
 */
package com.fenrelia.gamesdk.net.utilss;

import com.fenrelia.gamesdk.utils.AndroidDebugger;

public class RuntimeContext {

	private static DebuggerAble mDebugger = new AndroidDebugger();

	public static void writeDebugMsg(String tag, String msg) {
		mDebugger.writeDebugMsg(tag, msg);
	}
}
