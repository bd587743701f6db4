/*
 * Describes a request to the Consult/GetConsultOrderChattingBusinessInfo endpoint, with the
 * consult order id as its only field. The overrides supply the endpoint path built by
 * Urls.getApiUrl8, turn caching off and give the wrapped reply type.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultOrderChattingBusinessInfoResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetConsultOrderChattingBusinessInfoAction extends BaseAction {

    private String consultOrderId;

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultOrderChattingBusinessInfo");
    }

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public Type getResultType() {
        // The reply type is a single GetConsultOrderChattingBusinessInfoResponse inside
        // BaseResultEntity, captured through a TypeToken subclass so that the type argument
        // survives erasure.
        return new TypeToken<BaseResultEntity<GetConsultOrderChattingBusinessInfoResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
