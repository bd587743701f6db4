/*
 * Reports to the server that an in-app WeChat payment for one consultation order succeeded, keyed
 * by consultOrderId. Unlike the Alipay counterpart it has no dedicated response class, so the
 * reply is typed as BaseResultEntity with an Object payload.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * APP内微信支付成功处理
 */
public class HandleConsultWxAppPaySuccessAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/HandleConsultWxAppPaySuccess");
    }

    @Override
    public Type getResultType() {
        // With Gson, an Object payload is parsed into maps, lists, strings, numbers or booleans,
        // so callers must check its type before use.
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
