/*
 * Holds one department's id and name as the server returns them; under Gson's default naming, the
 * capitalised field names must match the JSON keys exactly.
 */
package com.ZALDEZA.USUNCloud.module.department.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

public class GetChildViewDepartmentListByHospitalIdResponse implements NonProguard {

    private String DepartmentId;
    private String DepartmentName;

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
