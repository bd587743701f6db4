/*
 * Names the Account/MobilePhoneRegsitryOrLogin endpoint through Urls.getAbsoluteApiUrlV3 and
 * declares BaseResultEntity<LoginResponse> as its result. It holds a mobile phone number and a
 * verify code, and nothing here checks that either string is set or non-null. It answers false to
 * isCache.
 */
package com.ZALDEZA.USUNCloud.module.login.api.actionentity;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LoginAction extends BaseAction {
    private String mobilePhoneNo;


    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public void setMobilePhoneNo(String mobilePhoneNo) {
        this.mobilePhoneNo = mobilePhoneNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    private String verifyCode;

    @Override
    public String getActionApi() {
        return Urls.getAbsoluteApiUrlV3("Account/MobilePhoneRegsitryOrLogin");
    }

    @Override
    public Type getResultType() {
        // LoginResponse is also the payload type of WeiXinLoginAction, so both login routes yield
        // the same result shape.
        return new TypeToken<BaseResultEntity<LoginResponse>>() {
        }.getType();
    }

    @Override
    public boolean isCache() {
        return false;
    }

}
