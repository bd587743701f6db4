/*
 * Describes a request that saves an intercourse record for the day in date. It is the counterpart
 * of the delete request and shares its PregnantEverydayRecord path prefix. The reply is parsed as
 * a BaseResultEntity of Object, and caching is turned off.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 保存同房记录
 */
public class SaveMakeLoveAction extends BaseAction {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/SaveMakeLove");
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
