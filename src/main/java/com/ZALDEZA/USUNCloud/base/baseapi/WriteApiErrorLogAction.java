/*
 * Request body for posting one failed API call to the gateway's error-log route. A caller fills
 * the URL, parameters and result, and the request is never cached.
 */
package com.ZALDEZA.USUNCloud.base.baseapi;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 上传接口错误日志：出错的接口地址、请求参数和错误结果
 */
public class WriteApiErrorLogAction extends BaseAction {
    /**
     * Address of the call that failed.
     */
    private String requestUrl;
    /**
     * Parameters sent with the failed call.
     */
    private String requestParam;
    /**
     * Response or error the failed call produced.
     */
    private String requestResult;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }

    @Override
    public String getActionApi() {
        return Urls.getAbsoluteApiUrlV2("ApiGateway/WriteApiErrorLog");
    }

    @Override
    public Type getResultType() {
        // The reply is parsed into Object, since only success or failure matters here.
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
