/*
 * Turns OkHttp's raw callbacks into a typed result. onResponse reads the body, parses it with Gson
 * into an ApiResult using the Type given at construction, and routes on its ret code. Codes 1 and
 * 0 reach onSuccess. Code -10 wipes stored user, health and baby data and the login state, then
 * reaches onFail and may open the login screen. Every other code, and any transport or parse
 * error, reaches onFail. A Context set through setContext before the call is enqueued decides the
 * threading: for an Activity both callbacks are posted to its UI thread, otherwise they run on
 * OkHttp's callback thread.
 */
package com.ZALDEZA.USUNCloud.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ApiCallback<T> implements Callback {
    private static final String TAG = "ApiCallback";
    /**
     * Must describe the whole ApiResult<T>, for example a TypeToken<ApiResult<String>> type; a
     * type Gson does not turn into an ApiResult makes the assignment in onResponse throw, and the
     * catch then reports NET_ERR.
     */
    private Type mResultType;
    private Context mContext;
    /**
     * When false, a not-logged-in reply still clears local data and calls onFail but never opens
     * the login screen.
     */
    private boolean mbShowLogin = true;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
    /**
     *
     * @param resultType 需要填写代 <>code 的类型
     */
    public ApiCallback(Type resultType) {
        mResultType = resultType;
    }

    public ApiCallback(Type resultType , boolean show){
        this(resultType);
        mbShowLogin = show;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        GmxLog.logInfoIfEnabledWithThrowable(TAG, "onFailure:" + e.getMessage(), e);
        // Transport failures such as no connection, a timeout or a cancelled call reach onFail as
        // NET_ERR (-999) with the exception's message.
        doFail(ApiResult.NET_ERR, e.getMessage());

    }

    @Override
    public void onResponse(Call call, Response response) {
        String data;
        ApiResult<T> ret = null;
        try {
            data = response.body().string();
            GmxLog.logInfoIfEnabled(TAG, "onResponse:Boy "+data);
            Gson gson = new Gson();
            ret = gson.fromJson(data, mResultType);
            // A body that parses to null, such as an empty one, ends here with neither onSuccess
            // nor onFail called.
            if(ret != null){
                GmxLog.logInfoAlways(TAG, "onResponse ret: " + ret.ret + " msg:" + ret.msg);
                switch (ret.ret){
                    case ApiResult.RET_OK:
                    // 0 counts as success too, so onSuccess must accept a null data field for
                    // empty results.
                    case ApiResult.RET_NOT_FOUND:
                        doSuccess(ret.ret, ret.msg, ret.data);
                        break;
                    case ApiResult.RET_NOT_LOGIN:
                        // Local records and login state are cleared before onFail is dispatched,
                        // so the failure handler already sees a logged-out app.
                        UserInfoDao.deleteAllUserInfo();
                        DbManager.deleteAllHealthInfo();

                        BabyDao.deleteAllBabies();
                        SharedPrefUtils.resetLoginState();
                        doFail(ret.ret, ret.msg);
                        if(mbShowLogin&& (mContext instanceof Activity)){
                            final Activity finalActivity=(Activity)mContext;
                            finalActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLoginFirstToast(finalActivity);
                                    // Runs on the UI thread, holding it for 300 ms between queuing
                                    // the toast and starting the login screen.
                                    SystemClock.sleep(300);
                                    Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                                    finalActivity.startActivity(intent);
                                    finalActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);

                                }
                            });

                        }
                        break;
                    default:
                        doFail(ret.ret, ret.msg);
                }
            }
        } catch (Exception e) {
            // Read and parse errors, and exceptions thrown by callbacks run inline, end here: they
            // are logged and reported. Read and parse errors then reach onFail as NET_ERR.
            GmxLog.logErrorWithThrowable(TAG, "onResponse:" + e.getMessage(), e);
            MobclickAgent.reportError(mContext, e);    //捕获后台异常
            // Once ret has parsed, a later exception, for example one thrown by an inline
            // onSuccess, adds no second callback on top of the one already made.
            if (ret == null) {
                doFail(ApiResult.NET_ERR, e.getMessage());
            }
        }
    }

    private void doSuccess(final int ret, final String msg, final T data) {
        // With no Activity the callback runs inline on this thread; when it is posted to the UI
        // thread, any exception it throws escapes onResponse's catch.
        if(!(mContext instanceof Activity)){
            onSuccess(ret, msg, data);
        }else{
            Activity activity = (Activity)mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSuccess(ret, msg, data);
                }
            });
        }
    }

    private void doFail(final int ret,final String msg){
        if(!(mContext instanceof Activity)){
            onFail(ret, msg);
        }else{
            Activity activity = (Activity)mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFail(ret, msg);
                }
            });
        }
    }

    /** 请求成功,回调成功方法 */
    protected abstract void onSuccess(int ret, String msg, T data);
    /** 请求失败,回调失败方法 */
    protected abstract void onFail(int resultCode, String msg);
}
