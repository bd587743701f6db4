// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): one request, run synchronously with execute() or asynchronously with execute(callback).
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /**
     * Each callback here gets id 0, while in okhttputils the id is whatever was set with the
     * builder's id(), 0 by default.
     */
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Blocks until the response arrives. */
    public Response execute() throws IOException {
        return OkHttpUtils.getOkHttpClient().newCall(request).execute();
    }

    /** Runs in the background; the callback is called on the main thread. */
    public <T> void execute(final Callback<T> callback) {
        // Unlike okhttputils, no onBefore or onAfter call is made around the request, so only
        // onError or onResponse reaches the callback.
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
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
                    OkHttpUtils.getMainHandler().post(new Runnable() {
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

    private static <T> void deliverError(final Callback<T> callback, final Call call, final Exception e) {
        OkHttpUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
