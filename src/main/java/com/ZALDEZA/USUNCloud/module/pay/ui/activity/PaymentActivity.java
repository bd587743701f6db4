/*
 * Shows a consultation order fetched by the order id passed in the intent, lets the user pick
 * WeChat or Alipay, and starts the chosen payment. getOrderInfo fills the views and builds
 * doctorNameParam, which every later jump to the chat screen passes along. The pay button asks the
 * server for payment parameters. If the server reports an already active consultation, a dialog
 * offers to open that chat instead. After a WeChat payment the activity learns the outcome in
 * onResume, while Alipay reports through a PayManager callback; both confirm with the server, then
 * open the chat and finish.
 */
package com.ZALDEZA.USUNCloud.module.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.MyConsultationActivity;
import com.ZALDEZA.USUNCloud.module.pay.api.actionentity.GetConsultAppAlipayParametersAction;
import com.ZALDEZA.USUNCloud.module.pay.api.actionentity.GetConsultOrderDetailAction;
import com.ZALDEZA.USUNCloud.module.pay.api.actionentity.GetConsultWxAppPayParamAction;
import com.ZALDEZA.USUNCloud.module.pay.api.actionentity.HandleConsultAppAlipayPaySuccessAction;
import com.ZALDEZA.USUNCloud.module.pay.api.actionentity.HandleConsultWxAppPaySuccessAction;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultAppAlipayParametersResponse;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultOrderDetailResponse;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultWxAppPayParamResponse;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.utils.pay.PayManager;
import com.ZALDEZA.USUNCloud.utils.pay.PayResult;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

/**
 * 支付页面
 */
public class PaymentActivity extends BaseUsunActivity {


    /**
     * Holds the doctor's head image loaded by Glide in getOrderInfo, despite being named like a
     * text view.
     */
    @BindView(R.id.tv_user)
    ImageView tvUser;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_ordernum)
    TextView tvOrdernum;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.tv_ordermoney)
    TextView tvOrdermoney;
    @BindView(R.id.tv_orderinfomsg)
    TextView tvOrderinfomsg;
    @BindView(R.id.tv_payaction)
    TextView tvPayaction;
    @BindView(R.id.rl_wechatpay)
    RelativeLayout rlWechatpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.ll_wechativ)
    LinearLayout llWechativ;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.ll_aliiv)
    LinearLayout llAliiv;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;

    @BindView(R.id.tv_hospitalName)
    TextView tvHospitalName;
    @BindView(R.id.tv_skilled)
    TextView tvSkilled;
    @BindView(R.id.doctor_name_text)
    TextView doctorNameText;
    @BindView(R.id.doctor_work_text)
    TextView doctorWorkText;
    @BindView(R.id.doctor_name_work)
    LinearLayout doctorNameWork;
    @BindView(R.id.go_user_info)
    LinearLayout goUserInfo;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_personinfo)
    TextView tv_personinfo;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;

    /**
     * The two icons swap between the pay selectors: payCheck marks the chosen method and check the
     * other one.
     */
    private int payCheck = R.mipmap.ispaycheck;
    private int check = R.mipmap.paycheck;

    /**
     * Pay type codes: flag_now holds the current choice and is compared only against these two
     * values, so 2 means WeChat and 3 means Alipay.
     */
    private int flag_wechat = 2;
    private int flag_alipay = 3;// 表示支付类型
    private int flag_now = 2;
    /**
     * Read once from the "CosultOrderId" extra in onCreate; it may be null if the starter omitted
     * it, which the pay button checks before any request.
     */
    String orderId;
    String doctorNameParam;//传给聊天页面的医生名字和职称

    /**
     * Builds the launch intent; callers that also want the back key to land on
     * MyConsultationActivity must add a "TOPAYMENTACTIVITY" extra themselves.
     */
    public static Intent getIntent(Context context, String orderId) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("CosultOrderId", orderId);
        return intent;
    }

    /**
     * Non-null only when the starter added the "TOPAYMENTACTIVITY" extra; it switches back
     * navigation to open MyConsultationActivity first.
     */
    private String topaymentActivityflag = null;

    /**
     * Binds views before reading extras and registering clicks, because ButterKnife.bind must fill
     * the fields that setOnCLickListener and the icon setup use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("CosultOrderId");
        topaymentActivityflag = getIntent().getStringExtra("TOPAYMENTACTIVITY");
        // The same listener serves every one of these views and tells them apart by view id in its
        // switch.
        setOnCLickListener(listener, tvPayaction, rlWechatpay, rlAlipay, llWechativ, llAliiv);
        getOrderInfo();
        // WeChat is the default choice, and its icon is marked selected to match the initial
        // flag_now value.
        flag_now = flag_wechat;
        ivAlipay.setImageResource(check);
        ivWechat.setImageResource(payCheck);
        // The title bar's back arrow repeats the onBackPressed logic so both exits behave the
        // same.
        titleview.setBackListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topaymentActivityflag != null) {
                    Intent intent = new Intent(PaymentActivity.this, MyConsultationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    //返回按键
    @Override
    public void onBackPressed() {
        // With the flag set, this screen was reached from a flow that should return to the
        // consultation list, so that list is started before finishing; otherwise it just closes.
        if (topaymentActivityflag != null) {
            Intent intent = new Intent(PaymentActivity.this, MyConsultationActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Fetches the order detail asynchronously; the views stay empty until the response arrives,
     * and doctorNameParam stays null until then too.
     */
    private void getOrderInfo() {
        GetConsultOrderDetailAction action = new GetConsultOrderDetailAction();
        action.setConsultOrderId(orderId);


        // The callback is given the request serialized by Gson, as every request in this class
        // does.
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetConsultOrderDetailResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(GetConsultOrderDetailResponse getConsultOrderDetailResponse, String s, int i) {
                // A null response leaves the screen untouched; errors fall back to the base
                // callback's handling only.
                if (getConsultOrderDetailResponse != null) {
                    // Joined as name plus a space plus title, e.g. a doctor "Li" with title
                    // "Chief" gives "Li Chief", the string handed to the chat screen.
                    doctorNameParam = getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorName() +
                            " " + getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorTitleTypeCNName();

                    tv_personinfo.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getPatientName()
                            + "  " + getConsultOrderDetailResponse.getConsultOrderDetail().getPatientSexName() +
                            "   " + getConsultOrderDetailResponse.getConsultOrderDetail().getPatientAgeStr());
                    GlideUtils.loadCircleCropImage(PaymentActivity.this, getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorHeadImageUrl(), tvUser, R.mipmap.doctor_icon);
                    tvOrdernum.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getOrderNo());
                    tvOrdertime.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getCreateTimeStr());
                    // The same fee is shown twice, in the header amount and in the order summary,
                    // both passed through SystemUtils.addM.
                    tvMoney.setText(SystemUtils.addM(getConsultOrderDetailResponse.getConsultOrderDetail().getPayTotalFee()));
                    tvOrdermoney.setText(SystemUtils.addM(getConsultOrderDetailResponse.getConsultOrderDetail().getPayTotalFee()));
                    doctorNameText.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorName());
                    doctorWorkText.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorTitleTypeCNName());

                    tvOrderinfomsg.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getQuestionDescrition());

                    tvHospitalName.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorHospitalName());
                    tvSkilled.setText(getConsultOrderDetailResponse.getConsultOrderDetail().getDoctorDepartmentName());
                }
            }

            @Override
            public void onError(ActionException e, GetConsultOrderDetailResponse getConsultOrderDetailResponse) {
                super.onError(e, getConsultOrderDetailResponse);

            }
        });
    }


    /**
     * Handles the pay button and the two method selectors; the pay button branches on flag_now to
     * the WeChat or Alipay request flow.
     */
    private View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_payaction:
                if (flag_now == flag_wechat) {
                    // Stops before any network call when no order id arrived, showing a short
                    // toast instead.
                    if (orderId == null) {
                        SystemUtils.shortToast(PaymentActivity.this, "订单ID为空");
                        return;
                    }
                    GetConsultWxAppPayParamAction action = new GetConsultWxAppPayParamAction();
                    action.setConsultOrderId(orderId);
                    HttpManager.getInstance().asyncPost(PaymentActivity.this, action, new BaseCallBack<GetConsultWxAppPayParamResponse>(new Gson().toJson(action)) {


                        @Override
                        public void onError(ActionException e, GetConsultWxAppPayParamResponse s) {
                            super.onError(e, s);
                            // Return code -99 is the only error case handled here; the error's
                            // data is cast to the WeChat response type to read the id of the order
                            // that is already active.
                            if (e.getRet() == -99) {
                                Log.e("actionException", "进入到这里。");
                                TipMsgFragmentV2.newInstance(e.getErrorMsg(), "前往查看", "取消", new TipMsgFragmentV2.TipButtonListener() {
                                    @Override
                                    public void onClickOk() {

                                        // Opens the chat for the active order reported by the
                                        // server, not for this screen's orderId.
                                        String hasActivedConsultOrderId = ((GetConsultWxAppPayParamResponse) e.getData()).getActivedConsultOrderId();
                                        Log.e("actionException", "" + hasActivedConsultOrderId);
                                        Intent intent = UsunChatActivity.getIntent(PaymentActivity.this, hasActivedConsultOrderId, doctorNameParam);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancle() {
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());

                            }
                        }


                        @Override
                        public void onResult(GetConsultWxAppPayParamResponse getConsultWxAppPayParamResponse, String s, int i) {


                            // Even on a successful reply the server may flag an active
                            // consultation; the dialog then leads to the chat for this screen's
                            // own orderId, and no payment is started.
                            if (getConsultWxAppPayParamResponse.getIsHasActivedConsultOrder()) {
                                TipMsgFragmentV2.newInstance(getConsultWxAppPayParamResponse.getHasActivedConsultOrderTip(), "前往查看", "取消", new TipMsgFragmentV2.TipButtonListener() {
                                    @Override
                                    public void onClickOk() {
                                        Intent intent = UsunChatActivity.getIntent(PaymentActivity.this, orderId, doctorNameParam);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancle() {
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());
                                return;
                            }
                            // PayManager turns the server parameters into a WeChat PayReq; if it
                            // returns null nothing is sent and the user stays on this screen.
                            PayReq req = PayManager.getManager().getPayRequest(getConsultWxAppPayParamResponse);
                            // Sending the request hands control to WeChat; when the user comes
                            // back, onResume runs the confirmation in checkWechatPay.
                            if (req != null)
                                UsunApp.getWeixin().sendReq(req);
                        }
                    });


                } else if (flag_now == flag_alipay) {
                    // The Alipay branch mirrors the WeChat one: null-id guard, server parameters,
                    // then the active-order checks in onError and onResult.
                    if (orderId == null) {
                        SystemUtils.shortToast(PaymentActivity.this, "订单ID为空");
                        return;
                    }
                    //添加支付宝支付流程

                    GetConsultAppAlipayParametersAction action = new GetConsultAppAlipayParametersAction();
                    action.setConsultOrderId(orderId);


                    HttpManager.getInstance().asyncPost(PaymentActivity.this, action, new BaseCallBack<GetConsultAppAlipayParametersResponse>(new Gson().toJson(action)) {
                        @Override
                        public void onError(ActionException e, GetConsultAppAlipayParametersResponse s) {
                            super.onError(e, s);
                            if (e.getRet() == -99) {


                                Log.e("actionException", "进入到这里。");
                                // This overload of newInstance takes no button labels, unlike the
                                // WeChat dialogs, so the dialog's own default labels apply.
                                TipMsgFragmentV2.newInstance(e.getErrorMsg(), new TipMsgFragmentV2.TipButtonListener() {
                                    @Override
                                    public void onClickOk() {
                                        String hasActivedConsultOrderId = ((GetConsultAppAlipayParametersResponse) e.getData()).getActivedConsultOrderId();
                                        Log.e("actionException", "" + hasActivedConsultOrderId);
                                        Intent intent = UsunChatActivity.getIntent(PaymentActivity.this, hasActivedConsultOrderId, doctorNameParam);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancle() {
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());

                            }
                        }

                        @Override
                        public void onResult(GetConsultAppAlipayParametersResponse getConsultAppAlipayParametersResponse, String s, int i) {


                            // Only here is the response null-checked; a null reply simply ends the
                            // click with no dialog and no payment.
                            if (getConsultAppAlipayParametersResponse != null) {
                                if (getConsultAppAlipayParametersResponse.isHasActivedConsultOrder()) {
                                    TipMsgFragmentV2.newInstance(getConsultAppAlipayParametersResponse.getHasActivedConsultOrderTip(), new TipMsgFragmentV2.TipButtonListener() {
                                        @Override
                                        public void onClickOk() {

                                            Intent intent = UsunChatActivity.getIntent(PaymentActivity.this, orderId, doctorNameParam);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                            startActivity(intent);
                                            finish();

                                        }

                                        @Override
                                        public void onClickCancle() {
                                            finish();
                                        }
                                    }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());
                                } else {
                                    toAliPay(getConsultAppAlipayParametersResponse);
                                }
                            }
                        }
                    });
                }
                break;
            // Selecting a method only changes flag_now and swaps the icons; no request is made
            // until the pay button is clicked.
            case R.id.ll_wechativ:
                flag_now = flag_wechat;
                ivAlipay.setImageResource(check);
                ivWechat.setImageResource(payCheck);
                break;
            case R.id.ll_aliiv:

                flag_now = flag_alipay;
                ivAlipay.setImageResource(payCheck);
                ivWechat.setImageResource(check);

                break;
        }
    };

    /**
     * Starts the Alipay SDK with the server-signed parameter string; only onSuccess acts, while
     * onData and onFail leave the user on this screen.
     */
    void toAliPay(GetConsultAppAlipayParametersResponse getConsultAppAlipayParametersResponse) {
        PayManager.getManager().goAliPay(this, getConsultAppAlipayParametersResponse.getParameters(), new PayManager.OnResultListener() {
            @Override
            public void onData(String resultStatus, String result) {

            }

            @Override
            public void onSuccess() {
                // A successful Alipay result still needs the server confirmation in toServerInfo
                // before the chat opens.
                toServerInfo();
            }


            @Override
            public void onFail(PayResult payResult) {

            }
        });

    }

    /**
     * onResume also follows onCreate and every return from another app, so with WeChat selected
     * the confirmation request is sent on first display and again after each return from WeChat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With Alipay selected nothing runs here, because Alipay's result arrives through the
        // PayManager callback instead.
        if (flag_now == flag_wechat)
            checkWechatPay();
    }

    /**
     * Asks the server to record the WeChat payment for this order; what the server answers decides
     * whether onResult or the base error handling runs.
     */
    private void checkWechatPay() {

        HandleConsultWxAppPaySuccessAction action = new HandleConsultWxAppPaySuccessAction();
        action.setConsultOrderId(orderId);


        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object o, String s, int i) {
                // Any successful reply, whatever its body, opens the chat with this order and the
                // doctor string, then closes the payment screen.
                Intent intent = UsunChatActivity.getIntent(PaymentActivity.this, orderId, doctorNameParam);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Confirms the Alipay payment with the server, the Alipay counterpart of checkWechatPay.
     */
    private void toServerInfo() {

        HandleConsultAppAlipayPaySuccessAction action = new HandleConsultAppAlipayPaySuccessAction();
        action.setConsultOrderId(orderId);

        // Passes null as the first argument where every other request here passes the activity.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {

            @Override
            public void onError(ActionException e, Object s) {
                super.onError(e, s);
            }

            @Override
            public void onResult(Object o, String s, int i) {
                // As with WeChat, a successful confirmation opens the chat for this order and
                // finishes the payment screen.
                Intent intent = UsunChatActivity.getIntent(PaymentActivity.this, orderId, doctorNameParam);
                startActivity(intent);
                finish();
            }
        });

    }
}
