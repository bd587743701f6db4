/*
 * Request that deletes a whole inspection record of a family member, rather than a single image of
 * it. No constructor takes the two ids, so both must be set through the setters. The reply is
 * typed as BaseResultEntity<Object>.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DeleteInspectionRecordAction extends BaseAction {
    private String patientFamilyMemberId;
    /**
     * Names the record to delete; together with patientFamilyMemberId it is the only request data
     * this class holds.
     */
    private String patientFamilyMemberProductionInspectionRecordId;

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberProductionInspectionRecordId(String patientFamilyMemberProductionInspectionRecordId) {
        this.patientFamilyMemberProductionInspectionRecordId = patientFamilyMemberProductionInspectionRecordId;
    }

    public String getPatientFamilyMemberProductionInspectionRecordId() {
        return patientFamilyMemberProductionInspectionRecordId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/DeleteHealthRecordProductionInspectionRecord");
    }

    @Override
    public Type getResultType() {
        // Using Object as the payload type means no typed body is expected beyond the
        // BaseResultEntity wrapper.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
