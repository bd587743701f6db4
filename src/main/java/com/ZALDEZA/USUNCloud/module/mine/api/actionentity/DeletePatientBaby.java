/*
 * Deletes one baby record by posting its id to PatientBaby/DeletePatientBaby and reads the reply
 * as BaseResultEntity<DeletePatientBabyResponse>.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.DeletePatientBabyResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//删除宝宝信息
public class DeletePatientBaby extends BaseAction {

    /**
     * patientBabyId : string
     */

    private String patientBabyId;

    public String getPatientBabyId() {
        return patientBabyId;
    }

    /**
     * In the JSON that GetPregnantApi builds with a default Gson, the key is the field name as
     * written. Here that is lowercase patientBabyId, while SavePatientBabyAction sends
     * PatientBabyId.
     */
    public void setPatientBabyId(String patientBabyId) {
        this.patientBabyId = patientBabyId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientBaby/DeletePatientBaby");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<DeletePatientBabyResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
