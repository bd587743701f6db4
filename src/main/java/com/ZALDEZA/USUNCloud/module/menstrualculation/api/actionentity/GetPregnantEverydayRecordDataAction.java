/*
 * Describes a request for every record of a single day chosen by date: temperature, weight,
 * intercourse and period, as the class comment lists them. The reply is parsed into
 * GetPregnantEverydayRecordDataResponse wrapped in BaseResultEntity, and the request is marked not
 * to be cached.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetPregnantEverydayRecordDataResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取某天的记录（体温、体重、同房、生理期）
 */
public class GetPregnantEverydayRecordDataAction extends BaseAction {
    /**
     * Sent as text; its format is not checked here.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/GetPregnantEverydayRecordData");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetPregnantEverydayRecordDataResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
