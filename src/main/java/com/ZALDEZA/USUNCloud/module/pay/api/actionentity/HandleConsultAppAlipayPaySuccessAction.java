/*
 * Reports to the server that an in-app Alipay payment for one consultation order succeeded,
 * sending consultOrderId as its only field. The endpoint comes from Urls.getApiUrl8, and the reply
 * is parsed as BaseResultEntity holding HandleConsultAppAlipayPaySuccessResponse.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.pay.api.response.HandleConsultAppAlipayPaySuccessResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * APP内支付宝支付成功处理
 */
public class HandleConsultAppAlipayPaySuccessAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/HandleConsultAppAlipayPaySuccess");
    }

    @Override
    public Type getResultType() {
        // The anonymous subclass carries the full generic type at runtime, so the payload is built
        // as the named response class.
        return new TypeToken<BaseResultEntity<HandleConsultAppAlipayPaySuccessResponse>>() {
        }.getType();
    }

    /**
     * Returns false, opting this request out of caching.
     */
    @Override
    public boolean isCache() {
        return false;
    }
}
