/*
 * Reads and writes typed values in one private preference file named by PREF_NAME, and resets
 * groups of keys on logout. Every write uses apply, so the in-memory value changes at once and the
 * disk write happens in the background. Getters fall back to a default when a key is absent: an
 * empty string, 0, false, or true for getBooleanDefaultTrue.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;

public class SharedPrefUtils {

    /**
     * Changing this string opens a different file, so none of the previously saved values would be
     * found.
     */
    public static final String PREF_NAME = "usun_docotr";

    /**
     * A key must be read with the getter that matches the type it was written with;
     * SharedPreferences throws ClassCastException on a mismatch.
     */
    public static void putString2(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }

    public static String getString2(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key,
                "");
    }

    public static long getLong2(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong(key,
                0);
    }

    public static void putInt2(Context context, String key, int value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static int getInt2(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    /**
     * The Boolean is unboxed, so a null value throws NullPointerException.
     */
    public static void putBoolean2(Context context, String key, Boolean value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false for a missing key, so an unset IS_LOGIN reads as logged out.
     */
    public static Boolean getBoolean2(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static Boolean getBooleanDefaultTrue(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, true);
    }


    public static void remove2(Context context, String key) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }

    //--------------------------------重置用户信息------------------------------------
    public static void resetLoginState() {
        // Writes fixed reset values instead of removing the keys, so later reads get these values,
        // not the getters' defaults. WEB_VIEW_TOKEN is cleared as a long, so it must be read with
        // getLong2.
        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), PreferenceKeys.IS_LOGIN, false);
        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), PreferenceKeys.USER_TYPE, 0);
        SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), PreferenceKeys.WEB_VIEW_TOKEN, 0);

        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), PreferenceKeys.BODY_FOETUS_CLICK_COMMENT_DATE_YES, false);
        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), PreferenceKeys.BODY_FOETUS_CLICK_COMMENT_DATE_TIME, "");

        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), PreferenceKeys.TALK_CUSTOMER_SERVICE_ID, "");

        resetFoetusState();
    }



    //--------------------------------重置胎儿相关状态------------------------------------
    public static void resetFoetusState() {
        SharedPrefUtils.putLong2(ResourceUtils.getAppContext(), PreferenceKeys.BODY_FOETUS_CLICK_END_TIME, 0);
        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), PreferenceKeys.BODY_FOETUS_CLICK_DATA, "");
        // Reset to true, while getBoolean2 would give false for a missing key.
        SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), PreferenceKeys.BODY_FOETUS_CLICK_VOLUM, true);
    }


}
