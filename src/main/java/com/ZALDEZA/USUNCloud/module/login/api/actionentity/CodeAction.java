/*
 * Names the Account/SendMobilePhoneVerifyCode endpoint through Urls.getAbsoluteApiUrlV3 and
 * answers false to isCache. Its only state is the mobile phone number string.
 */
package com.ZALDEZA.USUNCloud.module.login.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CodeAction extends BaseAction {
    private String mobilePhoneNo;

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    @Override
    public String getActionApi() {
        return Urls.getAbsoluteApiUrlV3("Account/SendMobilePhoneVerifyCode");
    }

    @Override
    public Type getResultType() {
        // The declared payload is a bare String inside BaseResultEntity, captured through
        // TypeToken so the generic argument survives erasure.
        return new TypeToken<BaseResultEntity<String>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
