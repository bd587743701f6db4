// Stand-in for MobTools' obfuscated com.mob.tools.utils.m (UI-thread handler).
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class m {
    /** Delivers the message to the callback on the main thread. */
    public static void a(Message msg, Handler.Callback callback) {
        new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
