/*
 * Holds one hospital's id and name from the server reply, with field names that match the reply's
 * capitalised keys.
 */
package com.ZALDEZA.USUNCloud.module.department.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

/**
 * 描述：GetChildViewHospitalList接口返回的医院信息
 */

public class GetChildViewHospitalListResponse implements NonProguard {

    /**
     * hospitalId :    //医院id
     * hospitalName :  //医院名称
     */

    private String HospitalId;
    private String HospitalName;

    /**
     * The only constructor sets just the name, so the id stays null until setHospitalId is called.
     * Gson finds no no-argument constructor and creates instances without calling this one.
     */
    public GetChildViewHospitalListResponse(String HospitalName) {
        this.HospitalName = HospitalName;
    }

    public String getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(String HospitalId) {
        this.HospitalId = HospitalId;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
    }
}
