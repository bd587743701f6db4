/*
 * Describes a request to the Consult/GetConsultQuestionOrderList endpoint for one consult order
 * id. It has the same hooks as the other consult actions, except that its declared reply is a list
 * rather than a single object.
 */
package com.ZALDEZA.USUNCloud.module.chat.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.chat.api.response.GetConsultQuestionOrderListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetConsultQuestionOrderListAction extends BaseAction {

    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultQuestionOrderList");
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public Type getResultType() {
        // Unlike the sibling actions, the payload type here is
        // List<GetConsultQuestionOrderListResponse>, so the reply data is read as an array of
        // entries inside BaseResultEntity.
        return new TypeToken<BaseResultEntity<List<GetConsultQuestionOrderListResponse>>>() {
        }.getType();
    }
}
