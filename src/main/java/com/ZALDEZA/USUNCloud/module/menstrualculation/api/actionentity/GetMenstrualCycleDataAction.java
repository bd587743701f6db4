/*
 * Describes a request for the menstrual-cycle calendar data of one month, chosen by the year and
 * month fields, both strings. The reply is parsed into GetMenstrualCycleDataResponse wrapped in
 * BaseResultEntity, and isCache returning false marks the request as never cached.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualCycleDataResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取某年某月的生理周期日历数据
 */
public class GetMenstrualCycleDataAction extends BaseAction {
    /**
     * Both values are sent as text, so the caller formats them; no check is made here that month
     * falls in 1 to 12.
     */
    private String year;
    private String month;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantCalendar/GetMenstrualCycleData");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetMenstrualCycleDataResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
