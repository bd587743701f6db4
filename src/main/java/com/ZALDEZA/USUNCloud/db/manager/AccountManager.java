/*
 * Keeps one AppConfig in the inherited key-value store as a JSON string under the key "appConfig".
 * The constructor reads and deserializes it. Each setter changes the in-memory config and then
 * rewrites the whole JSON through upDateConfig. A static AccountManagerListener, set through init,
 * gives other code access to the active implementation.
 */
package com.ZALDEZA.USUNCloud.db.manager;

import android.content.Context;

import com.ZALDEZA.USUNCloud.db.manager.listener.AccountManagerListener;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldeza.basecommon.utils.CommonSp;

public abstract class AccountManager extends CommonSp implements AccountManagerListener {

    protected static final int YCloudDoctor = 1;//云医生 1

    protected static final int YCloudPatient = 2;//云病人 2
    /**
     * Shared by all instances and null until init is called.
     */
    private static AccountManagerListener accountManagerListener;
    protected AppConfig config;
    protected static final int clientTypeAndroid = 2;//Android：2；

    public static final String User_encode = "bmdB9bMTAij8fvOMmt6yZvMce5vPP9HkHH9EYlpwXU2pXpcMDiENFIueqez2ngJOJEhyEewwBDEXlOYCGO4AOVloMNIVXqV2P8d3BRnhfHjE2Y68avfjFCgWctj8ewz0poat2ySLeSC6x2rwkjcCKuc0QJtSY3IHXxNscnqQMAkireFm6NRnYOTy8JaftrjNGbnUBWUX2WG2ycpiyV9UJEL";

    public static AccountManagerListener getAccountManager() {
        return accountManagerListener;
    }

    private String spName = "default";
    private Gson mGson;

    public AccountManager(Context context, String spName) {
        super(context, spName);
        this.spName = spName;

        mGson = new Gson();
        // When nothing is stored, the empty default is read and Gson yields null, so a first run
        // reaches the fallback below.
        config = mGson.fromJson(
                getValue(appConfig, "")
                , new TypeToken<AppConfig>() {
                }.getType());

        if (config == null) {
            config = new AppConfig();
        }
    }

    /**
     * Serializes the whole config each time, so any field changed in memory is saved with it.
     */
    public void upDateConfig() {
        setValue(appConfig, mGson.toJson(config).toString());
    }

    /**
     * A compile-time constant, so it already holds its value when the constructor reads it, even
     * though it is declared later.
     */
    private final String appConfig = "appConfig";

    /**
     * Only the first non-null listener is kept, and later calls leave it unchanged.
     */
    public static void init(AccountManagerListener accountManagerListener) {
        if (AccountManager.accountManagerListener == null) AccountManager.accountManagerListener = accountManagerListener;
    }

    @Override
    public void setApplyResponseToken(ApplyResponse response) {
        config.setApplyResponse(response);
        upDateConfig();
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setFirst(boolean isFirst) {
        config.setFirst(isFirst);
        upDateConfig();
    }
}
