/*
 * Describes one request to the Consult/CreateChargeConsultOrder endpoint. It carries a
 * consultation order id, builds its address through Urls.getApiUrl8, and names
 * BaseResultEntity<CreateChargeConsultOrderResponse> as the Gson type of its reply.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.CreateChargeConsultOrderResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CreateChargeConsultOrderAction extends BaseAction {
    private String consultOrderId;

    public String getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(String consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public CreateChargeConsultOrderAction(){
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/CreateChargeConsultOrder");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic arguments that erasure would drop, so
        // the reply can be parsed into the nested type.
        return new TypeToken<BaseResultEntity<CreateChargeConsultOrderResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
