/*
 * Describes the request for the current pregnancy info. It takes no parameters, names the
 * FetusGrowthData/GetFetusCurrentPregnantInfo path through Urls.getApiUrl8 and types the reply as
 * BaseResultEntity<GetFetusCurrentPregnantInfoResponse>, with caching off.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetFetusCurrentPregnantInfoAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("FetusGrowthData/GetFetusCurrentPregnantInfo");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetFetusCurrentPregnantInfoResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
