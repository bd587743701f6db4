/*
 * Request for one inspection record's detail from
 * PatientFamilyMemberHealthRecord/GetHealthRecordProductionInspectionRecordDetail. It is keyed by
 * the record id alone, with no member id, and the reply is typed as
 * BaseResultEntity<GetInspectionManualResponse>.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetInspectionManualResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetInspectionManualDetailAction extends BaseAction {
    /**
     * DeleteInspectionRecordAction takes a field of the same name, along with a member id that
     * this request does not need.
     */
    private String patientFamilyMemberProductionInspectionRecordId;

    public void setPatientFamilyMemberProductionInspectionRecordId(String patientFamilyMemberProductionInspectionRecordId) {
        this.patientFamilyMemberProductionInspectionRecordId = patientFamilyMemberProductionInspectionRecordId;
    }

    public String getPatientFamilyMemberProductionInspectionRecordId() {
        return patientFamilyMemberProductionInspectionRecordId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/GetHealthRecordProductionInspectionRecordDetail");
    }

    @Override
    public Type getResultType() {
        // TypeToken keeps the generic argument so Gson can parse the reply into that type.
        return new TypeToken<BaseResultEntity<GetInspectionManualResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
