/*
 * Names the ApiGateway/RefreshToken endpoint through Urls.getAbsoluteApiUrlV2. It declares the
 * same BaseResultEntity<ApplyResponse> result type as ApplyTokenAction, so a refreshed token
 * arrives in the same shape as a newly applied one. It holds the JSON context string plus the
 * previous token, and it answers false to isCache.
 */
package com.ZALDEZA.USUNCloud.module.login.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RefreshTokenAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getAbsoluteApiUrlV2("ApiGateway/RefreshToken");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<ApplyResponse>>() {
        }.getType();
    }

    private String apiGatewayTokenContextJsonData;
    /**
     * Stored exactly as given; nothing here checks that it is non-null or that it matches the
     * context string.
     */
    private String oldToken;

    public String getApiGatewayTokenContextJsonData() {
        return apiGatewayTokenContextJsonData;
    }

    public void setApiGatewayTokenContextJsonData(String apiGatewayTokenContextJsonData) {
        this.apiGatewayTokenContextJsonData = apiGatewayTokenContextJsonData;
    }

    public String getOldToken() {
        return oldToken;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
