/*
 * Shows a detection-project order and lets the user pay for it through Alipay or WeChat Pay.
 * initData takes the order id from the launching intent, and every onResume reloads the order
 * detail from the server and saves the id to shared preferences, where DetectionPayResultActivity
 * reads it back. showOrder fills orderNo and totalFee, which onClick needs before it does
 * anything, and payType, kept by the two radio listeners, picks aliPay or wxPay. Each pay method
 * asks the server for signed payment data; Alipay results return through payHandler, and a 9000
 * status opens the result screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionOredrDetailInfo;
import com.ZALDEZA.USUNCloud.bean.PayResult;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测项目支付
 */
public class DetectionPayActivity extends BaseActivity {

    /**
     * The what value for Alipay results posted from the payment thread to payHandler.
     */
    private static final int MSG_PAY_RESULT = 1;

    @Bind(R.id.detection_pay_code)
    TextView detectionPayCode;
    @Bind(R.id.detection_pay_project_name)
    TextView detectionPayProjectName;
    @Bind(R.id.detection_pay_project_hosptail)
    TextView detectionPayProjectHosptail;
    @Bind(R.id.detection_pay_money)
    TextView detectionPayMoney;
    @Bind(R.id.pay_wx_rb)
    RadioButton payWxRb;
    @Bind(R.id.pay_alipay_rb)
    RadioButton payAlipayRb;
    @Bind(R.id.home_inheritance_btn)
    Button homeInheritanceBtn;
    private String orderId;

    /**
     * 1 selects Alipay and 2 selects WeChat Pay. It starts at 2, so WeChat is used until the
     * Alipay button is checked.
     */
    private int payType = 2;
    /**
     * orderNo and totalFee stay null until showOrder runs, and onClick does nothing while either
     * one is null.
     */
    private String orderNo;
    private String totalFee;
    /**
     * Taken from AppConfig in initData, and used both for the WeChat version check and to send the
     * payment request.
     */
    private IWXAPI wxApi;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // msg.obj is the Map returned by PayTask.payV2 in startAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    payResult.toString();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        goToResult();
                    } else if (!TextUtils.equals(resultStatus, "6001")) {
                        //6001 为用户主动取消，不提示；其他值为支付失败
                        ToastUtils.showToastText("支付失败...");
                    }
                    break;
            }
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_pay;
    }

    @Override
    protected void initViews() {
        // The two listeners keep the radio buttons exclusive and payType in step. Checking Alipay
        // unchecks WeChat, whose listener then receives false and sets payType to 1; the Alipay
        // listener also sets 1, so both paths agree.
        payAlipayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payWxRb.setChecked(!isChecked);
                payType = isChecked ? 1 : 2;
            }
        });
        payWxRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payAlipayRb.setChecked(!isChecked);
                payType = isChecked ? 2 : 1;

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is enabled again each time the screen comes back to the foreground.
        homeInheritanceBtn.setEnabled(true);
        // orderId is read in initData. When the intent carried none, it stays null and nothing is
        // loaded. The detail is fetched again on every resume, so the amount shown follows the
        // server after the user returns from a payment app.
        if (orderId != null) {
            SVProgressHUD.showWithStatus(this, ResourceUtils.getString(R.string.loading_nuli));
            loadOrderDetail(orderId);
            // Stored so that DetectionPayResultActivity can load the same order; that screen
            // blanks the key again in onDestroy.
            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "detection_pay_order_id", orderId);
        }
    }

    @Override
    protected void initData() {
        wxApi = AppConfig.getWxApi();
        orderId = getIntent().getStringExtra("detection_order_id");
    }

    private void loadOrderDetail(String orderId) {
        // Both callbacks pass UI work to runOnUiThread before they touch views or the progress
        // HUD.
        ApiUtils.get(ResourceUtils.getAppContext(), "getApp_Inspection_Detail?orderId=" + orderId, true,
                new ApiCallback(new TypeToken<ApiResult<DetectionOredrDetailInfo>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        handleDetail(code, msg, (DetectionOredrDetailInfo) data);
                    }

                    private void handleDetail(int code, String msg, final DetectionOredrDetailInfo detail) {
                        // When the response has no order list, the HUD opened in onResume stays
                        // up, because only showOrder and onFail dismiss it.
                        if (detail != null && detail.InspectionOrderList != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DetectionOredrDetailInfo.InspectionOrderListBean data = detail.InspectionOrderList;
                                    showOrder(data);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(int code, final String info) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss(DetectionPayActivity.this);
                                ToastUtils.showToastText(info);
                            }
                        });
                    }
                });
    }

    private void showOrder(DetectionOredrDetailInfo.InspectionOrderListBean orderListBean) {
        SVProgressHUD.dismiss(this);
        orderNo = orderListBean.OrderNo;
        // totalFee keeps the formatted amount as text. wxPay parses it back to a number, while
        // aliPay sends it unchanged.
        totalFee = "" + SystemUtils.formatMoney(orderListBean.TotalFee);
        detectionPayCode.setText(orderListBean.OrderNo == null ? "" : orderListBean.OrderNo);
        detectionPayProjectName.setText(orderListBean.inspectionName == null ? "" : orderListBean.inspectionName);
        detectionPayProjectHosptail.setText(orderListBean.HospitalName == null ? "" : orderListBean.HospitalName);
        // A zero fee shows a resource string instead of a price; any other amount is prefixed with
        // the yuan sign.
        detectionPayMoney.setText((orderListBean.TotalFee == 0 ? ResourceUtils.getString(R.string.yuyue_zaixian) : "¥" + SystemUtils.formatMoney(orderListBean.TotalFee)));
    }

    @OnClick({R.id.home_inheritance_btn})
    public void onClick() {
        // Ignores taps made before the order detail has loaded.
        if (totalFee == null || orderNo == null) {
            return;
        }
        // Any payType other than 1 goes to WeChat Pay.
        if (payType == 1) {
            aliPay();
        } else {
            wxPay();
        }
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // 570425345 为支持微信支付的最低版本
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        // isPaySupported is computed above before this check, but it is acted on only once WeChat
        // is known to be installed.
        if (!SystemUtils.isWeChatInstalled(ResourceUtils.getAppContext())) {
            SVProgressHUD.showInfoWithStatus(this, "未安装微信");
            return;
        }
        if (!isPaySupported) {
            SVProgressHUD.showInfoWithStatus(this, "微信版本不支持");
            return;
        }

        // WeChat takes the amount in fen, so "12.50" gives 12.50 × 100 = 1250. Math.round is
        // needed because a double product can fall just short: 0.29 × 100 gives
        // 28.999999999999996, which a plain int cast would turn into 28.
        int fen = (int) Math.round(Double.valueOf(totalFee) * 100);
        // The server builds and signs the WeChat order. Its response data is a JSON string whose
        // fields are copied into PayReq below.
        ApiUtils.post(this, "InspectionOrderWxPay", new FormBody.Builder()
                .add("total_fee", fen + "")
                .add("goodsDesc", "禾苗健康-检测项目")
                .add("OrderNo", orderNo)
                .build(), false,
                new ApiCallback(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object result) {
                        handleWxPayResponse(code, msg, (String) result);
                    }

                    @Override
                    protected void onFail(int code, String responseString) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // responseString carries the server's failure text and is shown as
                                // it is.
                                SVProgressHUD.showInfoWithStatus(DetectionPayActivity.this, responseString);
                            }
                        });
                    }

                    protected void handleWxPayResponse(int code, String msg, String data) {
                        GmxLog.logInfo("data...." + data);
                        // A null or empty response sends nothing to WeChat and shows no message.
                        if (data != null && !TextUtils.isEmpty(data)) {
                            PayReq req = new PayReq();
                            try {
                                JSONObject json = new JSONObject(data);
                                // optString returns an empty string for a missing key, so an
                                // incomplete response still builds a request instead of throwing.
                                req.appId = json.optString("appid");
                                req.partnerId = json.optString("partnerid");
                                req.prepayId = json.optString("prepayid");
                                req.nonceStr = json.optString("noncestr");
                                req.timeStamp = json.optString("timestamp");
                                req.packageValue = json.optString("package");
                                req.sign = json.optString("sign");
                                req.extData = "app data";
                                // sendReq hands the request to the WeChat app; nothing in this
                                // class handles its outcome.
                                wxApi.sendReq(req);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {


        // Unlike wxPay, this sends the amount in yuan as the formatted string. The server answers
        // with the signed order string that startAliPay passes to the Alipay SDK.
        ApiUtils.post(this, "InspectionOrderAliPay", new FormBody.Builder()
                .add("subject", "禾苗健康(检测项目)")
                .add("body", "禾苗健康-检测项目")
                .add("total_fee", totalFee)
                .add("OrderNo", orderNo)
                .build(), false,
                new ApiCallback(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object result) {
                        handleAliPayResponse(code, msg, (String) result);
                    }

                    @Override
                    protected void onFail(int code, String responseString) {
                        ToastUtils.showToastText(responseString);
                    }

                    protected void handleAliPayResponse(int code, String msg, String data) {
                        startAliPay(data);
                    }
                });
    }

    /**
     * 启动支付宝支付
     */
    private void startAliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result map
        // travels to payHandler as a message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(DetectionPayActivity.this);
                // The true argument lets the SDK show its own loading indicator while it works.
                Map<String, String> result = payTask.payV2(orderInfo, true);

                Message message = new Message();
                message.what = MSG_PAY_RESULT;
                message.obj = result;
                payHandler.sendMessage(message);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void goToResult() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionPayResultActivity.class);
        // orderId here is the intent value from initData; the result screen itself loads the order
        // through the id saved in shared preferences.
        intent.putExtra("detection_order_id", orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
}
