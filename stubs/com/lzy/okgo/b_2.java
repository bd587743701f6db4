// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo, obfuscated as b_2): GET requests on a shared okhttp3 client.
package com.lzy.okgo;

import com.lzy.okgo.f.d;

import okhttp3.OkHttpClient;

public class b_2 {
    private static OkHttpClient client;

    /** get(url). */
    public static d a(String url) {
        return new d(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
