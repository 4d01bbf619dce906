package com.fenrelia.gamesdk.log;

/**
 * Same logger as com.fenneren.mobile.log.Log (one debug switch for both).
 */
public class Log extends com.fenneren.mobile.log.Log {
}
