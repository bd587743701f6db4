package com.zaldeza.basecommon.utils;

import android.util.Log;

/**
 * Log wrapper used by the network layer.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
