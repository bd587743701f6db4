/*
 * Request for one family member's details by id, sent through Urls.getApiUrl8 and read as a
 * BaseResultEntity holding a GetPatientFamilyMemberDetailResponse, which carries the member and
 * the option lists for relation type and sex.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberDetailResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取家庭成员详情
 */

public class GetPatientFamilyMemberDetailAction extends BaseAction {

    /**
     * Id of the member to look up; the same kind of id the list rows and the save result carry.
     */
    private String PatientFamilyMemberId;

    public String getPatientFamilyMemberId() {
        return PatientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        PatientFamilyMemberId = patientFamilyMemberId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMember/GetPatientFamilyMemberDetail");
    }

    @Override
    public Type getResultType() {
        // TypeToken keeps the generic wrapper type at runtime for Gson.
        return new TypeToken<BaseResultEntity<GetPatientFamilyMemberDetailResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
