/*
 * Sends a family member's height and weight, keyed by a health-record id and the member id, to the
 * PatientFamilyMemberHealthRecord/SaveHealthRecordPersonalInfo endpoint. It expects a
 * BaseResultEntity<Object> reply and marks the request as not cacheable.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Description:保存个人信息
 */
public class SaveHealthRecordAction extends BaseAction {

    private String patientFamilyMemberHealthRecordId;
    private String patientFamilyMemberId;
    /**
     * Height and weight are Strings with no unit or range, so a value such as "170" is held
     * exactly as typed. Nothing in this class parses or validates it.
     */
    private String height;
    private String weight;

    public String getPatientFamilyMemberHealthRecordId() {
        return patientFamilyMemberHealthRecordId;
    }

    public void setPatientFamilyMemberHealthRecordId(String patientFamilyMemberHealthRecordId) {
        this.patientFamilyMemberHealthRecordId = patientFamilyMemberHealthRecordId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    @Override
    public String getActionApi() {
        // Only the path differs from the disease-history save; both go through Urls.getApiUrl8
        // under the same PatientFamilyMemberHealthRecord prefix.
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/SaveHealthRecordPersonalInfo");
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
