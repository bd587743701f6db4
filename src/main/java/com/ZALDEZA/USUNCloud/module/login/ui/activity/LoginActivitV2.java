/*
 * Shows a quick re-login screen for a remembered account, with the stored avatar and phone number,
 * and on login gets a fresh gateway token before loading the user's profile and moving on. The
 * "loginOut" extra picks the path: exactly "true" or absent calls refreshToken directly, while any
 * other value runs getToken first, whose success callback then calls refreshToken. A successful
 * refresh clears the logout flag, stores the new token through AccountManager, sets result 200 and
 * calls getMyInfo, which opens TSelectTypeActivity or MainActivity depending on the profile. The
 * replace link hands the same extra to LoginActivity and closes this screen.
 */
package com.ZALDEZA.USUNCloud.module.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.ApplyTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.RefreshTokenAction;
import com.ZALDEZA.USUNCloud.module.login.api.actionentity.TokenTestBean;
import com.ZALDEZA.USUNCloud.module.login.api.response.ApplyResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.TSelectTypeActivity;
import com.ZALDEZA.USUNCloud.module.myinfo.api.actionentity.GetPatientDetialAction;
import com.ZALDEZA.USUNCloud.module.myinfo.api.response.GetPatientDetialResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SpUtils;

public class LoginActivitV2 extends AppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * LoginActivitV2_ViewBinding and stay null before that call.
     */
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_replace)
    TextView tvReplace;

    /**
     * The token argument is stored under "loginOut" and read by the click listener only as a mode
     * flag, where "true" selects the refresh-only path.
     */
    public static Intent getIntent(Context context, String token) {
        Intent intent = new Intent(context, LoginActivitV2.class);
        intent.putExtra("loginOut", token);
        return intent;
    }

    /**
     * Also stores "HomeCurrent", which getMyInfo forwards to MainActivity whenever it is non-null.
     */
    public static Intent getIntent(Context context, String token,String homeCurrent) {
        Intent intent = new Intent(context, LoginActivitV2.class);
        intent.putExtra("loginOut", token);
        intent.putExtra("HomeCurrent", homeCurrent);
        return intent;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        // Shared by tvReplace and tvLogin through setOnCLickListener in onCreate, so it branches
        // on the clicked view's id.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_replace:
                    // Forwards the original "loginOut" value so LoginActivity gets the same mode;
                    // the overridden finish then plays the bottom_out exit animation.
                    startActivity(new Intent(LoginActivitV2.this, LoginActivity.class).putExtra("loginOut", getIntent().getStringExtra("loginOut")));
                    finish();
                    break;
                case R.id.tv_login:
                    // The null check comes first because equals on a null extra would throw; null
                    // and "true" both refresh the stored token, any other value such as "false"
                    // goes through getToken and then refreshToken.
                    if (getIntent().getStringExtra("loginOut") != null) {
                        if (getIntent().getStringExtra("loginOut").equals("true")) {
                            refreshToken();
                        } else {
                            getToken(LoginActivitV2.this);
                        }
                    } else {
                        refreshToken();
                    }

                    break;
            }
        }
    };

    /**
     * Exchanges the stored apply token for a new one: each AccountManager value is read once and
     * reused for both the signature and the request bean, so the two always agree.
     */
    private void refreshToken() {

        String timestamp = AccountManager.getAccountManager().getTimeStamp() + "";
        String businessClientType = AccountManager.getAccountManager().getBusinessClientType();
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = AccountManager.getAccountManager().requestClientType();

        String randomStr = AccountManager.getAccountManager().getRandomStr();
        String encryptedStr = "YOUR_API_SECRET";

        // The starting string is replaced by the result getEncryptedStr computes from it together
        // with the version, random string, timestamp and both client types.
        encryptedStr = AccountManager.getAccountManager().getEncryptedStr(encryptedStr, versionNo,
                randomStr, timestamp,
                businessClientType, requestClientType);

        String deviceId = AccountManager.getAccountManager().getDeviceId();
        String accountId = AccountManager.getAccountManager().getAccountId();

        TokenTestBean tokenTestBean = new TokenTestBean();
        tokenTestBean.setAccountId(accountId);
        tokenTestBean.setBusinessClientType(businessClientType);
        tokenTestBean.setEncryptedStr(encryptedStr);
        tokenTestBean.setVersionNo(versionNo);
        tokenTestBean.setTimestamp(timestamp);
        tokenTestBean.setRequestClientType(requestClientType);
        tokenTestBean.setDeviceId(deviceId);
        tokenTestBean.setRandomStr(randomStr);
        tokenTestBean.setPushId(AppUtils.getJPushId(this));

        RefreshTokenAction applyTokenAction = new RefreshTokenAction();

        // The whole bean is serialized and encoded by AppUtils.toJsonAndEncode into the single
        // gateway context field of the action.
        String str = AppUtils.toJsonAndEncode(tokenTestBean);

        applyTokenAction.setApiGatewayTokenContextJsonData(str);
        applyTokenAction.setOldToken(AccountManager.getAccountManager().getApplyToken());

        HttpManager.getInstance().asyncPost(this, applyTokenAction, new BaseCallBack<ApplyResponse>(new Gson().toJson(applyTokenAction)) {
            @Override
            public void onResult(ApplyResponse result, String resultMsg, int resultCode) {
                // Saving null clears the logout flag; the token is stored and result 200 set
                // before getMyInfo, so the caller receives 200 once that method finishes this
                // activity.
                SpUtils.saveString(LoginActivitV2.this, "SP_ISLOGINOUT", null);
                AccountManager.getAccountManager().relogin();
                AccountManager.getAccountManager().setApplyResponseToken(result);
                setResult(200);
                getMyInfo();
            }

            // Failures go only to BaseCallBack's default handling; the screen stays open and the
            // user can tap login again.
            @Override
            public void onError(ActionException e, ApplyResponse result) {
                super.onError(e, result);

            }
        });
    }

    /**
     * 设置点击事件
     *
     * @param listener
     * @param views
     */
    public void setOnCLickListener(View.OnClickListener listener, View... views) {
        // A null listener leaves every passed view untouched.
        if (listener != null) {
            for (View view : views) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 获取个人信息
     */
    private void getMyInfo() {
        // The action is posted with no fields set, a null first argument and the Gson JSON of null
        // as the callback's argument.
        GetPatientDetialAction getPatientDetialAction = new GetPatientDetialAction();
        HttpManager.getInstance().asyncPost(null, getPatientDetialAction, new BaseCallBack<GetPatientDetialResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetPatientDetialResponse result, String resultMsg, int resultCode) {
                // Any exception while reading the result falls through to the catch, so a failed
                // profile read still leads to MainActivity.
                try {
                    // Saved before the branch so the value is stored on both paths.
                    SpUtils.saveString(LoginActivitV2.this, "ShowPregnantState", result.getShowPregnantState());
                    // FLAG_ACTIVITY_CLEAR_TOP on the MainActivity launches below brings an
                    // existing MainActivity forward and clears the activities above it.
                    if (result.getIsSetPregnantState()) {
                        finish();
                        startActivity(new Intent(LoginActivitV2.this, TSelectTypeActivity.class));
                    } else {
                        // Set only when this screen was started through the three-argument
                        // getIntent.
                        if (getIntent().getStringExtra("HomeCurrent") != null) {
                            startActivity(new Intent(LoginActivitV2.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("HomeCurrent",getIntent().getStringExtra("HomeCurrent")));
                        } else {
                            startActivity(new Intent(LoginActivitV2.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                        finish();
                    }
                } catch (Exception e) {
                    startActivity(new Intent(LoginActivitV2.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }

        });
    }


    /**
     * Pairs with the bottom_in enter animation in onCreate; every finish call in this class exits
     * with bottom_out.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.bottom_in, 0);
        setContentView(R.layout.activity_login_activit_v2);
        ButterKnife.bind(this);
        // Avatar and phone come from SpUtils keys written elsewhere; R.mipmap.icon is passed as
        // the default image.
        GlideUtils.loadCircleCropImage(this, SpUtils.getString(this, "SP_USER_ICON"), ivLogo, R.mipmap.icon);
        String phoneNum = SpUtils.getString(this, "SP_NAME_PHONENUM");
        if (tvPhone != null) {
            tvPhone.setText(phoneNum);
        }
        setOnCLickListener(listener, tvReplace, tvLogin);
    }

    /**
     * Requests a brand-new token with a null account id and a device id from AppUtils instead of
     * AccountManager; on success it stores it and calls refreshToken, so this path makes two
     * requests in sequence.
     */
    public void getToken(final Activity activity) {

        ApplyTokenAction applyTokenAction = new ApplyTokenAction();

        String timestamp = AccountManager.getAccountManager().getTimeStamp() + "";
        // String concatenation turns a null value into the text "null" here, unlike refreshToken,
        // which passes these values as they are.
        String businessClientType = "" + AccountManager.getAccountManager().getBusinessClientType();
        String versionNo = AccountManager.getAccountManager().getVersionNo();
        String requestClientType = "" + AccountManager.getAccountManager().requestClientType();
        String randomStr = AccountManager.getAccountManager().getRandomStr();

        String encryptedStr = "YOUR_API_SECRET";
        encryptedStr = AccountManager.getAccountManager().getEncryptedStr(encryptedStr, versionNo,
                randomStr, timestamp,
                businessClientType, requestClientType);

        TokenTestBean tokenTestBean = new TokenTestBean();
        tokenTestBean.setAccountId(null);
        tokenTestBean.setBusinessClientType(businessClientType);
        tokenTestBean.setEncryptedStr(encryptedStr);
        tokenTestBean.setVersionNo(versionNo);
        tokenTestBean.setTimestamp(timestamp);
        tokenTestBean.setRequestClientType(requestClientType);
        tokenTestBean.setPushId(AppUtils.getJPushId(activity));
        tokenTestBean.setDeviceId(AppUtils.getDeviceId(activity));
        tokenTestBean.setRandomStr(randomStr);

        applyTokenAction.setApiGatewayTokenContextJsonData(AppUtils.toJsonAndEncode(tokenTestBean));
        HttpManager.getInstance().asyncPost(this, applyTokenAction, new BaseCallBack<ApplyResponse>(new Gson().toJson(applyTokenAction)) {
            @Override
            public void onResult(ApplyResponse result, String resultMsg, int resultCode) {
                AccountManager.getAccountManager().setApplyResponseToken(result);
                refreshToken();

            }

            // As in refreshToken, errors only reach BaseCallBack's default handling and no
            // follow-up request is made.
            @Override
            public void onError(ActionException e, ApplyResponse result) {
                super.onError(e, result);

            }
        });
    }
}
