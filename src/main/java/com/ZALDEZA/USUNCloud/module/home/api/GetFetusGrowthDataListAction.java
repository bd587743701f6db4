/*
 * Describes the fetus growth list request. It names FetusGrowthData/GetFetusGrowthDataList and
 * types the reply as BaseResultEntity<GetFetusGrowthDataListResponse>, with caching off. Unlike
 * the baby growth list request, it carries no lastUpdateTime or any other field.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获得胎儿成长数据列表
 */
public class GetFetusGrowthDataListAction  extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("FetusGrowthData/GetFetusGrowthDataList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetFetusGrowthDataListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
