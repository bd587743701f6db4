/*
 * Shows a consultation order fetched from the server and pays for it with Alipay or WeChat Pay.
 * initData reads the order id from shared preferences and calls loadOrderDetail, whose first
 * returned record is rendered by showOrderDetail; that step also stores totalFee, which both
 * payment paths read. The pay button disables itself and dispatches on payType, which the two
 * radio buttons keep in step. The Alipay path gets an order string from the server, runs the
 * blocking SDK call on a worker thread and posts the result to handler on the main thread. The
 * WeChat path gets prepay fields from the server and hands a PayReq to the WeChat app.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeInheritanceQuestInfo;
import com.ZALDEZA.USUNCloud.bean.PayResult;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.AppConfig;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ImageZoomHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

//支付页面
public class PayActivity extends BaseActivity {

    /**
     * These fields are filled by PayActivity$$ViewBinder, which looks up each id and casts it to
     * the declared type, so each type here must match both that cast and the layout's view. They
     * are null before binding and after unbind.
     */
    @Bind(R.id.setting_user_petname_text)
    TextView settingUserPetnameText;
    @Bind(R.id.doctor_number)
    TextView doctorNumber;
    @Bind(R.id.doctor_price)
    TextView doctorPrice;
    @Bind(R.id.doctor_price_all)
    TextView doctorPriceAll;
    @Bind(R.id.setting_user_dingdan_rl)
    RelativeLayout settingUserDingdanRl;
    @Bind(R.id.doctor_time)
    TextView doctorTime;
    @Bind(R.id.doctor_time_rl)
    RelativeLayout doctorTimeRl;
    @Bind(R.id.doctor_quest_text)
    TextView doctorQuestText;
    @Bind(R.id.doctor_quest_ll)
    LinearLayout doctorQuestLl;
    @Bind(R.id.doctor_des_text)
    TextView doctor_des_text;
    @Bind(R.id.doctor_reason_text)
    TextView doctor_reason_text;
    @Bind(R.id.button)
    TextView button;
    @Bind(R.id.doctor_time_view)
    View doctor_time_view;
    @Bind(R.id.doctor_quest_image)
    HomeGridView doctor_quest_image;
    @Bind(R.id.setting_user_dingdan_view)
    View setting_user_dingdan_view;
    @Bind(R.id.pay_alipay_rb)
    RadioButton pay_alipay_rb;
    @Bind(R.id.pay_wx_rb)
    RadioButton pay_wx_rb;

    /**
     * Assigned from AppConfig in initViews; payByWechat uses it for the supported-API check and to
     * send the PayReq, so initViews must run first.
     */
    IWXAPI wxApi;
    /**
     * The first stored user record, read once in initViews; when it is null, showOrderDetail
     * leaves out the name, gender and age prefix.
     */
    private UserSelfInfo userInfo;
    /**
     * The order id, read from shared preferences in initData; loadOrderDetail and both payment
     * requests do nothing when it is null.
     */
    private String disConsultedId;
    private HomeInheritanceQuestInfo.DataBean consultInfo;
    /**
     * The amount string copied from the loaded order in showOrderDetail; Alipay sends it
     * unchanged, while WeChat scales it by 100 to a whole number.
     */
    private String totalFee;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After a successful WeChat request, or after any Alipay SDK result, nothing else turns
        // the button back on, so coming back to this screen is what unlocks it.
        button.setEnabled(true);

        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "detection_pay_order_id", "");
    }

    @Override
    protected void initViews() {
        userInfo = UserInfoDao.getFirstUserInfo();
        wxApi = AppConfig.getWxApi();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another payment while one is in
                // flight; the failure callbacks and onResume turn it back on.
                button.setEnabled(false);

                StatUtils.logEvent("usun_PayConsult_PayBtn_click");

                // Only the value 1 selects Alipay; any other payType, including the default 2,
                // goes to WeChat.
                if (payType == PAY_TYPE_ALIPAY) {
                    StatUtils.logEvent("usun_PayConsult_AlipayBtn");
                    payByAlipay();
                } else {
                    StatUtils.logEvent("usun_PayConsult_WXPayBtn_click");
                    payByWechat();
                }
            }
        });

        pay_alipay_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps the two radio buttons mutually exclusive. Checking Alipay unchecks WeChat,
                // whose listener then fires with false and re-checks Alipay, which is already
                // checked, so no further callback fires and both listeners leave payType at 1.
                // Unchecking Alipay runs the same way and ends with 2.
                pay_wx_rb.setChecked(!isChecked);
                payType = !isChecked ? 2 : 1;
            }
        });
        pay_wx_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                pay_alipay_rb.setChecked(!isChecked);
                // Mirrors the Alipay listener: WeChat checked gives 2 and unchecked gives 1, so
                // both listeners agree on the same state.
                payType = isChecked ? 2 : 1;
            }
        });

    }

    private void payByAlipay() {
        if (disConsultedId != null) {
            // Asks the server to create an Alipay order for this consultation, sending totalFee as
            // the amount unchanged.
            ApiUtils.post(this, "appalipay_Pay",
                    new FormBody.Builder()
                            .add("subject", "安宁健康(遗传咨询)")
                            .add("body", "安宁健康-遗传咨询")
                            .add("amount", totalFee + "")
                            .add("disConsultedId", disConsultedId)
                            .build(),
                    false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                    }.getType(), true) {
                        @Override
                        protected void onSuccess(int statusCode, String msg, String alipayChargeCredential) {
                            // The returned data string is passed straight to the Alipay SDK as its
                            // order info.
                            startAlipayTask(alipayChargeCredential);
                        }

                        @Override
                        protected void onFail(int statusCode, final String msg) {
                            // Posted through runOnUiThread so the toast and the button change run
                            // on the main thread, whichever thread delivers onFail; re-enabling
                            // the button lets the user retry.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToastText(msg);
                                    button.setEnabled(true);
                                }
                            });

                        }
                    });
        }

    }

    private void startAlipayTask(final String payInfo) {
        // payV2 is a blocking call, so it runs on a new worker thread instead of the main thread;
        // its result map is then handed to handler so that it can reach the UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The true argument asks the SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                // handleMessage switches on this value; it ignores any other value.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Status 9000 opens PayResultActivity and finishes this screen, so Back
                        // does not return to the paid order.
                        Intent intent = new Intent(ResourceUtils.getAppContext(), PayResultActivity.class);
                        startActivity(intent);
                        PayActivity.this.finish();
                    } else if (!TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToastText("支付失败...");
                    }
                    break;
                }
            }
        }
    };

    private static final int PAY_TYPE_ALIPAY = 1;

    /**
     * payType starts at 2, so the WeChat path is used until the Alipay radio button is checked.
     */
    private int payType = 2;


    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {
        // When this read yields null, no order is loaded and neither payment path sends a request.
        disConsultedId = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "inhertance_disconsultedid");
        // The flag shows or hides the order row, the time row, the question block,
        // doctor_time_view and setting_user_dingdan_view together; the price and payment views
        // stay visible either way.
        boolean isShow = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "isShowUserInfo");
        if (isShow) {
            settingUserDingdanRl.setVisibility(View.VISIBLE);
            doctorTimeRl.setVisibility(View.VISIBLE);
            doctorQuestLl.setVisibility(View.VISIBLE);
            doctor_time_view.setVisibility(View.VISIBLE);
            setting_user_dingdan_view.setVisibility(View.VISIBLE);
        } else {
            settingUserDingdanRl.setVisibility(View.GONE);
            doctorTimeRl.setVisibility(View.GONE);
            doctorQuestLl.setVisibility(View.GONE);
            doctor_time_view.setVisibility(View.GONE);
            setting_user_dingdan_view.setVisibility(View.GONE);
        }
        // Runs after the visibility set-up; the order data arrives later through showOrderDetail.
        loadOrderDetail();
    }

    @SuppressLint("WrongConstant")
    private void showOrderDetail(HomeInheritanceQuestInfo.DataBean consultInfo) {
        // Dismisses any HUD that is still showing before the data is filled in.
        if (SVProgressHUD.isShowing(PayActivity.this)) {
            SVProgressHUD.dismiss(PayActivity.this);
        }
        if (consultInfo.BatchNo != null) {
            doctorNumber.setText(consultInfo.BatchNo);
        }
        if (consultInfo.DName != null) {
            settingUserPetnameText.setText(consultInfo.DName);
        }
        // totalFee is set here and nowhere else, so both payment paths rely on this step having
        // run. For a TotalFee of "30.5", the labels read "¥30.5/次" and "¥30.5".
        totalFee = consultInfo.TotalFee;
        doctorPrice.setText("\u00A5" + totalFee + "/次");
        doctorPriceAll.setText("\u00A5" + totalFee);

        if (consultInfo.CreateTime != null) {
            doctorTime.setText(consultInfo.CreateTime);
        }

        // Built piece by piece: for example, a user record plus IsGestation "1" and Titles "X"
        // gives "(name gender age) 已怀孕，X". IsGestation "-1" adds nothing, "1" adds 已怀孕, and any
        // other value, null included, adds 未怀孕.
        String fullInfo = "";
        if (userInfo != null) {
            String babyAge = DateUtils.formatBabyAgeFromBirth(userInfo.Birthday);
            fullInfo = "(" + userInfo.UserName + " " + userInfo.Gender + " " + babyAge + ")";
        }
        if (!"-1".equals(consultInfo.IsGestation)) {

            if ("1".equals(consultInfo.IsGestation)) {
                fullInfo += " 已怀孕";
            } else {
                fullInfo += " 未怀孕";
            }
        }

        // Null or empty fields are skipped, so no stray separator is added.
        if (consultInfo.CycleDisease != null && !TextUtils.isEmpty(consultInfo.CycleDisease)) {
            fullInfo += "，症状持续时间:" + consultInfo.CycleDisease;
        }

        if (consultInfo.Titles != null && !TextUtils.isEmpty(consultInfo.Titles)) {
            fullInfo += "，" + consultInfo.Titles;
        }
        doctorQuestText.setText(fullInfo);
        // When Contents or ConsultationReason is empty, the matching label keeps whatever text the
        // layout gave it.
        if (consultInfo.Contents != null && !TextUtils.isEmpty(consultInfo.Contents)) {
            doctor_des_text.setText("病情描述：" + consultInfo.Contents);
        }

        if (consultInfo.ConsultationReason != null && !TextUtils.isEmpty(consultInfo.ConsultationReason)) {
            doctor_reason_text.setText("问诊目的：" + consultInfo.ConsultationReason);
        }

        if (consultInfo.Imgs != null && !TextUtils.isEmpty(consultInfo.Imgs)) {
            // Final because the click listener below captures it to open the zoom view at the
            // tapped index.
            final ArrayList<String> imageList = ImageUtils.splitPipeList(consultInfo.Imgs);

            doctor_quest_image.setVisibility(View.VISIBLE);
            BaseListAdapter<String> imageAdapter = new BaseListAdapter<String>(ResourceUtils.getAppContext(), imageList, R.layout.item_health_record_gv) {
                @Override
                public void convert(ViewHolder holder, String string) {
                    // Each cell loads its URL into health_image and falls back to load_error_icon.
                    holder.setImageUrl(R.id.health_image, string, R.mipmap.load_error_icon);
                }
            };
            doctor_quest_image.setAdapter(imageAdapter);
            doctor_quest_image.setFocusable(false);

            doctor_quest_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageZoomHelper.openImageList(imageList, position);
                }
            });
        } else {
            // The grid is hidden when Imgs is null or empty.
            doctor_quest_image.setVisibility(View.GONE);
        }
    }

    private void loadOrderDetail() {
        if (disConsultedId != null) {
            // The response data is parsed as an array of DataBean, and only its first element is
            // used.
            ApiUtils.get(this, "getIssueDisConsultedById?DisConsultedId=" + disConsultedId, true,
                    new ApiCallback<HomeInheritanceQuestInfo.DataBean[]>(new TypeToken<ApiResult<HomeInheritanceQuestInfo.DataBean[]>>() {
                    }.getType(), true) {
                        @Override
                        public void onSuccess(int statusCode, String msg, HomeInheritanceQuestInfo.DataBean[] Response) {
                            handleOrders(statusCode, msg, Response);
                        }

                        public void handleOrders(int statusCode, String msg, HomeInheritanceQuestInfo.DataBean[] Response) {
                            List<HomeInheritanceQuestInfo.DataBean> dataBeen = Arrays.asList(Response);
                            // An empty array leaves consultInfo and totalFee unset and the views
                            // unchanged.
                            if (dataBeen.size() != 0) {
                                consultInfo = (dataBeen.get(0));
                                showOrderDetail(consultInfo);
                            }

                        }

                        @Override
                        public void onFail(int statusCode, final String msg) {
                            // Shows the server message in the HUD on the main thread; nothing is
                            // retried.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SVProgressHUD.showInfoWithStatus(PayActivity.this, msg);
                                }
                            });

                        }
                    });
        }
    }

    private void payByWechat() {
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // minimum WeChat API level that supports payment
        boolean showWxPaySelect = wxSdkVersion >= 0x22000001;


        // The checks run in order, first for a missing WeChat and then for one too old; each of
        // these exits re-enables the button, since no request is made.
        if (!SystemUtils.isWeChatInstalled(ResourceUtils.getAppContext())) {
            SVProgressHUD.showInfoWithStatus(PayActivity.this, "未安装微信");
            button.setEnabled(true);
        } else if (!showWxPaySelect) {
            SVProgressHUD.showInfoWithStatus(PayActivity.this, "微信版本不支持");
            button.setEnabled(true);
        } else {
            if (disConsultedId != null) {

                String price = "";
                // Scaled by 100 and rounded to a whole number: "30.5" becomes "3050", and "0.29",
                // whose product is 28.999999999999996 in double arithmetic, becomes "29" because
                // of Math.round rather than a plain cast. A null or empty totalFee sends an empty
                // total_fee, and a non-numeric one makes Double.valueOf throw
                // NumberFormatException.
                if (totalFee != null && !TextUtils.isEmpty(totalFee)) {
                    double money = Double.valueOf(totalFee) * 100;
                    price += (int) Math.round(money);
                }
                GmxLog.logInfo("price..." + price);
                ApiUtils.post(PayActivity.this, "payDisConsultedInfo",

                        new FormBody.Builder()
                                .add("total_fee", price + "")
                                .add("goodsDesc", "安宁健康-遗传咨询")
                                .add("DisConsultedId", disConsultedId)
                                .build(),
                        false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                        }.getType(), true) {
                            @Override
                            protected void onSuccess(int statusCode, String msg, String jsonData) {
                                handleResponse(statusCode, msg, jsonData);
                            }

                            protected void handleResponse(int statusCode, String msg, String jsonData) {
                                GmxLog.logInfo("data...." + jsonData);
                                // Null or empty data sends nothing to WeChat.
                                if (jsonData != null && !TextUtils.isEmpty(jsonData)) {
                                    PayReq wxreq = new PayReq();
                                    try {
                                        // The keys are read in lower case; optString yields an
                                        // empty string for any missing key, so a partial response
                                        // still builds a PayReq.
                                        JSONObject jsonObject = new JSONObject(jsonData);
                                        wxreq.appId = jsonObject.optString("appid");
                                        wxreq.partnerId = jsonObject.optString("partnerid");
                                        wxreq.prepayId = jsonObject.optString("prepayid");
                                        wxreq.nonceStr = jsonObject.optString("noncestr");
                                        wxreq.timeStamp = jsonObject.optString("timestamp");
                                        wxreq.packageValue = jsonObject.optString("package");
                                        wxreq.sign = jsonObject.optString("sign");
                                        wxreq.extData = "app data";
                                        // Hands the request to the WeChat app; nothing in this
                                        // class handles the outcome, and the button stays disabled
                                        // until the next onResume.
                                        wxApi.sendReq(wxreq);
                                    } catch (JSONException e) {
                                        // A malformed body is only printed; no message is shown
                                        // and the button stays disabled.
                                        e.printStackTrace();
                                    }


                                }
                            }

                            @Override
                            protected void onFail(int statusCode, final String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the server message and re-enables the button on
                                        // the main thread so the user can try again.
                                        SVProgressHUD.showInfoWithStatus(PayActivity.this, msg);
                                        button.setEnabled(true);
                                    }
                                });

                            }
                        });
            }


        }
    }
}
