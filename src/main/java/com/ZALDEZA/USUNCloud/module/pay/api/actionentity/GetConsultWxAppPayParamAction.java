/*
 * Requests the WeChat Pay parameters for one consultation order, keyed by consultOrderId. The
 * endpoint path is resolved through Urls.getApiUrl8, the reply is typed as BaseResultEntity
 * holding GetConsultWxAppPayParamResponse, and isCache returns false.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultWxAppPayParamResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取微信支付参数
 */
public class GetConsultWxAppPayParamAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultWxAppPayParam");
    }

    @Override
    public Type getResultType() {
        // The trailing braces create an anonymous subclass, so the generic argument survives
        // erasure and reaches the parser.
        return new TypeToken<BaseResultEntity<GetConsultWxAppPayParamResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
