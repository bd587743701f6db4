/*
 * Routes resource, view and text-size lookups through the application Context from MyApplication,
 * so callers need no Context of their own. All lookups go through getAppContext and getResources,
 * and that context must exist before any call. appendSuffix builds a capped, suffixed string from
 * a key and a value.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.app.MyApplication;

public class ResourceUtils {

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static Context getAppContext() {
        return MyApplication.getAppContext();
    }

    public static View inflateView(int resid) {
        // With a null parent, no layout params come from a root, so the inflated view has no
        // parent.
        return View.inflate(getAppContext(), resid, null);
    }

    public static String formatFileSize(long cacheSize) {
        // Turns a byte count into a short human-readable size using the app context.
        return android.text.format.Formatter.formatFileSize(ResourceUtils.getAppContext(), cacheSize);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getDimensionPixelSize(int size_img) {
        return getResources().getDimensionPixelSize(size_img);
    }

    public static String getString(int strId) {
        return getResources().getString(strId);
    }

    public static int getColor(int color) {
        return getResources().getColor(color);
    }

    public static void setTextIfNotNull(TextView textView, String str) {
        // Null on either side makes the call do nothing instead of throwing or showing "null".
        if (textView != null && str != null) {
            textView.setText(str);
        }
    }

    public static String appendSuffix(String key, String value) {
        if (value != null) {
            String trunctValue = null;
            // Values longer than 70 characters are cut to their first 70 before the suffix is
            // added. For example, a 100-character value keeps characters 0 to 69. When both key
            // and value are null, null is returned.
            if (value.length() > 70) {
                trunctValue = (String) value.subSequence(0, 70);
            } else {
                trunctValue = value;
            }
            value = "(" + trunctValue + "...@示例应用)";
        }
        if (key != null) {
            value = key + value;
        }
        return value;
    }

}
