// Stand-in for MobTools' obfuscated com.mob.tools.d (handler-thread base): init() starts a worker thread,
// runs b(Message) on it once, then hands every message sent to the Handler a to a(Message).
package com.mob.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class d implements Handler.Callback {
    public Handler a;

    public void init() {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        a = new Handler(thread.getLooper(), this);
        final Message start = new Message();
        a.post(new Runnable() {
            @Override
            public void run() {
                b(start);
            }
        });
    }

    @Override
    public final boolean handleMessage(Message msg) {
        a(msg);
        return true;
    }

    /** Runs once on the worker thread when it starts. */
    protected void b(Message msg) {
    }

    /** Handles each message on the worker thread. */
    protected abstract void a(Message msg);
}
