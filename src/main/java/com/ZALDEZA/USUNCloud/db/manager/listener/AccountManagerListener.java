/*
 * Contract for the active account. It covers login state kept with the stored LoginResponse and
 * the values used to build requests: client types, version, random string, timestamp, encrypted
 * string, account id and device id. It also covers the apply token and its refresh.
 * AccountManager.init stores one implementation and getAccountManager returns it.
 */
package com.ZALDEZA.USUNCloud.db.manager.listener;

import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;

public interface AccountManagerListener {
    /**
     * 判断是否登录了
     */
    public boolean isLogin();
    /**
     * 模拟重新登录
     */
    public void relogin();

    public void save(LoginResponse response);

    public void delete(String accountId);

    public void update(LoginResponse response);

    public LoginResponse getLoginResponse();

    public void loginOut(LoginResponse response);

    //客户端请求业务端标识
    public String getBusinessClientType();

    public String requestClientType();

    public String getVersionNo();

    //随机字符串
    public String getRandomStr();

    //应用启动时间加基础时间
    public long getTimeStamp();

    //加密后的字符串
    public String getEncryptedStr(String userId, String timestamp, String version, String deviceId, String randomtValues, String address);

    public String getAccountId();

    //手机设备码
    public String getDeviceId();


    //请求体中的token
    public String getApplyToken();

    //更新获取token
    public void updateTokenFormNet();
    //更新手机验证码申请带到的token
    void setApplyResponseToken(ApplyResponse response);


}
