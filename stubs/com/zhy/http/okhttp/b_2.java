// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils, obfuscated as b_2): GET requests run on a shared okhttp3 client.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class b_2 {
    private static OkHttpClient client;
    private static Handler mainHandler;

    /** get(): starts a GET request. */
    public static GetBuilder d() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
