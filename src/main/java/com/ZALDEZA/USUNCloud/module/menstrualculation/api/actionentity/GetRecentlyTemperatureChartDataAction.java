/*
 * Request for the data behind the recent temperature chart that takes no parameters. The reply is
 * decoded as a list of GetRecentlyTemperatureChartDataResponse points, and the request is not
 * cached.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetRecentlyTemperatureChartDataResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 最近温度曲线图表数据
 */

public class GetRecentlyTemperatureChartDataAction extends BaseAction {
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/GetRecentlyTemperatureChartData");
    }
    @Override
    public Type getResultType() {
        // The nested List type survives erasure through the TypeToken subclass, so Gson builds
        // typed elements.
        return new TypeToken<BaseResultEntity<List<GetRecentlyTemperatureChartDataResponse>>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
