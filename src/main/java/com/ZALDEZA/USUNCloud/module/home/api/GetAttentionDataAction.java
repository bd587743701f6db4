/*
 * Defines the request for attention data. It passes the path PatientHomePage/GetAttentionData to
 * Urls.getApiUrl8 and declares the reply as BaseResultEntity<GetAttentionDataResponse> through a
 * Gson TypeToken. The request takes no parameters, and its cache flag is off.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetAttentionDataAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientHomePage/GetAttentionData");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetAttentionDataResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
