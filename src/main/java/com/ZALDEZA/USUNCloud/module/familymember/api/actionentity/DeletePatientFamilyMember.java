/*
 * Request for deleting one family member by id, sent to the delete path through Urls.getApiUrl8,
 * with caching off. Its result data is typed as plain Object, since no response class is bound to
 * it.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 家庭成员删除
 */

public class DeletePatientFamilyMember extends BaseAction {

    /**
     * Id of the member to remove; unlike the other actions this field name starts in lower case.
     */
    private String patientFamilyMemberId;

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMember/DeletePatientFamilyMember");
    }

    @Override
    public Type getResultType() {
        // Object as the data type leaves Gson free to produce whatever structure the data holds.
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
