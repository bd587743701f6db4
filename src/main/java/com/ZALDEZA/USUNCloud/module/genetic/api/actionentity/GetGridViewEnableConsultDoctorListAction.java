/*
 * Describes a paged search for doctors who can be consulted, filtered by hospital, department,
 * keyword and a free-consultation flag. Unlike GetGridViewConsultDoctorListAction, it has no
 * cityId. The caller fills the fields and posts the action. The reply uses
 * GetGridViewConsultDoctorListResponse from the department module, the same type as the city-based
 * doctor search, so both lists share one model.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetGridViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 分页获取可咨询的医生（可限定只允许免费咨询的医生）
 */
public class GetGridViewEnableConsultDoctorListAction extends BaseAction {
    private String hospitalId;
    private String departmentId;
    /**
     * Kept as a String rather than a boolean, so null means not set and the text to send is up to
     * the caller.
     */
    private String isOnlyAllowFreeConsult;
    /**
     * The paging pair: page index and rows per page, both as text.
     */
    private String page;
    private String rows;
    private String keyword;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getIsOnlyAllowFreeConsult() {
        return isOnlyAllowFreeConsult;
    }

    public void setIsOnlyAllowFreeConsult(String isOnlyAllowFreeConsult) {
        this.isOnlyAllowFreeConsult = isOnlyAllowFreeConsult;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getActionApi() {
        // The path differs from the department doctor search only by "Enable" in the method name.
        return Urls.getApiUrl8("Doctor/GetGridViewEnableConsultDoctorList");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetGridViewConsultDoctorListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
