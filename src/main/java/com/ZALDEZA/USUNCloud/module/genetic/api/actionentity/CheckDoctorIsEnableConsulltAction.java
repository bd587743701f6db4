/*
 * Describes the request that asks whether a given doctor can currently be consulted. The caller
 * sets doctorId, and the reply is parsed as one CheckDoctorIsEnableConsulltResponse inside
 * BaseResultEntity, without caching.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.CheckDoctorIsEnableConsulltResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 检查医生是否可以进行咨询（免费/收费）
 */
public class CheckDoctorIsEnableConsulltAction extends BaseAction {
    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    @Override
    public String getActionApi() {
        // The endpoint path keeps the server's spelling "Consullt".
        return Urls.getApiUrl8("Consult/CheckDoctorIsEnableConsullt");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<CheckDoctorIsEnableConsulltResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
