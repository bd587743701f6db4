/*
 * Describes a request that saves body weight for one day, sending date and weight as strings to a
 * PregnantEverydayRecord endpoint. The reply is parsed as a BaseResultEntity of Object, and the
 * request is marked not to be cached.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 保存体重
 */
public class SaveWeightAction extends BaseAction {
    private String date;
    /**
     * A plain string, like temperature in the sibling request, so the caller formats and validates
     * it.
     */
    private String weight;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/SaveWeight");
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
