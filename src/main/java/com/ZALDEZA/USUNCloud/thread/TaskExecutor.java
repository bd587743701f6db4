package com.ZALDEZA.USUNCloud.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work (ThreadUtils.runOnBackground).
 */
public class TaskExecutor {

    private static TaskExecutor instance;
    private final ExecutorService executor;

    private TaskExecutor() {
        // One thread per core plus one, the usual size for short I/O-bound jobs.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
