// Stand-in for MobTools' obfuscated com.mob.a.a.a (device authorizer): returns this install's device id (duid).
package com.mob.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.a.b_2;

import java.util.UUID;

public class a_2 {
    /** The duid is created once per install and kept in the app's preferences. */
    public static synchronized String a(b_2 product) {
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
