/*
 * Keeps process-wide request settings in one lazily created instance: a debug flag that starts
 * true, read, write and connect timeouts, and an Android Context. Values are written through
 * setters and read back through getters with no checks. The timeouts stay 0 until set, and
 * HttpManager applies its own fixed 15-second timeouts instead of reading them.
 */
package com.ZALDEZA.USUNCloud.net;

import android.content.Context;

/**
 * 配置类文件
 */

public class ApiConfig {
    /**
     * 调试模式
     */
    private boolean isDebug = true;
    /**
     * 读取超时
     */
    private long readTimeOut;
    /**
     * 写的超时时长
     */
    private long writeTimeOut;
    /**
     * 连接超时时长
     */
    private long connectTimeOut;

    private Context context;
    private static ApiConfig singleton;

    public static ApiConfig getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (singleton == null) {
            synchronized (ApiConfig.class) {
                if (singleton == null) {
                    singleton = new ApiConfig();
                }
            }
        }
        return singleton;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public void setConnectTimeOut(long connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public Context getContext() {
        return context;
    }
}
