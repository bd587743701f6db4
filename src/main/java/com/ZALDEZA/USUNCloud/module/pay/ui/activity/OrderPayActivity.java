/*
 * Shows one consult order and lets the user pay for it with WeChat Pay or Alipay. onCreate reads
 * the order id from the intent, loads the order detail into the views, and wires one click
 * listener to the pay button and both method rows. Choosing a row sets flag_now and swaps the
 * check icons. Pressing pay asks the server for parameters for the chosen method, then either
 * shows a tip dialog if another consult order is already active or hands off to the payment SDK.
 * After Alipay succeeds, toServerInfo reports the payment; for WeChat, each onResume with WeChat
 * selected asks the server to verify and then opens the chat.
 */
package com.ZALDEZA.USUNCloud.module.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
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
import com.github.johnpersano.supertoasts.library.SuperToast;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;
import com.zaldeza.basecommon.utils.SystemUtils;

public class OrderPayActivity extends BaseUsunActivity {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_payaction)
    TextView tvPayaction;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.rl_wechatpay)
    RelativeLayout rlWechatpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_ordertype)
    TextView tv_ordertype;
    @BindView(R.id.tv_questiontitle)
    TextView tv_questiontitle;
    @BindView(R.id.tv_doctorname)
    TextView tv_doctorname;
    @BindView(R.id.tv_ordermoney)
    TextView tv_ordermoney;

    /**
     * payCheck is the icon for the selected method and check is the icon for the other one; each
     * selection click sets one method icon to each.
     */
    private int payCheck = R.mipmap.ispaycheck;
    private int check = R.mipmap.paycheck;
    /**
     * flag_wechat and flag_alipay are distinct markers compared against flag_now. flag_now starts
     * at -1, which matches neither, so pressing pay before choosing a method runs no branch and
     * makes no request.
     */
    private int flag_wechat = 2;
    private int flag_alipay = 3;
    private int flag_now = -1;
    /**
     * onCreate overwrites this with the intent extra, which can be null; both pay branches refuse
     * a null id with a toast before sending anything.
     */
    private String orderId = "";

    /**
     * Launches the Alipay SDK with the signed Parameters string from the server. Only onSuccess
     * acts, reporting the payment through toServerInfo; onData and onFail have empty bodies, so a
     * failed payment leaves the screen as it is.
     */
    void toAliPay(GetConsultAppAlipayParametersResponse response) {
        PayManager.getManager().goAliPay(OrderPayActivity.this, response.getParameters(), new PayManager.OnResultListener() {
            @Override
            public void onSuccess() {
                toServerInfo();
            }

            @Override
            public void onData(String data, String msg) {

            }

            @Override
            public void onFail(PayResult result) {

            }
        });
    }

    /**
     * Tells the server that the Alipay payment for orderId succeeded. It passes null rather than
     * the activity as asyncPost's first argument, and onResult is empty, so the screen does not
     * react to the reply.
     */
    private void toServerInfo() {
        HandleConsultAppAlipayPaySuccessAction action = new HandleConsultAppAlipayPaySuccessAction();
        action.setConsultOrderId(orderId);
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)){
            @Override
            public void onResult(Object data, String message, int code) {

            }
        });
    }

    /**
     * One listener serves the pay button and both method rows, switching on the clicked view id.
     * The iv_wechat and iv_alipay icons are also registered in onCreate but have no case here, so
     * tapping the icons themselves does nothing.
     */
    private View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.tv_payaction:
                // The method recorded in flag_now decides which server call is made; the two
                // branches differ only in the action sent and in how payment is launched.
                if (flag_now == flag_wechat) {
                    if (orderId == null) {
                        SystemUtils.shortToast(OrderPayActivity.this,"订单ID为空");
                        return;
                    }
                    final GetConsultWxAppPayParamAction action = new GetConsultWxAppPayParamAction();
                    action.setConsultOrderId(orderId);
                    HttpManager.getInstance().asyncPost(OrderPayActivity.this, action, new BaseCallBack<GetConsultWxAppPayParamResponse>(new Gson().toJson(action)) {
                        @Override
                        public void onError(ActionException error, GetConsultWxAppPayParamResponse errorData) {
                            super.onError(error, errorData);
                        }

                        @Override
                        public void onResult(final GetConsultWxAppPayParamResponse response, String message, int code) {
                            // With no response object there is nothing to act on, so the click
                            // ends without feedback.
                            if (response == null) {
                                return;
                            }
                            // The server reports another consult order already active. The tip
                            // dialog closes this screen on either button, and only OK first opens
                            // the chat screen.
                            if (response.getIsHasActivedConsultOrder()) {
                                TipMsgFragmentV2.newInstance(response.getHasActivedConsultOrderTip(), new TipMsgFragmentV2.TipButtonListener() {
                                    @Override
                                    public void onClickOk() {
                                        startActivity(new Intent(OrderPayActivity.this, UsunChatActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancle() {
                                        finish();
                                    }
                                }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());
                            } else {
                                // getPayRequest builds the WeChat PayReq from the response, and a
                                // null result skips sendReq. The payment outcome is not read here;
                                // onResume checks it when the user returns to this screen.
                                PayReq payRequest = PayManager.getManager().getPayRequest(response);
                                if (payRequest != null) {
                                    UsunApp.getWeixin().sendReq(payRequest);
                                }
                            }
                        }
                    });
                } else if (flag_now == flag_alipay) {
                    if (orderId == null) {
                        SystemUtils.shortToast(OrderPayActivity.this,"订单ID为空");
                        return;
                    }
                    final GetConsultAppAlipayParametersAction action = new GetConsultAppAlipayParametersAction();
                    action.setConsultOrderId(orderId);
                    HttpManager.getInstance().asyncPost(OrderPayActivity.this, action, new BaseCallBack<GetConsultAppAlipayParametersResponse>(new Gson().toJson(action)) {
                        @Override
                        public void onResult(final GetConsultAppAlipayParametersResponse response, String message, int code) {
                            if (response != null) {
                                // Same active-order handling as the WeChat branch; otherwise the
                                // response goes straight to toAliPay.
                                if (response.isHasActivedConsultOrder()) {
                                    TipMsgFragmentV2.newInstance(response.getHasActivedConsultOrderTip(), new TipMsgFragmentV2.TipButtonListener() {
                                        @Override
                                        public void onClickOk() {
                                            startActivity(new Intent(OrderPayActivity.this, UsunChatActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void onClickCancle() {
                                            finish();
                                        }
                                    }).show(getSupportFragmentManager(), TipMsgFragmentV2.class.getSimpleName());
                                } else {
                                    toAliPay(response);
                                }
                            }

                        }
                    });
                }
                break;
            // Selecting a method only records it and flips the two icons; no request is made until
            // the pay button is pressed.
            case R.id.rl_wechatpay:
                flag_now = flag_wechat;
                ivAlipay.setImageResource(check);
                ivWechat.setImageResource(payCheck);
                break;
            case R.id.rl_alipay:
                flag_now = flag_alipay;
                ivAlipay.setImageResource(payCheck);
                ivWechat.setImageResource(check);
                break;
        }
    };

    /**
     * Asks the server to confirm the WeChat payment for orderId. When onResult fires, it toasts
     * the server's message, and once that toast is dismissed it opens the chat for this order and
     * closes the activity.
     */
    private void checkWechatPay() {
        HandleConsultWxAppPaySuccessAction action = new HandleConsultWxAppPaySuccessAction();
        action.setConsultOrderId(orderId);
        HttpManager.getInstance().asyncPost(OrderPayActivity.this, action, new BaseCallBack<Object>(new Gson().toJson(action)){
            @Override
            public void onResult(Object data, String message, int code) {
                SystemUtils.shortToast(OrderPayActivity.this, message, new SuperToast.OnDismissListener() {
                    @Override
                    public void onDismiss(View view, Parcelable token) {
                        Intent intent = UsunChatActivity.getIntent(OrderPayActivity.this, orderId);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag_now keeps flag_wechat once WeChat is chosen, so every later resume triggers this
        // check, for example on returning from the WeChat app. The first resume after onCreate
        // does not, because flag_now is still -1 then.
        if(flag_now == flag_wechat){
            //检验支付结果
            checkWechatPay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Binding must come before setOnCLickListener, because the views passed to it are the
        // fields that ButterKnife fills.
        ButterKnife.bind(this);
        setOnCLickListener(listener, ivWechat, ivAlipay, tvPayaction, rlWechatpay, rlAlipay);
        // The extra key is spelled CosultOrderId; a caller using any other spelling leaves orderId
        // null.
        orderId = getIntent().getStringExtra("CosultOrderId");
        // A missing id only shows a toast; the activity stays open and getOrderInfo still runs
        // with a null id.
        if(orderId ==null){
            SystemUtils.shortToast(OrderPayActivity.this,"订单id 为空");
        }
        getOrderInfo();
    }

    /**
     * Requests the order detail for orderId and fills five text views from ConsultOrderDetail; a
     * null response leaves the views as the layout defines them.
     */
    private void getOrderInfo() {
        GetConsultOrderDetailAction action = new GetConsultOrderDetailAction();
        action.setConsultOrderId(orderId);
        HttpManager.getInstance().asyncPost(OrderPayActivity.this, action, new BaseCallBack<GetConsultOrderDetailResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(GetConsultOrderDetailResponse response, String message, int code) {
                if (response != null) {
                    tv_ordernum.setText(response.getConsultOrderDetail().getOrderNo());
                    tv_ordertype.setText(response.getConsultOrderDetail().getBusinessCategoryName());
                    tv_doctorname.setText(response.getConsultOrderDetail().getDoctorName());
                    // The fee is concatenated onto "" to guarantee a String and then formatted by
                    // SystemUtils.addM before it is shown.
                    tv_ordermoney.setText(SystemUtils.addM("" + response.getConsultOrderDetail().getPayTotalFee()));
                    tv_questiontitle.setText(response.getConsultOrderDetail().getQuestionDescrition());
                }
            }

            @Override
            public void onError(ActionException error, GetConsultOrderDetailResponse errorData) {
                super.onError(error, errorData);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
