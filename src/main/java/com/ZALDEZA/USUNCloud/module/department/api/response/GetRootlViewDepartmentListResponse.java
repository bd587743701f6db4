/*
 * Holds one department's id and name; GetChildViewDepartmentListByHospitalIdAction parses its
 * reply list into elements of this type.
 */
package com.ZALDEZA.USUNCloud.module.department.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 描述：描述科室列表接口
 */

public class GetRootlViewDepartmentListResponse implements NonProguard {

    /**
     * departmentId : 1                                              //科室id
     * departmentName : 妇产科                                       //科室名称
     */
    private String DepartmentId;
    private String DepartmentName;

    /**
     * Sets only the name, so an entry built here has a null id until setDepartmentId is called.
     */
    public GetRootlViewDepartmentListResponse(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getDepartmentId() {
        return DepartmentId;
    }

    public void setDepartmentId(String DepartmentId) {
        this.DepartmentId = DepartmentId;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }
}
