/*
 * Attaches the stored apply token to every request sent through an OkHttp client that uses this
 * interceptor, then continues the chain with the rebuilt request.
 */
package com.ZALDEZA.USUNCloud.net.intecepter;

import android.util.Log;

import com.ZALDEZA.USUNCloud.db.manager.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class XIterceptor implements Interceptor {
    public static final String head_token="Lzgene-ApiGateway-Token";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();//请求信息
        String token = AccountManager.getAccountManager().getApplyToken();
        // A missing token is still sent, as an empty header value.
        if(token==null){
            token="";
        }
        Log.e("checkTokenIsOutTime", "expireTimeStamp-->token");
        //给每个请求添加token头
        request = request.newBuilder().addHeader(head_token, token).build();
        return chain.proceed(request);
    }
}
