/*
 * Shows short toasts through one Toast instance kept in a static field. Every show reuses it, so a
 * new message replaces the current text instead of queuing another toast. The Activity-taking
 * methods use the activity only to post onto the UI thread and then show with the application
 * context. The other methods post nothing and run on the caller's thread.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;

public class ToastUtils {

    /**
     * Created on the first call with whatever context that call passes, and reused by every later
     * call.
     */
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        // setText is needed even on first creation, because later calls reuse a toast made with
        // older text.
        toast.setText(text);
        toast.show();
    }

    public static void showToastOnUi(final String str, final Activity context) {
        // The activity only hops onto the UI thread; the toast itself uses the application
        // context.
        context.runOnUiThread(new Runnable() {
            public void run() {
                showToast(ResourceUtils.getAppContext(), str);
            }
        });
    }

    public static void showLoginFirstToast(Activity context) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtils.showToast(ResourceUtils.getAppContext(), ResourceUtils.getString(R.string.login_first));
            }
        });
    }

    public static void showNetworkBusyToast(Activity context) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                showToast(ResourceUtils.getAppContext(), "网络异常，请稍后重试...");
            }
        });
    }

    public static void showNetErrorToast() {
        // Shows the same string resource as showNetworkFailureToast.
        showToast(ResourceUtils.getAppContext(), ResourceUtils.getString(R.string.net_error));
    }

    public static void showNoDateToast() {
        showToast(ResourceUtils.getAppContext(), ResourceUtils.getString(R.string.no_date));
    }

    public static void showNetworkFailureToast() {
        showToast(ResourceUtils.getAppContext(), ResourceUtils.getString(R.string.net_error));
    }

    public static void showToastText(String str) {
        showToast(ResourceUtils.getAppContext(), str);
    }

    public static void showLoginFirstToastDefault() {
        showToast(ResourceUtils.getAppContext(), ResourceUtils.getString(R.string.login_first));
    }

}
