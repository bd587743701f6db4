/*
 * Describes the request for one order's redirect info: it carries the order id set by
 * BussinessInfoUtils, names the endpoint and tells the HTTP layer which generic type to parse the
 * reply into.
 */
package com.ZALDEZA.USUNCloud.module.myconsultation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.myconsultation.api.response.GetConsultOrderRedirectBusinessInfoResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetConsultOrderRedirectBusinessInfoAction  extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the full
        // BaseResultEntity<GetConsultOrderRedirectBusinessInfoResponse> type, which erasure would
        // otherwise drop at runtime, so Gson can build the inner response.
        Type type = new TypeToken<BaseResultEntity<GetConsultOrderRedirectBusinessInfoResponse>>() {
        }.getType();
        return type;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultOrderRedirectBusinessInfo");
    }
}
