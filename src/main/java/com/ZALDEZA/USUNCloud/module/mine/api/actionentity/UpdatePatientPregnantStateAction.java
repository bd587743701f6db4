/*
 * Describes the network request that updates a patient's pregnancy-planning state. Callers fill
 * the five text fields through the setters. getActionApi builds the endpoint by passing a fixed
 * path to Urls.getApiUrl8. isCache reports false. getResultType tells the parser to read the reply
 * as BaseResultEntity wrapping UpdatePatientPregnantStateResponse.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.UpdatePatientPregnantStateResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdatePatientPregnantStateAction extends BaseAction {

    /**
     * All five values are Strings, so dates and day counts go out as text.
     * GetPrePatientMenstrualSettingResponse returns the same averages as ints, so callers must
     * convert between the two.
     */
    private String PregnantState;
    private String DueDate;
    private String LMPDate;
    private String AvgCycleDays;
    private String AvgContinuedDays;

    public String getPregnantState() {
        return PregnantState;
    }

    public void setPregnantState(String pregnantState) {
        PregnantState = pregnantState;
    }

   public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getLMPDate() {
        return LMPDate;
    }

    public void setLMPDate(String lMPDate) {
        LMPDate = lMPDate;
    }

    public String getAvgCycleDays() {
        return AvgCycleDays;
    }

    public void setAvgCycleDays(String avgCycleDays) {
        AvgCycleDays = avgCycleDays;
    }

    public String getAvgContinuedDays() {
        return AvgContinuedDays;
    }

    public void setAvgContinuedDays(String avgContinuedDays) {
        AvgContinuedDays = avgContinuedDays;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/UpdatePatientPlanforPregnancyState");
    }

    @Override
    public Type getResultType() {
        // The empty anonymous TypeToken subclass keeps the full generic type, which a plain class
        // literal would lose to erasure.
        return new TypeToken<BaseResultEntity<UpdatePatientPregnantStateResponse>>() {
        }.getType();
    }
}
