/*
 * Describes a paged request for one family member's prenatal inspection records. The caller sets
 * patientFamilyMemberId, page and rows, and the reply is parsed as an InspectionManuaResponse
 * wrapped in BaseResultEntity.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.InspectionManuaResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 分页获取家庭成员的产检记录
 */
public class GetInspectionManualListAction extends BaseAction {
    /**
     * Identifies whose records are listed; the other two fields page through them.
     */
    private String patientFamilyMemberId;
    private String page;
    private String rows;

    public String getPatientFamilyMemberId() {
        return patientFamilyMemberId;
    }

    public void setPatientFamilyMemberId(String patientFamilyMemberId) {
        this.patientFamilyMemberId = patientFamilyMemberId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    @Override
    public String getActionApi() {
        // The endpoint is the production inspection list under PatientFamilyMemberHealthRecord,
        // not a path named after the class.
        return Urls.getApiUrl8("PatientFamilyMemberHealthRecord/GetGridHealthRecordProductionInspectionRecordList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<InspectionManuaResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
