/*
 * Wraps android.util.Log: logInfo, logDebug and the two IfEnabled methods write only while the
 * private open flag is true, and the other four methods always write.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.util.Log;

public class GmxLog {
	/**
	 * Starts false and is not changed in this class, so the gated methods stay silent unless this
	 * value is edited.
	 */
	private static boolean open=false;

	public static void logInfo(String msg){
		if(open){
			Log.i("gmx :: ", msg);
		}
	}
	public static void logDebug(String msg) {
		if(open){
			Log.d("gmx", msg);
		}
	}

	public static void logInfoIfEnabled(String tag, String msg) {
		if(open){
		Log.i(tag, msg);
		}
	}

	public static void logInfoIfEnabledWithThrowable(String tag, String msg, Throwable t) {
		if(open){
		Log.i(tag, msg, t);
		}
	}

	public static void logInfoAlways(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logInfoAlwaysWithThrowable(String tag, String msg, Throwable t) {
		Log.i(tag, msg, t);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

}
