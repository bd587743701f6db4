/*
 * Describes the request that changes the patient's nickname. It takes a nickName parameter, and
 * its result payload is left unmapped.
 */
package com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 修改昵称
 */
public class UpdatePatientNickNameAction extends BaseAction {
    /**
     * Sent under the key nickName when the form is built by ExtractUtils.getFormBodyToOk. A null
     * nickname is dropped from the form rather than sent empty.
     */
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getActionApi() {
        return Urls.getApiUrl8("Patient/UpdatePatientNickName");
    }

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
