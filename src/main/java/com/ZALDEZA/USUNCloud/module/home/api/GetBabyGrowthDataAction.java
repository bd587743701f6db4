/*
 * Describes the baby growth data request. It carries one string that the caller sets,
 * selectedDistanceBirthdayDay, names the BabyGrowthData/GetBabyGrowthData path and types the reply
 * as BaseResultEntity<GetBabyGrowthDataResponse>, with caching off.
 */
package com.ZALDEZA.USUNCloud.module.home.api;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GetBabyGrowthDataAction extends BaseAction {

    /**
     * This value is a string, while CurrentDistanceBirthdayDay in the reply is an int. A value
     * read from the reply must therefore be converted to text before it is set here, and the field
     * stays null until the setter is called.
     */
    private String selectedDistanceBirthdayDay;

    public void setSelectedDistanceBirthdayDay(String selectedDistanceBirthdayDay) {
        this.selectedDistanceBirthdayDay = selectedDistanceBirthdayDay;
    }

    public String getSelectedDistanceBirthdayDay() {
        return selectedDistanceBirthdayDay;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("BabyGrowthData/GetBabyGrowthData");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<GetBabyGrowthDataResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
