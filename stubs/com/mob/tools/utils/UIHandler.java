// Stand-in for MobTools' com.mob.tools.utils.UIHandler (UI-thread handler).
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    /** Delivers the message to the callback on the main thread. */
    public static void sendMessage(Message msg, Handler.Callback callback) {
        new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
