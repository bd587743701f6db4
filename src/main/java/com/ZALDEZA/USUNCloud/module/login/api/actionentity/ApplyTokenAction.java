/*
 * Names the ApiGateway/ApplyToken endpoint through Urls.getAbsoluteApiUrlV2 and declares a
 * BaseResultEntity wrapping ApplyResponse as its result type. It answers false to isCache. Its own
 * state is one JSON string with a plain getter and setter.
 */
package com.ZALDEZA.USUNCloud.module.login.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ApplyTokenAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getAbsoluteApiUrlV2("ApiGateway/ApplyToken");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the ApplyResponse type argument at runtime, which
        // erasure would drop from a plain class literal.
        return new TypeToken<BaseResultEntity<ApplyResponse>>() {
        }.getType();
    }

    private String apiGatewayTokenContextJsonData;

    public String getApiGatewayTokenContextJsonData() {
        return apiGatewayTokenContextJsonData;
    }

    public void setApiGatewayTokenContextJsonData(String apiGatewayTokenContextJsonData) {
        this.apiGatewayTokenContextJsonData = apiGatewayTokenContextJsonData;
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
