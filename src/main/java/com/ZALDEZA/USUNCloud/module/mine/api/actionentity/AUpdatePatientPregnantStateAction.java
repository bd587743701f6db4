/*
 * Posts one due date to Patient/UpdatePatientPregnantedState, a path resolved through
 * Urls.getApiUrl8. It reads the reply as a BaseResultEntity with an untyped Object payload.
 */
package com.ZALDEZA.USUNCloud.module.mine.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

//更新宝宝怀孕状态
public class AUpdatePatientPregnantStateAction extends BaseAction {

    /**
     * DueDate : string
     */

    private String DueDate;

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/UpdatePatientPregnantedState");
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type BaseResultEntity<Object> at runtime,
     * which a plain class literal would lose.
     */
    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<Object>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
