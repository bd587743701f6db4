/*
 * Lets OkHttp save and send cookies through one static PersistentCookieStore shared by every
 * CookieJarImpl instance. initialize must run before clearCookies, saveFromResponse or
 * loadForRequest, since each of them uses the store it creates.
 */
package com.ZALDEZA.USUNCloud.cookies;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar{
    /**
     * 持久化的 Cookie 存储
     */
    private static PersistentCookieStore cookieStore = null;

    public static void initialize(Context context) {
        //初始化持久化的Cookie 存储类
        cookieStore = new PersistentCookieStore(context);
    }

    public static void clearCookies(Context context) {
        cookieStore.removeAll();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        //本地保存cookie，
        if (cookies != null && cookies.size() > 0) {
            //持久化Cookies存储
            for (Cookie item : cookies) {
                // Each cookie is stored under the URL of the response that set it.
                cookieStore.add(url, item);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
