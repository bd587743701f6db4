// Stand-in for MobTools' obfuscated com.mob.tools.a.o (HTTP helper): HTTP POST with okhttp3.
package com.mob.tools.a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class o {

    /** Timeouts in milliseconds: a = read timeout, b = connect timeout (0 keeps okhttp's default). */
    public static class a_2 {
        public int a;
        public int b;
    }

    private final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the values (and the extra pair, when given) as a form with the headers and returns the
     * response body; a non-2xx status throws.
     */
    public String a(String url, ArrayList<l> values, l file, ArrayList<l> headers, a_2 options) throws IOException {
        OkHttpClient c = client;
        if (options != null && (options.a > 0 || options.b > 0)) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (options.a > 0) {
                builder.readTimeout(options.a, TimeUnit.MILLISECONDS);
            }
            if (options.b > 0) {
                builder.connectTimeout(options.b, TimeUnit.MILLISECONDS);
            }
            c = builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (values != null) {
            for (l kv : values) {
                form.add(kv.a, kv.b == null ? "" : kv.b);
            }
        }
        if (file != null) {
            form.add(file.a, file.b == null ? "" : file.b);
        }
        RequestBody body = form.build();
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (l kv : headers) {
                request.addHeader(kv.a, kv.b == null ? "" : kv.b);
            }
        }
        Response response = c.newCall(request.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return response.body() != null ? response.body().string() : null;
        } finally {
            response.close();
        }
    }
}
