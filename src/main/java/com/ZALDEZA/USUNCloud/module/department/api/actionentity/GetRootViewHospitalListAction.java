/*
 * Describes the request for top-level hospitals, narrowed by cityId when it is set. The endpoint
 * path is built through Urls.getApiUrl8, and the result is not cached.
 */
package com.ZALDEZA.USUNCloud.module.department.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewHospitalListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取上级医院列表，可按城市筛选
 */
public class GetRootViewHospitalListAction extends BaseAction {
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Hospital/GetRootViewHospitalList");
    }

    @Override
    public Type getResultType() {
        // Uses the same list-of-GetChildViewHospitalListResponse type as the child hospital
        // request, so both replies share one entry class.
        return new TypeToken<BaseResultEntity<List<GetChildViewHospitalListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
