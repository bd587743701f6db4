/*
 * Request to Doctor/GetDoctorSearchDicd carrying three last-modify-time strings, one each for
 * doctors, hospitals and departments. The reply is typed as
 * BaseResultEntity<GetDoctorSearchDicdResponse>. The values are plain strings set one by one
 * through setters, and no format is checked here.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetDoctorSearchDicdResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetDoctorSearchDicdAction extends BaseAction {
    /**
     * Held as a String exactly as given; a null stays null, because nothing here fills in a
     * default.
     */
    private String doctorlastmodifytime;
    private String hospitallastmodifytime;
    private String departmentlastmodifytime;

    public String getDoctorlastmodifytime() {
        return doctorlastmodifytime;
    }

    public void setDoctorlastmodifytime(String doctorlastmodifytime) {
        this.doctorlastmodifytime = doctorlastmodifytime;
    }

    public String getHospitallastmodifytime() {
        return hospitallastmodifytime;
    }

    public void setHospitallastmodifytime(String hospitallastmodifytime) {
        this.hospitallastmodifytime = hospitallastmodifytime;
    }

    public String getDepartmentlastmodifytime() {
        return departmentlastmodifytime;
    }

    public void setDepartmentlastmodifytime(String departmentlastmodifytime) {
        this.departmentlastmodifytime = departmentlastmodifytime;
    }

    public GetDoctorSearchDicdAction(){
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Doctor/GetDoctorSearchDicd");
    }

    @Override
    public Type getResultType() {
        // TypeToken keeps the generic argument so the reply parses into
        // GetDoctorSearchDicdResponse.
        return new TypeToken<BaseResultEntity<GetDoctorSearchDicdResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
