/*
 * Describes the refund request for one consultation order, whose id is its only field.
 * Urls.getApiUrl8 builds the endpoint from the path, the reply is parsed as BaseResultEntity
 * wrapping ConsultRefundResponse, and isCache returns false to opt this request out of caching.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.pay.api.response.ConsultRefundResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 申请退款
 */
public class ConsultRefundAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/ConsultRefund");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, which a plain
        // class literal would lose to erasure.
        return new TypeToken<BaseResultEntity<ConsultRefundResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
