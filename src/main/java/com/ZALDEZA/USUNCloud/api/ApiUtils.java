/*
 * Resolves API paths to absolute URLs and sends asynchronous GET, form POST and multipart file
 * POST requests. All of them go through one shared OkHttpClient with a 10,000,000-byte disk cache
 * in the app cache directory, a cookie jar and a 120-second connect timeout. Each sender attaches
 * the caller's Context to the ApiCallback and enqueues the call with it as the OkHttp callback, so
 * results arrive through ApiCallback's onSuccess and onFail. The shared interceptor switches a
 * request to cache-only whenever the device reports no network. url is static state that every
 * resolution overwrites.
 */
package com.ZALDEZA.USUNCloud.api;

import android.content.Context;

import com.ZALDEZA.USUNCloud.cookies.CookieJarImpl;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiUtils {
    private final static String TAG = "ApiUtils";
    private static OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private static OkHttpClient httpClient = null;
    /**
     * Created when the class loads, so ResourceUtils must already return a context at that moment.
     */
    private static Cache cache = new Cache(ResourceUtils.getAppContext().getCacheDir(), 10000000);

    public static String url;
    public static boolean isUseCache = true ;
    //缓存配置
    public static OkHttpClient getClient() {
        builder.cache(cache).addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        // Built only on the first call; later calls return the same instance, so its timeout,
        // cookie jar and cache are fixed from then on.
        if (httpClient == null){
            httpClient =  builder.connectTimeout(120, TimeUnit.SECONDS).cookieJar(new CookieJarImpl()).build();
        }
        return httpClient;

    }


    private static final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // FORCE_CACHE makes OkHttp answer only from the cache; with nothing cached it yields a
            // 504 response without touching the network.
            if(!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())){
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                GmxLog.logInfoIfEnabled(TAG , "暂无网络");
            }
            GmxLog.logInfoIfEnabled(TAG , "新请求=request==" + request.toString());
            okhttp3.Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                // 60*60*48 = 172,800 seconds, that is 48 hours.
                int maxAge = 60*60*48;
                originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            // 改写后的响应未被使用，返回原始响应
            return originalResponse;
        }
    };

    /**
     * Example: "getSelfInfo" becomes ServerUrls.API_BASE_URL + "getSelfInfo", while a value
     * starting with "https:" is kept as it is. The prefix check is case-sensitive, and a null
     * argument throws.
     */
    public static String getAbsoluteApiUrl(String relativeUrl) {
        url = relativeUrl;
        if(!relativeUrl.startsWith("http:")&&!relativeUrl.startsWith("https:")){
           url = ServerUrls.API_BASE_URL + relativeUrl;
        }
        return url;
    }

    public static Call get(Context context,String url,boolean isUseCache,ApiCallback responseHandler){

        ApiUtils.isUseCache = true;
        GmxLog.logInfoIfEnabled(TAG , "get:" + getAbsoluteApiUrl(url));
        Request request = new Request.Builder()
                .url(getAbsoluteApiUrl(url))
                .get()
                .build();
        OkHttpClient client = getClient();

        // responseHandler is used without a null check, so it must not be null here.
        responseHandler.setContext(context);
        Call call = client.newCall(request);
        call.enqueue(responseHandler);
        return call;
    }

    public static Call post(Context context,String url,RequestBody requestBody,boolean isUseCache,ApiCallback responseHandler){
        ApiUtils.isUseCache = true;
        Call call = null;
        // A null body returns null without sending anything, and the callback is never invoked.
        if (requestBody == null) {
            GmxLog.logInfoIfEnabled(TAG , "post body is null");
            return call;
        }
        GmxLog.logInfoIfEnabled(TAG , "post:" + getAbsoluteApiUrl(url));
        Request request = new Request.Builder()
                .url(getAbsoluteApiUrl(url))
                .post(requestBody)
                .build();
        OkHttpClient client = getClient();
        // A null handler also leaves the request unsent and returns null.
        if (responseHandler != null) {
            responseHandler.setContext(context);
            call = client.newCall(request);
            call.enqueue(responseHandler);
        }


        return call;
    }





    /**
     * Uploads the file as form field "img" under its own file name with type
     * application/octet-stream, then sends it through post. A null path or a missing file returns
     * null without calling the handler.
     */
    public static Call postFile(Context context,String url,String filePath,ApiCallback responseHandler){
        Call call = null;
        if(filePath!=null) {
            File file = new File(filePath);
            if (!file.exists()) {
                GmxLog.logInfoIfEnabled(TAG , "post file not exists");
                return call;
            }

            if (filePath.toLowerCase().endsWith(".png")) {
            }

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("img",file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"),file))
                    .build();
            call = post(context, url, requestBody, false, responseHandler);
        }
        return call;
    }




}
