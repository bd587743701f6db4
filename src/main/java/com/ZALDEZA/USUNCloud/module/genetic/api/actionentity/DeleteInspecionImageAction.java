/*
 * Request that deletes one inspection-record image of a family member. It holds the image id and
 * the member id, targets the PatientFamilyMemberHealthRecord delete-image endpoint through
 * Urls.getApiUrl8, and returns false from isCache.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DeleteInspecionImageAction extends BaseAction {
    private String imageId;
    private String patientFamilyMemberId;


    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/DeleteHealthRecordProductionInspectionRecordImage");
    }

    @Override
    public Type getResultType() {
        // The reply payload is typed as Object, so no typed body is expected beyond the
        // BaseResultEntity wrapper.
        return new TypeToken<BaseResultEntity<Object>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
