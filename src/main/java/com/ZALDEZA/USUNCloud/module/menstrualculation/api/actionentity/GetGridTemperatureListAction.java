/*
 * Asks for one page of recorded temperatures. page and row set which slice is wanted, and the
 * reply is decoded into GetGridTemperatureListResponse.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridTemperatureListResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 温度记录分页列表
 */

public class GetGridTemperatureListAction extends BaseAction {
    /**
     * An int, so it is 0 until setPage is called.
     */
    private int page;
    /**
     * Sent as a String, not a number; null if never set.
     */
    private String row;
    public void setPage(int page){
        this.page=page;
    }

    public void setRow(String row){
        this.row=row;
    }
    public int getPage(){
        return page;
    }

    public String getRow(){
        return row;
    }
    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("PregnantEverydayRecord/GetGridTemperatureList");
    }
    @Override
    public Type getResultType() {
        // The TypeToken subclass lets Gson see the full generic type at runtime and fill a
        // GetGridTemperatureListResponse instead of a map.
        return new TypeToken<BaseResultEntity<GetGridTemperatureListResponse>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
