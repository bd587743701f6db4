/*
 * Fetches one baby's details by posting the baby id to PatientBaby/GetPatientBabyDetail and reads
 * the reply as BaseResultEntity<GetPatientBabyDetailResponse>.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyDetailResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//获取宝宝信息
public class GetPatientBabyDetailAction extends BaseAction {

    /**
     * patientBabyId : string
     */

    private String patientBabyId;

    public String getPatientBabyId() {
        return patientBabyId;
    }

    /**
     * GetPregnantApi sets this without a null check, so the request is still sent with a null id,
     * unlike DeletePatientBaby's guarded call.
     */
    public void setPatientBabyId(String patientBabyId) {
        this.patientBabyId = patientBabyId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientBaby/GetPatientBabyDetail");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetPatientBabyDetailResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
