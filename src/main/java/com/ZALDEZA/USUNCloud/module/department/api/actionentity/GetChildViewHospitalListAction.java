/*
 * Describes the request for the current hospital and its lower-level hospitals; it sends no
 * parameters. The endpoint comes from Urls.getApiUrl8, and the reply is read as a list inside
 * BaseResultEntity.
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
 * 获取本级医院和下级医院
 */
public class GetChildViewHospitalListAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Hospital/GetChildViewHospitalList");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type, which a class literal
        // would lose to erasure.
        return new TypeToken<BaseResultEntity<List<GetChildViewHospitalListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
