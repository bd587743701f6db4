// Stand-in for MobTools' com.mob.tools.utils.DeviceHelper (device information).
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceHelper {
    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null) instance = new DeviceHelper(context);
        return instance;
    }

    /** The app's package name. */
    public String getPackageName() {
        return context.getPackageName();
    }

    /** The app's version name. */
    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The network type ("wifi", "mobile" or "none"). */
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The Android version. */
    public String getOSVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The mobile carrier's code. */
    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    /** The device model. */
    public String getModel() {
        return Build.MODEL;
    }
}
