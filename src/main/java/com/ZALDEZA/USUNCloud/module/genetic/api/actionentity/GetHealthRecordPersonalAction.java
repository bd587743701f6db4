/*
 * Request for a family member's personal health record from
 * PatientFamilyMemberHealthRecord/GetHealthRecordPersonalInfo. The caller sets the member id after
 * construction, and the reply is read as BaseResultEntity<HealthRecordPersonalResponse>.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.HealthRecordPersonalResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetHealthRecordPersonalAction extends BaseAction {
    /**
     * The only request value; a null stays null, since nothing in this class checks it.
     */
    private String patientFamilyMemberId;

    public GetHealthRecordPersonalAction(){
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/GetHealthRecordPersonalInfo");
    }

    @Override
    public Type getResultType() {
        // Anonymous subclass so that Gson sees the full generic type.
        return new TypeToken<BaseResultEntity<HealthRecordPersonalResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
