/*
 * Carries the AvgContinuedDays, AvgCycleDays and LMPDate strings to
 * MenstrualSetting/UpdatePatientMenstrualSetting and reads the reply as BaseResultEntity<Object>.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//更新月经状态
public class UpdatePatientMenstrualSettingAciton extends BaseAction {

    private String AvgContinuedDays;
    private String AvgCycleDays;
    private String LMPDate;

    /**
     * The first two setters can assign without this because their parameters differ from the
     * fields in the case of the first letter. setLMPDate's parameter matches its field exactly, so
     * it needs this, or it would assign the parameter to itself.
     */
    public void setAvgContinuedDays(String avgContinuedDays) {
        AvgContinuedDays = avgContinuedDays;
    }

    public void setAvgCycleDays(String avgCycleDays) {
        AvgCycleDays = avgCycleDays;
    }

    public void setLMPDate(String LMPDate) {
        this.LMPDate = LMPDate;
    }

    public String getAvgContinuedDays() {
        return AvgContinuedDays;
    }

    public String getAvgCycleDays() {
        return AvgCycleDays;
    }

    public String getLMPDate() {
        return LMPDate;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("MenstrualSetting/UpdatePatientMenstrualSetting");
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
