/*
 * Describes a request to the Consult/GetConsultQuestionDetail endpoint, keyed only by a consult
 * order id that stays null until set. The overrides give the endpoint path, switch caching off and
 * name the wrapped reply type.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionDetailResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetConsultQuestionDetailAction extends BaseAction {

    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultQuestionDetail");
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass records
        // BaseResultEntity<GetConsultQuestionDetailResponse> as a full generic Type at runtime.
        return new TypeToken<BaseResultEntity<GetConsultQuestionDetailResponse>>() {
        }.getType();
    }
}
