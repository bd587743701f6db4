/*
 * Describes a request that saves the body temperature for one day, sending date and temperature as
 * strings. The endpoint is resolved through Urls.getApiUrl8, and the reply is parsed as a
 * BaseResultEntity of Object with caching turned off.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 保存体温
 */
public class SaveTemperatureAction extends BaseAction {
    private String date;
    /**
     * Kept as text, so no unit conversion or numeric check happens here.
     */
    private String temperature;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/SaveTemperature");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
