// Stand-in for MobSDK (MobTools/MobCommons): keeps the application context and the app key for MobLink.
package com.mob;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MobSDK {
    private static Context context;
    private static String appKey;

    /** Keeps the application context; the app key is read from the manifest meta-data "Mob-AppKey", if any. */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object key = meta != null ? meta.get("Mob-AppKey") : null;
            appKey = key != null ? String.valueOf(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized String getAppkey() {
        return appKey;
    }
}
