package com.ZALDEZA.USUNCloud.utils;

import android.os.Handler;

import com.ZALDEZA.USUNCloud.thread.TaskExecutor;

public class ThreadUtils {
    /**
     * A Handler built without a Looper binds to the thread that creates it, so this class must
     * first load on the main thread.
     */
    private static Handler mainHandler = new Handler();

    public static void runOnBackground(Runnable run) {
        TaskExecutor.getInstance().getExecutor().execute(run);
    }


    public static void runOnMainThread(Runnable run) {
        mainHandler.post(run);
    }

}
