package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppStateUtils {

    /**
     * This app's own package info (versionCode, versionName). The package is always installed,
     * so the lookup cannot fail; the catch only satisfies the checked exception.
     */
    public static PackageInfo getPackageInfo() {
        Context context = ResourceUtils.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when this app's process is a foreground process (one of its activities is visible).
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Looks at the top activity of the front task. Given an Activity, true when that very
     * activity class is on top; given any other context, true when the top activity belongs to
     * this app.
     */
    public static boolean isAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        if (top == null) {
            return false;
        }
        if (context instanceof Activity) {
            return top.getClassName().equals(context.getClass().getName());
        }
        return top.getPackageName().equals(context.getPackageName());
    }
}
