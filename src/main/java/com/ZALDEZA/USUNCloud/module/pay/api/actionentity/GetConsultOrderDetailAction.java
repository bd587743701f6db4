/*
 * Fetches the details of one consultation order by its consultOrderId. The endpoint path goes
 * through Urls.getApiUrl8, the reply maps to BaseResultEntity holding
 * GetConsultOrderDetailResponse, and isCache returns false, opting this request out of caching.
 */
package com.ZALDEZA.USUNCloud.module.pay.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultOrderDetailResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 获取会诊订单详情
 */
public class GetConsultOrderDetailAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultOrderDetail");
    }

    @Override
    public Type getResultType() {
        // Without the TypeToken the parser would see only the raw BaseResultEntity and could not
        // know the payload class.
        return new TypeToken<BaseResultEntity<GetConsultOrderDetailResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
