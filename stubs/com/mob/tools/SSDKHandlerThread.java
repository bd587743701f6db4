// Stand-in for MobTools' com.mob.tools.SSDKHandlerThread (handler-thread base): init() starts a worker thread,
// runs onStart(Message) on it once, then hands every message sent to the handler to onMessage(Message).
package com.mob.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public abstract class SSDKHandlerThread implements Handler.Callback {
    public Handler handler;

    public void init() {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        final Message start = new Message();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart(start);
            }
        });
    }

    @Override
    public final boolean handleMessage(Message msg) {
        onMessage(msg);
        return true;
    }

    /** Runs once on the worker thread when it starts. */
    protected void onStart(Message msg) {
    }

    /** Handles each message on the worker thread. */
    protected abstract void onMessage(Message msg);
}
