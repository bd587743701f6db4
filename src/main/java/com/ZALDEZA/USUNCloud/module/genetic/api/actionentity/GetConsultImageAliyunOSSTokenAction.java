/*
 * Request with no parameters to Consult/GetConsultImageAliyunOSSToken. Its reply is read as
 * BaseResultEntity<OSSTokenResponse>, and isCache returns false.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.oss.api.response.OSSTokenResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetConsultImageAliyunOSSTokenAction extends BaseAction {

    public GetConsultImageAliyunOSSTokenAction(){
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultImageAliyunOSSToken");
    }

    @Override
    public Type getResultType() {
        // The reply type lives in the oss package, not in genetic.api.response like the other
        // actions here.
        return new TypeToken<BaseResultEntity<OSSTokenResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
