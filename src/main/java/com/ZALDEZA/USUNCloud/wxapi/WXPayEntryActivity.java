/*
 * Handles WeChat payment results and routes the user to a result screen. onCreate and onNewIntent
 * pass the intent to the shared SDK object, which calls onResp. The result screen depends on the
 * "detection_pay_order_id" preference: a non-empty id selects the detection flow and an empty one
 * the general pay flow. onPause clears that id.
 */
package com.ZALDEZA.USUNCloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionPayResultActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PayActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PayResultActivity;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * @Desctiption 微信sdk终端服务类，处理微信和应用的数据交互
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        AppConfig.getWxApi().handleIntent(getIntent(), this);
        // Any PayActivity still on the activity stack is finished, so the pay screen is not left
        // under the result screen.
        Activity payActivity = ActivityStack.findActivity(PayActivity.class);
        if (payActivity != null) {
            payActivity.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current and dispatches the new intent the same way onCreate does.
        setIntent(intent);
        AppConfig.getWxApi().handleIntent(intent, this);
    }

    //接收微信请求
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because the id is cleared on pause, a later payment that stores no id takes the general
        // flow instead of the detection flow.
        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "detection_pay_order_id", "");
    }

    //微信返回结果
    @Override
    public void onResp(BaseResp baseResp) {

        int errCode = baseResp.errCode;
        GmxLog.logInfo("errCode..." + errCode);
        String orderId = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "detection_pay_order_id");
        GmxLog.logInfo("orderId...." + orderId);
        // Both branches treat an errCode of -2 as a user cancellation. In this branch a cancel
        // just closes, and any other code opens DetectionPayResultActivity with the order id.
        if (null != orderId && !TextUtils.isEmpty(orderId)) {
            /** 微信确认支付请求返回结果 */
            if (errCode != -2) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionPayResultActivity.class);
                intent.putExtra("detection_order_id", orderId);
                startActivity(intent);
            }
            finish();
        } else {
            // A cancel shows a toast and reopens PayActivity, while success and every other error
            // code open PayResultActivity without extras.
            if (errCode == -2) {  //取消支付
                ToastUtils.showToastText("您已经取消支付");
                Intent intent = new Intent(ResourceUtils.getAppContext(), PayActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(ResourceUtils.getAppContext(), PayResultActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }
}
