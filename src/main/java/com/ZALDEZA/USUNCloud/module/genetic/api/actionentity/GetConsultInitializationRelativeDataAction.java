/*
 * Request with no parameters to Consult/GetConsultInitializationRelativeData. With no fields and
 * no explicit constructor, it only supplies the endpoint, the reply type
 * BaseResultEntity<GetConsultInitializationRelativeDataResponse>, and false from isCache.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetConsultInitializationRelativeDataResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetConsultInitializationRelativeDataAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Consult/GetConsultInitializationRelativeData");
    }

    @Override
    public Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime so Gson can parse
        // the reply.
        return new TypeToken<BaseResultEntity<GetConsultInitializationRelativeDataResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
