/*
 * Describes the request for one consult doctor's profile, keyed by a doctorId set before posting.
 * getActionApi builds the path through Urls.getApiUrl8, and getResultType names the single-object
 * reply type.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultDoctorDetailResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取咨询医生详情
 */
public class GetConsultDoctorDetailAction extends BaseAction {
    /**
     * The only request value; null if setDoctorId was never called.
     */
    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Doctor/GetConsultDoctorDetail");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetConsultDoctorDetailResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
