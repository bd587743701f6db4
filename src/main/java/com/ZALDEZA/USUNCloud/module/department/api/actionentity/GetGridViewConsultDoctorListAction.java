/*
 * Describes a paged doctor search. The caller fills the city, hospital, department, paging and
 * keyword fields, then posts the action. getActionApi gives the endpoint path, getResultType
 * parses the reply as one object wrapped in BaseResultEntity, and isCache returns false.
 */
package com.ZALDEZA.USUNCloud.module.department.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetGridViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 按城市、医院、科室和关键字分页查询可咨询医生
 */
public class GetGridViewConsultDoctorListAction extends BaseAction {
    /**
     * Every field is a String, the paging fields included, and stays null until its setter is
     * called.
     */
    private String cityId;
    private String hospitalId;
    private String departmentId;
    /**
     * Page index and page size travel as text, so callers convert numbers, for example page "1"
     * and rows "10".
     */
    private String page;
    private String rows;
    private String keyword;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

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
        return Urls.getApiUrl8("Doctor/GetGridViewConsultDoctorList");
    }

    @Override
    public Type getResultType() {
        // The result is a single object rather than a list, unlike the hospital list actions.
        return new TypeToken<BaseResultEntity<GetGridViewConsultDoctorListResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
