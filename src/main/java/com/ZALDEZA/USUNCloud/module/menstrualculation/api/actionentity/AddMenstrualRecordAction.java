/*
 * Request that adds a period record. It carries only beginDate, names the
 * PregnantCalendar/AddMenstrualRecord endpoint through Urls.getApiUrl8, and is not cached.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 添加生理期记录
 */

public class AddMenstrualRecordAction extends BaseAction {
    /**
     * Start date of the record, held as a String; no format is enforced or checked here.
     */
    private String beginDate;
    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }



    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantCalendar/AddMenstrualRecord");
    }
    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic type visible to Gson at runtime;
        // Object leaves the data part unmapped to any class.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
