/*
 * Plain holder for the stored login response, the apply response and the first-run flag.
 * AccountManager writes and reads it as one JSON object through Gson. Gson maps fields by name, so
 * renaming a field loses its stored value on the next read. A missing isFirst reads as false.
 */
package com.ZALDEZA.USUNCloud.db.manager;

import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.api.response.LoginResponse;

public class AppConfig {
    private LoginResponse user;
    //申请响应
    private ApplyResponse applyResponse;

    //是否第一次进入程序
    private boolean isFirst;

    public ApplyResponse getApplyResponse() {
        return applyResponse;
    }

    public void setApplyResponse(ApplyResponse applyResponse) {
        this.applyResponse = applyResponse;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public LoginResponse getUser() {
        return user;
    }

    public void setUser(LoginResponse user) {
        this.user = user;
    }
}
