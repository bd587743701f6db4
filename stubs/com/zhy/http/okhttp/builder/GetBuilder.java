// Stand-in for okhttputils (com.zhy.http.okhttp): GET request builder; a(url) sets the url, a() builds the call.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    private String url;

    /** url(String). */
    public GetBuilder a(String url) {
        this.url = url;
        return this;
    }

    /** build(). */
    public RequestCall a() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
