package com.ZALDEZA.USUNCloud.utils;

import android.os.Handler;
import android.os.Looper;

import com.ZALDEZA.USUNCloud.thread.TaskExecutor;

public class ThreadUtils {
    /**
     * This Handler is bound to the main Looper, so it posts to the main thread whichever thread
     * first loads this class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnBackground(Runnable run) {
        TaskExecutor.getInstance().getExecutor().execute(run);
    }


    public static void runOnMainThread(Runnable run) {
        mainHandler.post(run);
    }

}
