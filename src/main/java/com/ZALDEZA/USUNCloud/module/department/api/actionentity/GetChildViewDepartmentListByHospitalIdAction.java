/*
 * Describes one request for a hospital's child departments. It holds a department name and a
 * hospital id, names the API path, turns caching off and tells the base class how to parse the
 * reply.
 */
package com.ZALDEZA.USUNCloud.module.department.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetRootlViewDepartmentListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetChildViewDepartmentListByHospitalIdAction extends BaseAction {


    private String departmentName;
    private String hospitalid;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalid() {
        return hospitalid;
    }

    public void setHospitalid(String hospitalid) {
        this.hospitalid = hospitalid;
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the reply is
        // read as a BaseResultEntity wrapping a list of GetRootlViewDepartmentListResponse.
        Type type = new TypeToken<BaseResultEntity<List<GetRootlViewDepartmentListResponse>>>() {
        }.getType();
        return type;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Department/GetChildViewDepartmentListByHospitalId");
    }

    @Override
    public boolean isCache() {
        return false;
    }

}
