/*
 * Startup screen that asks for storage, camera and phone state permissions, calibrates time, then
 * routes the user. Routing starts only from the getPermission(true) hook, so a denied request
 * leaves the user on this screen. A first launch, or a missing account id, first fetches a gateway
 * token through getToken; otherwise it waits three seconds and picks the login, privacy or main
 * screen from stored preferences. getToken stores the response through AccountManager and keeps
 * retrying every three seconds on error while the activity is alive.
 */
package com.ZALDEZA.USUNCloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.base.baseapi.GetCurrentTimeApi;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.ApplyTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.TokenTestBean;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.PrivacyActivity;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.GuideActivity;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.StringUtil;

public class SplashActivity extends BaseUsunActivity {

    @BindView(R.id.splash_iv)
    ImageView splash_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView so splash_iv is found in the inflated layout.
        ButterKnife.bind(this);
        // The answer arrives asynchronously through getPermission(boolean) or getNotPermission.
        getPermission(WRITE_EXTERNAL_STORAGE, CAMERA,READ_PHONE_STATE,READ_EXTERNAL_STORAGE);
        GetCurrentTimeApi.getCurrentTimeapi(this);//校准时间
    }



    @Override
    public void getPermission(boolean flag) {
        // Only the granted case routes anywhere; a denial only gets the base class toast.
        if (flag) {
            // When SP_CACHE_ISFIRST reads false this counts as a first launch, so a token is
            // fetched and the guide follows.
            if(!SpUtils.getBoolean(this, "SP_CACHE_ISFIRST")){
                getToken(true);
            }else{
                if(AccountManager.getAccountManager().getAccountId()==null){
                    getToken(false);
                }else{
                    if (AccountManager.getAccountManager().getAccountId() != null) {
                        // After 3000 ms, logged-in users with no ShowPregnantState value go to
                        // login; everyone else is routed by isAgree.
                        new Handler().postDelayed(() -> {
                            if (AccountManager.getAccountManager().isLogin() &&
                                    StringUtil.isEmpty(SpUtils.getString(SplashActivity.this, "ShowPregnantState"))) {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                Log.e("ddd", SpUtils.getString(SplashActivity.this, "isAgree"));
                                // An empty or missing isAgree value leaves the splash open with no
                                // navigation.
                                if (!StringUtil.isEmpty(SpUtils.getString(SplashActivity.this, "isAgree"))) {
                                    // Only the exact value "false" opens the privacy screen; any
                                    // other non-empty value opens the main screen.
                                    if (SpUtils.getString(SplashActivity.this, "isAgree").equals("false")) {
                                        startActivityForResult(new Intent(SplashActivity.this, PrivacyActivity.class).putExtra("one", "first"), 1);
                                        finish();
                                    } else {
                                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                        finish();
                                    }
                                }
                            }
                        }, 3000);
                    }
                }
            }
        }
    }

     /**
     * 获取token
     */
    public void getToken(boolean isFirst) {
        // The timestamp, version, random string and client types are read once, then used both for
        // the signature and the request body.
        ApplyTokenAction tokenAction = new ApplyTokenAction();
        String time=AccountManager.getAccountManager().getTimeStamp()+"";
        String businesType = AccountManager.getAccountManager().getBusinessClientType() + "";
        String versionNo=AccountManager.getAccountManager().getVersionNo();
        String requestClientType= AccountManager.getAccountManager().requestClientType()+"";
        String randomStr = AccountManager.getAccountManager().getRandomStr();
        String str="YOUR_API_SECRET";
        // The signature covers these exact strings, so the bean fields set below must carry the
        // same values.
        String encryptedStr=AccountManager.getAccountManager().getEncryptedStr(str,versionNo,randomStr,time,businesType,requestClientType);
        TokenTestBean testBean=new TokenTestBean();
        // Sent without an account id; getPermission calls this only on first launch or when no
        // account id is stored.
        testBean.setAccountId(null);
        testBean.setBusinessClientType(businesType);
        testBean.setEncryptedStr(encryptedStr);
        testBean.setVersionNo(versionNo);
        testBean.setTimestamp(time);
        testBean.setRequestClientType(requestClientType);
        testBean.setPushId(AppUtils.getJPushId(this));
        testBean.setDeviceId(AppUtils.getDeviceId(this));
        testBean.setRandomStr(randomStr);
        // The bean is turned into JSON, encoded, and carried in one field of the action.
        tokenAction.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(testBean));
        HttpManager.getInstance().
                asyncPost(null, tokenAction,new BaseCallBack<ApplyResponse>(new Gson().toJson(tokenAction)){
            @Override
            public void onResult(ApplyResponse t, String msg, int code) {
                // The response is stored before any navigation happens.
                AccountManager.getAccountManager().setApplyResponseToken(t);
                // A first launch goes straight to the guide with no delay.
                if(isFirst){
                    startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                    finish();
                }else {
                    // A non-null isFirstLogin routes by isAgree after 1000 ms; otherwise the user
                    // goes to login after the same delay.
                    if (SpUtils.getString(SplashActivity.this, "isFirstLogin") != null) {
                        new Handler().postDelayed(() -> {
                            // Same rule as the delayed check in getPermission: only "false" opens
                            // the privacy screen.
                            if (!StringUtil.isEmpty(SpUtils.getString(SplashActivity.this, "isAgree")) && SpUtils.getString(SplashActivity.this, "isAgree").equals("false")) {
                                startActivityForResult(new Intent(SplashActivity.this, PrivacyActivity.class).putExtra("one", "first"), 1);
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                            }
                        }, 1000);
                    } else {
                        new Handler().postDelayed(() -> {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }, 1000);
                    }
                }
            }

            @Override
            public void onError(ActionException e, ApplyResponse t) {
                super.onError(e, t);
                // Asks again after 3 seconds while the splash is still showing.
                new Handler().postDelayed(() -> {
                    // isFinishing stops the retry loop once the activity is closing, e.g. after
                    // the user backs out; isFirst is passed on so a later success routes the same
                    // way.
                    if (!isFinishing()) getToken(isFirst);
                }, 3000);
            }
        });
    }



}
