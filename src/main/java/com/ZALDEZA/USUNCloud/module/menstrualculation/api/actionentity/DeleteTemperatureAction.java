/*
 * Request that deletes one day's temperature value. The date is its only field, it posts to
 * PregnantEverydayRecord/DeleteTemperature, and its result is left untyped.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 删除温度
 */

public class DeleteTemperatureAction extends BaseAction {

    /**
     * The day whose value is deleted ("yyyy-MM-dd", as the detail list shows it).
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        // Stored as given; no date format is checked here.
        this.date = date;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/DeleteTemperature");
    }
    @Override
    public Type getResultType() {
        // The TypeToken subclass keeps the generic result type for Gson at runtime; Object leaves
        // the data part unmapped.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
