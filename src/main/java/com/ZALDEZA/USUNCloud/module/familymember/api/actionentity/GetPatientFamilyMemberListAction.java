/*
 * Request for the patient's family member list; it carries no parameters of its own, and its
 * result is read as a BaseResultEntity holding a list of GetPatientFamilyMemberListResponse rows,
 * with caching off.
 */
package com.ZALDEZA.USUNCloud.module.familymember.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 家庭成员列表
 */

public class GetPatientFamilyMemberListAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMember/GetPatientFamilyMemberList");
    }

    @Override
    public Type getResultType() {
        // The nested List type needs the TypeToken so Gson knows the element class.
        return new TypeToken<BaseResultEntity<List<GetPatientFamilyMemberListResponse>>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
