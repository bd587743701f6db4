/*
 * An OkHttp interceptor that logs each call at debug level. It logs the method and URL, then the
 * body: form fields as name=value pairs, any other body as text. It then passes the request on
 * unchanged and logs the status, the elapsed time and up to 1 MiB of the response.
 */
package com.ZALDEZA.USUNCloud.net.log;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 日志拦截器：打印请求的地址、参数，以及返回的状态码、耗时和内容
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The clock starts before the request is logged, so tookMs covers the logging as well as
        // the network call.
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            //打印请求参数
            if (requestBody instanceof FormBody) {
                // Fields are joined as a=1&b=2, with & only between pairs. FormBody.value gives
                // the decoded value, not the URL-encoded form that is sent.
                FormBody formBody = (FormBody) requestBody;
                StringBuilder params = new StringBuilder();
                for (int i = 0; i < formBody.size(); i++) {
                    params.append(formBody.name(i)).append("=").append(formBody.value(i));
                    if (i < formBody.size() - 1) {
                        params.append("&");
                    }
                }
                Log.d(TAG, "params: " + params);
            } else {
                // Other bodies are written into a separate Buffer and decoded with the body's
                // declared charset, or UTF-8 when none is declared.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Log.d(TAG, "body: " + buffer.readString(charsetOf(requestBody.contentType())));
            }
        }
        Response response = chain.proceed(request);
        long tookMs = System.currentTimeMillis() - startTime;
        //peekBody 读取的是副本，不会消耗后面回调要读的响应体
        ResponseBody body = response.peekBody(1024 * 1024);
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        Log.d(TAG, "result: " + body.string());
        return response;
    }

    /**
     * Falls back to UTF-8 when there is no content type or it names no charset, as with a plain
     * application/json.
     */
    private static Charset charsetOf(MediaType contentType) {
        if (contentType != null && contentType.charset() != null) {
            return contentType.charset();
        }
        return UTF8;
    }
}
