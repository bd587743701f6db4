// Stand-in for okhttputils (com.zhy.http.okhttp): one request, run synchronously with d() or asynchronously with b(callback).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.b_2;
import com.zhy.http.okhttp.b.b;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** execute(): blocks until the response arrives. */
    public Response d() throws IOException {
        return b_2.getOkHttpClient().newCall(request).execute();
    }

    /** execute(callback): runs in the background; the callback is called on the main thread. */
    public <T> void b(final b<T> callback) {
        b_2.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    b_2.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void deliverError(final b<T> callback, final Call call, final Exception e) {
        b_2.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
