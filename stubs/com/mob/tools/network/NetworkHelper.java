// Stand-in for MobTools' com.mob.tools.network.NetworkHelper (HTTP helper): HTTP POST with okhttp3.
package com.mob.tools.network;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkHelper {

    /** Timeouts in milliseconds (0 keeps okhttp's default). */
    public static class NetworkTimeOut {
        public int readTimout;
        public int connectionTimeout;
    }

    private final OkHttpClient client = new OkHttpClient();

    /**
     * POSTs the values (and the extra pair, when given) as a form with the headers and returns the
     * response body; a non-2xx status throws.
     */
    public String httpPost(String url, ArrayList<KVPair> values, KVPair file, ArrayList<KVPair> headers, NetworkTimeOut timeout) throws IOException {
        OkHttpClient c = client;
        if (timeout != null && (timeout.readTimout > 0 || timeout.connectionTimeout > 0)) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (timeout.readTimout > 0) {
                builder.readTimeout(timeout.readTimout, TimeUnit.MILLISECONDS);
            }
            if (timeout.connectionTimeout > 0) {
                builder.connectTimeout(timeout.connectionTimeout, TimeUnit.MILLISECONDS);
            }
            c = builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (values != null) {
            for (KVPair kv : values) {
                form.add(kv.name, kv.value == null ? "" : kv.value);
            }
        }
        // The extra pair is sent as one more plain form field, its value as text; MobTools'
        // NetworkHelper instead treats this pair as a file to upload, reading the file at the
        // value's path and sending the request as multipart.
        if (file != null) {
            form.add(file.name, file.value == null ? "" : file.value);
        }
        RequestBody body = form.build();
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (KVPair kv : headers) {
                request.addHeader(kv.name, kv.value == null ? "" : kv.value);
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
