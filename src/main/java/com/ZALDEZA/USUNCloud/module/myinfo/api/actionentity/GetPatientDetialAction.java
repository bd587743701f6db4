/*
 * Describes the request that fetches a patient's details: the endpoint path, the type to parse the
 * reply into, and that the reply is never cached.
 */
package com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.myinfo.api.response.GetPatientDetialResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetPatientDetialAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/GetPatientDetial");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson parses the data
        // into GetPatientDetialResponse rather than generic maps.
        return new TypeToken<BaseResultEntity<GetPatientDetialResponse>>() {
        }.getType();
    }


    @Override
    public boolean isCache() {
        return false;
    }


}
