/*
 * Names the PatientHomePage/GetBannerData path through Urls.getApiUrl8 and types the reply as
 * BaseResultEntity<GetBannerDataResponse>. The anonymous TypeToken subclass keeps the generic
 * argument, which erasure would otherwise drop. The request takes no parameters, and caching is
 * off.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetBannerDataAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientHomePage/GetBannerData");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetBannerDataResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
