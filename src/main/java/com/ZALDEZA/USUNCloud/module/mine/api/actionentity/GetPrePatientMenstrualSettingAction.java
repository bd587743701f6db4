/*
 * Reads the menstrual settings from Patient/GetPatientMenstrualSetting with a request that has no
 * fields. The reply is read as BaseResultEntity<GetPrePatientMenstrualSettingResponse>.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPrePatientMenstrualSettingResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//获取月经设置
public class GetPrePatientMenstrualSettingAction extends BaseAction {

    /**
     * This read uses the Patient path, while UpdatePatientMenstrualSettingAciton writes under
     * MenstrualSetting, so the two paths must be changed separately.
     */
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/GetPatientMenstrualSetting");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetPrePatientMenstrualSettingResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
