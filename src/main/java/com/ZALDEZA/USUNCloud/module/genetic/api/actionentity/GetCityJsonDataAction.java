/*
 * Request for city data from GeographicPosition/GetCityJsonData. It carries a province id and a
 * separate selected province id, each set through its own setter. The reply is parsed as a
 * BaseResultEntity holding a List of ProvinceResponse.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.ProvinceResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GetCityJsonDataAction extends BaseAction{
    private String provinceId;
    private String selectedProvinceId;

    /**
     * Prints both ids inside quotes, so a null shows as provinceId='null'; this makes the request
     * readable in logs.
     */
    @Override
    public String toString() {
        return "GetCityJsonDataAction{" +
                "provinceId='" + provinceId + '\'' +
                ", selectedProvinceId='" + selectedProvinceId + '\'' +
                '}';
    }

    public GetCityJsonDataAction(){
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getSelectedProvinceId() {
        return selectedProvinceId;
    }

    public void setSelectedProvinceId(String selectedProvinceId) {
        this.selectedProvinceId = selectedProvinceId;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("GeographicPosition/GetCityJsonData");
    }

    @Override
    public Type getResultType() {
        // Nesting a List inside BaseResultEntity needs the TypeToken, because a plain class
        // literal cannot carry List<ProvinceResponse>.
        return new TypeToken<BaseResultEntity<List<ProvinceResponse>>>(){}.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
