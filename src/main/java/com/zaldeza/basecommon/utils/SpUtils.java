/*
 * Reads and writes single settings in one private preferences file named by SP_NAME. Each save
 * opens an editor and calls apply, which updates the in-memory copy at once and writes to disk in
 * the background, so a read right after a save in the same process already sees the new value.
 */
package com.zaldeza.basecommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value settings in one SharedPreferences file. A missing string reads as "", a
 * missing boolean as false and a missing long as 0.
 */
public class SpUtils {

    private static final String SP_NAME = "config";

    /**
     * Every call looks the file up by name; the framework keeps one SharedPreferences instance per
     * name, so repeated lookups are cheap.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void saveLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0L);
    }
}
