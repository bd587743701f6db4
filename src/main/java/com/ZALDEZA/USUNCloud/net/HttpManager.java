/*
 * Owns the app's OkHttp setup and issues GET and form POST requests. init must run first: it
 * stores the Context statically, then creates the single instance, and getInstance returns null
 * until that happens. Every request goes through a client built from one shared builder that
 * carries a 10 MB disk cache, 15-second timeouts and the interceptors. The async methods wire the
 * caller's BaseCallBack with the Handler, the optional dialog, the exception listener and the Call
 * before enqueueing it.
 */
package com.ZALDEZA.USUNCloud.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.cache.CacheIntecepter;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.net.intecepter.XIterceptor;
import com.ZALDEZA.USUNCloud.net.listener.ExceptionListener;
import com.ZALDEZA.USUNCloud.net.log.LogInterceptor;
import com.ZALDEZA.USUNCloud.net.utils.ExtractUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {

    private OkHttpClient okHttpClient;
    private static volatile HttpManager httpManager;
    private OkHttpClient.Builder okBuilder;
    public static Context mcontext;
    private File cacheFile;
    private Handler handler;
    private ExceptionListener exceptionListener;
    //配置okhttp3
    private static Cache cache;
    /**
     * Field initializers run before the constructor body, so mcontext must already hold the
     * Context when the instance is created; init assigns it first for this reason.
     */
    private final CacheIntecepter cacheIntecepter = new CacheIntecepter(mcontext);

    public static Context getMcontext() {
        return mcontext;
    }

    public static void init(Context context) {
        mcontext = context;
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    httpManager = new HttpManager();
                }
            }
        }
    }

    public static HttpManager getInstance() {
        return httpManager;
    }

    private HttpManager() {
        //okBuilder保留下来继续使用
        cache = new Cache(mcontext.getCacheDir(), 10 * 1024 * 1024);
        okBuilder = new OkHttpClient.Builder();
        cacheFile = new File(mcontext.getExternalCacheDir(), "cachefile");
        //设置超时
        okBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okBuilder.readTimeout(15, TimeUnit.SECONDS);
        okBuilder.writeTimeout(15, TimeUnit.SECONDS);

        // The no-argument Handler binds to the Looper of the thread calling init, so that thread
        // needs a Looper, and work posted to it from callbacks runs there.
        handler = new Handler();
        //配置
        setSSL(okBuilder);
    }

    //配置缓存与拦截器，证书校验使用系统默认
    public void setSSL(OkHttpClient.Builder ok) {
        //设置缓存
        ok.cache(cache);
        //添加缓存拦截器
        ok.addInterceptor(cacheIntecepter);
        //添加拦截器
        ok.addInterceptor(new XIterceptor());
        //网络拦截器
        ok.addNetworkInterceptor(cacheIntecepter);
        //加入日志拦截器
        ok.addInterceptor(new LogInterceptor());
    }

    //获取okhttpclentd对象
    public OkHttpClient getOkHttpClient() {
        // okHttpClient is private and not assigned in this class, so each call builds a new client
        // from okBuilder; those clients share the same Cache and interceptor instances.
        if (okHttpClient != null) {
            return okHttpClient;
        } else {
            //如果是默认配置
            return okBuilder.build();
        }
    }

    /**
     * 同步请求
     *
     * @param url
     * @return
     */
    public String syncGet(String url) {
        String json = null;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try {
            Response execute = getOkHttpClient().newCall(request).execute();
            // Only a 200 yields a body string; any other code closes the body and returns null, as
            // does an IOException, so null stands for any kind of failure.
            if (execute != null && execute.code() == 200) {
                json = execute.body().string();
            } else if (execute != null) {
                execute.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 异步请求
     *
     * @param context  上下文
     * @param url      请求
     * @param callBack 回调
     */
    public void asyncGet(Context context, String url, BaseCallBack<?> callBack) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        //可以在这个地方使用 handler更新ui
        callBack.setmHandler(handler);

        // A null context skips the dialog; the request still runs.
        if (context != null) {
            callBack.showDialog(context);
        }
        //设置异常监听
        callBack.setExceptionListener(exceptionListener);

        Call mcall = getOkHttpClient().newCall(request);
        //开启提交任务
        callBack.setMCall(mcall);
        // enqueue comes last so the callback is fully configured before OkHttp can invoke it on
        // its worker thread.
        mcall.enqueue(callBack);
    }

    public void asyncGet(Context context, BaseAction action, BaseCallBack<?> callBack) {
        // An empty link or null result type fails locally with Ret -1: onError runs synchronously
        // on the calling thread and no request or dialog is created.
        if (TextUtils.isEmpty(action.getActionApi()) || action.getResultType() == null) {
            ActionException<Object> exception = new ActionException<>();
            exception.setErrorMsg("请求链接或者请求类型不为空--> 本地错误");
            exception.setRet(-1);
            callBack.onError(exception);
            return;
        }
        //设置解析成功返回的类型
        callBack.setmType(action.getResultType());

        if (context != null) {
            callBack.showDialog(context);
        }
        Request request = new Request.Builder()
                .url(action.getActionApi())
                .get()
                .build();
        //可以在这个地方使用 handler更新ui
        callBack.setmHandler(handler);
        //设置异常监听
        callBack.setExceptionListener(exceptionListener);
        Call mcall = getOkHttpClient().newCall(request);
        //开启提交任务
        callBack.setMCall(mcall);
        mcall.enqueue(callBack);
    }

    /**
     * Post请求
     *
     * @param context
     * @param action
     * @param callBack
     */
    public void asyncPost(Context context, BaseAction action, BaseCallBack<?> callBack) {
        if (TextUtils.isEmpty(action.getActionApi()) || action.getResultType() == null) {
            ActionException<Object> exception = new ActionException<>();
            exception.setErrorMsg("请求链接或者请求类型不为空--> 本地错误");
            exception.setRet(-1);
            callBack.onError(exception);
            return;
        }
        //设置解析成功返回的类型
        callBack.setmType(action.getResultType());
        if (context != null) {
            callBack.showDialog(context);
        }
        //可以在这个地方使用 handler更新ui
        callBack.setmHandler(handler);
        //设置异常监听
        callBack.setExceptionListener(exceptionListener);
        // Unlike the GET paths, the POST also hands the action itself to the callback.
        callBack.setActionCache(action);
        Request request = new Request.Builder()
                .url(action.getActionApi())
                .post(ExtractUtils.getFormBodyToOk(action))
                .build();
        Call mcall = getOkHttpClient().newCall(request);
        //开启提交任务
        callBack.setMCall(mcall);
        mcall.enqueue(callBack);
    }


    /**
     * The UsunApp argument is stored as the ExceptionListener; each async call copies the current
     * listener onto its callback, so it must be set before requests are made to reach them.
     */
    public void setException(UsunApp exceptionListener) {
        this.exceptionListener = exceptionListener;
    }
}
