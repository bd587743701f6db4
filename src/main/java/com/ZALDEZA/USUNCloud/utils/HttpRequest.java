/*
 * Sends HTTP requests to the one URL held by each instance, in two ways. fetchString and
 * fetchAsync go through OkHttpUtils. getAsync, postAsync and postSync use one lazily built
 * OkHttpClient with a 120-second connect timeout and a CookieJarImpl cookie jar. The blocking
 * methods return the body text on a successful status, and null on failure or an IOException.
 */
package com.ZALDEZA.USUNCloud.utils;

import com.ZALDEZA.USUNCloud.cookies.CookieJarImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp请求工具类
 */
public class HttpRequest
{
    /**
     * getClient creates it only while it is null; once it is set, from here or from elsewhere,
     * that client is returned.
     */
    public static OkHttpClient client = null;

    private static OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private String                      url;

    public HttpRequest(String url)
    {
        this.url = url;
    }

    /**
     * Blocks the calling thread. A status outside 2xx closes the body and returns null; an
     * IOException is printed and also returns null.
     */
    public String fetchString()
    {
        try
        {
            Response response = OkHttpUtils.get().url(url).build().execute();

            if (response.isSuccessful())
            {
                // string() reads the whole body and closes it.
                return response.body().string();
            }
            response.body().close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void fetchAsync(com.zhy.http.okhttp.callback.Callback<String> callback)
    {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    /**
     * Builds the client on first use, so every later request shares the same cookie jar and
     * timeout.
     */
    public static synchronized OkHttpClient getClient()
    {
        if (client == null)
        {
            synchronized (OkHttpClient.class)
            {
                if (client == null)
                {
                    client = builder.connectTimeout(120, TimeUnit.SECONDS).cookieJar(new CookieJarImpl())
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * OkHttp calls the callback on its own dispatcher thread, not the caller's.
     */
    public void getAsync(Callback callback)
    {
        Request request = new Request.Builder().url(url).get().build();
        getClient().newCall(request).enqueue(callback);
    }

    public void postAsync(RequestBody body, Callback callback)
    {
        Request request = new Request.Builder().url(url).post(body).build();
        getClient().newCall(request).enqueue(callback);
    }

    public String postSync(RequestBody body)
    {
        Request request = new Request.Builder().url(url).post(body).build();
        try
        {
            Response response = getClient().newCall(request).execute();
            if (response.isSuccessful())
            {
                return response.body().string();
            }
            response.body().close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
