/*
 * Same shape as the period definitions request, but it calls
 * PregnantCalendar/GetPregnantNounDefinition and takes no parameters.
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
 * 获取孕期名词解释数据
 */

public class GetPregnantNounDefinitionAction extends BaseAction {

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantCalendar/GetPregnantNounDefinition");
    }

    @Override
    public Type getResultType() {
        // Reuses the period definition response class, so both definition lists decode into the
        // same element type.
        return new TypeToken<BaseResultEntity<List<GetMenstrualNounDefinitionActionResponse>>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
