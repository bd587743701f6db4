/*
 * Sends a request with no fields to PatientBaby/GetPatientBabyAliyunOSSToken and reads the reply
 * as a BaseResultEntity wrapping the oss module's OSSTokenResponse.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//获取宝宝OSSToken
public class GetPatientBabyAliyunOSSTokenAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PatientBaby/GetPatientBabyAliyunOSSToken");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>() {
        }.getType();
    }

    /**
     * Returning false marks this request as not to be cached, the same as the other actions beside
     * it.
     */
    @Override
    public boolean isCache() {
        return false;
    }
}
