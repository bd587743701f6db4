/*
 * Request with no parameters to PatientFamilyMemberHealthRecord/GetPatientFamilyMemberInfoList. It
 * is typed so the reply parses as a BaseResultEntity holding a List of
 * PatientFamilyMemberResponse, and isCache returns false.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.PatientFamilyMemberResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetPatientFamilyMemberAction extends BaseAction {
    public GetPatientFamilyMemberAction(){
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/GetPatientFamilyMemberInfoList");
    }

    @Override
    public Type getResultType() {
        // The list is nested inside the wrapper, so the type must come from a TypeToken rather
        // than a class literal.
        return new TypeToken<BaseResultEntity<List<PatientFamilyMemberResponse>>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
