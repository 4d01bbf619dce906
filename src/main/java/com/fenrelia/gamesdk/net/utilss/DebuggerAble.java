/*
 * Interface for sinks that receive debug and info messages, each with a tag.
 */
package com.fenrelia.gamesdk.net.utilss;

public interface DebuggerAble {

	void writeDebugMsg(String tag, String msg);

	void writeInfoMsg(String tag, String msg);
}
