/*
 * Describes the request for recommended consult doctors, which takes no parameters. The endpoint
 * is built with Urls.getApiUrl8, and the reply is read as a list of
 * GetRecommendViewConsultDoctorListResponse inside BaseResultEntity.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetRecommendViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取推荐的咨询医生
 */
public class GetRecommendViewConsultDoctorListAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Doctor/GetRecommendViewConsultDoctorList");
    }

    @Override
    public Type getResultType() {
        // A list result, unlike the paged doctor searches, which return one object.
        return new TypeToken<BaseResultEntity<List<GetRecommendViewConsultDoctorListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
