package com.zaldeza.basecommon.utils;

import android.util.Log;

/**
 * Log wrapper used by the basecommon adapters.
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
