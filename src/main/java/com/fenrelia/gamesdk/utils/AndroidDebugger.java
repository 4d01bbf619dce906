/*
 * Sends debug and info messages of the DebuggerAble interface to Android's Log at the matching
 * level, using the caller's tag.
 */
package com.fenrelia.gamesdk.utils;

import android.util.Log;

import com.fenrelia.gamesdk.net.utilss.DebuggerAble;

/**
 * android 平台下的调试工具。
 */
public class AndroidDebugger implements DebuggerAble {

    @Override
    public void writeDebugMsg(String tag, String msg) {
    	Log.d(tag, msg);
    }

    @Override
    public void writeInfoMsg(String tag, String msg) {
    	Log.i(tag, msg);
    }
}
