/*
 * Carries a baby id and a pregnancy state to PatientBaby/UpdatePatientBabyDefault and reads the
 * reply as BaseResultEntity<UpdatePatientBabyDefaultResponse>.
 * GetPregnantApi.UpdatePatientBabyDefault sets both fields before posting.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.UpdatePatientBabyDefaultResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//修改默认和怀孕状态
public class UpdatePatientBabyDefaultAction extends BaseAction {

    /**
     * pregnantState : string
     * patientBabyId : string
     */

    private String pregnantState;
    /**
     * Both fields are lowercase, so under Gson's default naming their JSON keys are pregnantState
     * and patientBabyId.
     */
    private String patientBabyId;

    public String getPregnantState() {
        return pregnantState;
    }

    public void setPregnantState(String pregnantState) {
        this.pregnantState = pregnantState;
    }

    public String getPatientBabyId() {
        return patientBabyId;
    }

    public void setPatientBabyId(String patientBabyId) {
        this.patientBabyId = patientBabyId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientBaby/UpdatePatientBabyDefault");
    }

    /**
     * GetPregnantApi pairs this action with a BaseCallBack typed Object, so the listener still
     * receives the result as Object despite the specific type declared here.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<UpdatePatientBabyDefaultResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
