/*
 * Describes the request for the baby growth data list. It carries one lastUpdateTime string, names
 * the BabyGrowthData/GetBabyGrowthDataList path and types the reply as
 * BaseResultEntity<GetBabyGrowthDataListResponse>, with caching off.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获得宝宝成长数据列表
 */
public class GetBabyGrowthDataListAction extends BaseAction {

    /**
     * Has the same string type as the LastUpdateTime returned in GetBabyGrowthDataListResponse, so
     * that value can be passed back here unchanged. It is null until the setter is called.
     */
    private String lastUpdateTime;

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("BabyGrowthData/GetBabyGrowthDataList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetBabyGrowthDataListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
