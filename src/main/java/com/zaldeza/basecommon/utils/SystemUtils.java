package com.zaldeza.basecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.library.SuperToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Toasts, money text and today's date.
 */
public class SystemUtils {

    /** How long a short toast stays, in ms. */
    private static final int SHORT_DURATION = 2000;

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the toast, then reports its dismissal to the listener once it has gone, about two
     * seconds later. The listener gets no view and no token.
     */
    public static void shortToast(Activity activity, String msg, final SuperToast.OnDismissListener listener) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDismiss(null, null);
                }
            }, SHORT_DURATION);
        }
    }

    public static void getToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts the yuan sign before an amount, e.g. "25.00" gives "¥25.00".
     */
    public static String addM(String money) {
        return "¥" + money;
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
