// Stand-in for MobTools' obfuscated com.mob.a (MobSDK accessors): a() = context, b() = app key.
package com.mob;

import android.content.Context;

public class a_2 {
    public static Context a() {
        return MobSDK.getContext();
    }

    public static String b() {
        return MobSDK.getAppkey();
    }
}
