/*
 * Forces cached answers when the device is offline and rewrites each response's caching headers so
 * OkHttp can store and reuse it. Connectivity is checked once before proceeding and once after, so
 * the two checks can disagree if the network state changes during the request.
 */
package com.ZALDEZA.USUNCloud.net.cache;

import android.content.Context;

import com.ZALDEZA.USUNCloud.net.utils.NetStateUtils;
import com.zaldeza.basecommon.utils.LogUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheIntecepter implements Interceptor {
    private String TAG=CacheIntecepter.class.getSimpleName();
    private final Context context;
    public  CacheIntecepter(Context context) {
        this.context = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取请求体
        Request request = chain.request();
        // Offline requests get FORCE_CACHE, so OkHttp answers only from its cache and returns a
        // 504 response on a cache miss instead of trying the network.
        if (!NetStateUtils.isNetworkAvailable(context)) {
            //在无网络的状态下获取缓存的状态
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            LogUtils.d(TAG,"暂无网络");
        }
        Response response = chain.proceed(request);

        if (NetStateUtils.isNetworkAvailable(context)) {
            int maxAge = 60 * 60 * 48;      // 48小时

            // 有网络的状态下缓存的时间
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            // 无网络的状态下缓存的时间
            int maxStale = 60 * 60 * 24 * 28; // 4星期
            // 60*60*24*28 = 2419200 seconds, so cached copies up to four weeks stale stay usable
            // offline.
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return response;
    }
}
