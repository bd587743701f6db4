// Stand-in for MobCommons' com.mob.commons.authorize.DeviceAuthorizer: returns this install's device id (duid).
package com.mob.commons.authorize;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.commons.MobProduct;

import java.util.UUID;

public class DeviceAuthorizer {
    /** The duid is created once per install and kept in the app's preferences. */
    public static synchronized String authorize(MobProduct product) {
        Context context = com.mob.MobSDK.getContext();
        SharedPreferences prefs = context.getSharedPreferences("MOB_DUID", Context.MODE_PRIVATE);
        String duid = prefs.getString("duid", null);
        if (duid == null) {
            duid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("duid", duid).commit();
        }
        return duid;
    }
}
