package com.ZALDEZA.USUNCloud.module.login.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Sends oAuthCode. The reply is read as LoginResponse, not WeiXinResponse.
 */
public class WeiXinLoginAction extends BaseAction {
    private String oAuthCode;

    /**
     * Under JavaBeans naming, getoAuthCode maps to property oAuthCode. A getter named getOAuthCode
     * would map to OAuthCode instead.
     */
    public String getoAuthCode() {
        return oAuthCode;
    }

    public void setoAuthCode(String oAuthCode) {
        this.oAuthCode = oAuthCode;
    }

    @Override
    public String getActionApi() {
        return Urls.getAbsoluteApiUrlV3("Account/WxLogin");
    }

    @Override
    public Type getResultType() {
        return new TypeToken<BaseResultEntity<LoginResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
