/*
 * Asks the server for the parameters that start an Alipay payment for one consultation order,
 * identified by consultOrderId. getActionApi supplies the endpoint path, getResultType tells the
 * parser to build BaseResultEntity holding GetConsultAppAlipayParametersResponse, and isCache
 * returns false.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultAppAlipayParametersResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取支付宝支付参数
 */
public class GetConsultAppAlipayParametersAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultAppAlipayParameters");
    }

    @Override
    public Type getResultType() {
        // An anonymous subclass is needed because only a subclass records the full generic type
        // that the parser reads back.
        return new TypeToken<BaseResultEntity<GetConsultAppAlipayParametersResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
