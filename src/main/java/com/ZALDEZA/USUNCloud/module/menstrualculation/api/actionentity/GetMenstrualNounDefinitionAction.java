/*
 * Request for the period term definitions that takes no parameters. Its only inputs are the
 * endpoint path and the result type, which is a list of GetMenstrualNounDefinitionActionResponse
 * items.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualNounDefinitionActionResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取生理期名词解释数据
 */

public class GetMenstrualNounDefinitionAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantCalendar/GetMenstrualNounDefinition");
    }

    @Override
    public Type getResultType() {
        // The nested List type is kept for Gson, so each element becomes a
        // GetMenstrualNounDefinitionActionResponse rather than a generic map.
        return new TypeToken<BaseResultEntity<List<GetMenstrualNounDefinitionActionResponse>>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
