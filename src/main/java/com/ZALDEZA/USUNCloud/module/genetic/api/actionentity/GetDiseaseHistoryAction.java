/*
 * Request for one family member's disease history from
 * PatientFamilyMemberHealthRecord/GetHealthRecordDiseaseHistoryInfo. It holds that member's id and
 * types the reply as BaseResultEntity<DiseaseHistoryResponse>.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.DiseaseHistoryResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetDiseaseHistoryAction extends BaseAction {
    /**
     * Unlike the same field in the sibling actions, this one starts with a capital letter. The
     * setter assigns it without this because the parameter name differs in case.
     */
    private String PatientFamilyMemberId;
    public GetDiseaseHistoryAction(){

    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        PatientFamilyMemberId = patientFamilyMemberId;
    }

    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/GetHealthRecordDiseaseHistoryInfo");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<DiseaseHistoryResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
