/*
 * Shows the result of a consultation payment and the order details. It reads a saved consultation
 * id from shared preferences, fetches that consultation from the server and fills the screen from
 * the first record returned. showPayStatus picks success or failure content from PayStatus and
 * stores it in payStatus, which onClick later reads to choose between the doctor detail screen and
 * the payment screen. Until a record arrives payStatus stays 0, so a click goes to payment. On
 * success, the earlier screens of the purchase flow are closed through the shared activity stack.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeInheritanceQuestInfo;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果界面
 */
public class PayResultActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.mine_selfinfo_save)
    TextView mineSelfinfoSave;
    @Bind(R.id.pay_result_state_image)
    ImageView payResultStateImage;
    @Bind(R.id.pay_result_state_text)
    TextView payResultStateText;
    @Bind(R.id.pay_result_state_des)
    TextView payResultStateDes;
    @Bind(R.id.pay_result_state_btn)
    TextView payResultStateBtn;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.doctor_time)
    TextView doctorTime;
    @Bind(R.id.doctor_number)
    TextView doctorNumber;
    @Bind(R.id.doctor_money)
    TextView doctorMoney;
    @Bind(R.id.doctor_paytype)
    TextView doctor_paytype;
    /**
     * Read in initViews and may be null; the intents build their extra with "" + disconsultedId,
     * so a null id is sent as the text "null".
     */
    private String disconsultedId;
    private HomeInheritanceQuestInfo.DataBean questInfo;
    /**
     * 1 means paid; any other value, including the default 0 before or without a loaded record, is
     * handled as a failed payment.
     */
    private int payStatus;


    @Override
    public int getLayoutId() {

        return R.layout.pay_result_ff;
    }

    @Override
    protected void initViews() {
        // Binding must come first because the load callback writes straight into the bound views.
        ButterKnife.bind(this);
        disconsultedId = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "inhertance_disconsultedid");
        if (disconsultedId != null) {
            loadConsultById(disconsultedId);
        }
    }

    @Override
    protected void initData() {


    }

    private void loadConsultById(String disconsultedId) {
        // The id is appended to the query string as is, without URL encoding.
        String url = "getIssueDisConsultedById?DisConsultedId=" + disconsultedId;
        // The TypeToken tells the callback to parse the result's data as an array of consultation
        // records.
        ApiCallback<HomeInheritanceQuestInfo.DataBean[]> consultCB = new ApiCallback<HomeInheritanceQuestInfo.DataBean[]>(
                new TypeToken<ApiResult<HomeInheritanceQuestInfo.DataBean[]>>() {
                }.getType(), true) {
            @Override
            public void onSuccess(int statusCode, String message, HomeInheritanceQuestInfo.DataBean[] obj) {
                onConsultLoaded(statusCode, message, obj);
            }

            public void onConsultLoaded(int statusCode, String message, HomeInheritanceQuestInfo.DataBean[] obj) {

                // Only the first returned record is shown and any extra records are ignored; an
                // empty array leaves the layout defaults in place and payStatus at 0.
                List<HomeInheritanceQuestInfo.DataBean> dataBeans = Arrays.asList(obj);
                if (dataBeans.size() != 0) {
                    questInfo = dataBeans.get(0);
                    showPayStatus(questInfo);
                }

            }

            // A failed request leaves the screen unfilled and payStatus at 0, so either button
            // leads back to payment.
            @Override
            public void onFail(int errorCode, String message) {

            }
        };
        ApiUtils.get(this, url, true, consultCB);
    }

    /**
     * Closes the five earlier screens of the purchase flow that are held in the activity stack, so
     * that backing out of the next screen does not return into them; it is called only on success.
     */
    private void finishPayFlow() {
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishActivityByClass(InheritanceDoctorDetailActivity.class);
        stack.finishActivityByClass(InheritanceFreeActivity.class);
        stack.finishActivityByClass(InheritanceMoneyActivity.class);
        stack.finishActivityByClass(InheritanceSearchDoctorActivity.class);
        stack.finishActivityByClass(PayActivity.class);
    }

    /**
     * Example: PayStatus 1 with DName set gives the success image, a start-consultation button and
     * a message naming the doctor, while PayStatus 0 or 2 gives the failure image and a pay-again
     * button.
     */
    private void showPayStatus(HomeInheritanceQuestInfo.DataBean params) {
        payStatus = params.PayStatus;
        if (payStatus == 1) {
            finishPayFlow();
            title.setText("支付成功");
            payResultStateText.setText("支付成功");
            payResultStateImage.setImageResource(R.mipmap.pay_sucess_image);
            payResultStateBtn.setText("开始咨询");
            // Without a doctor name, the success description keeps whatever text the layout holds.
            if (params.DName != null) payResultStateDes.setText("你已成功购买" + params.DName + "的遗传咨询服务,快去找医生咨询去吧！");

        } else {
            title.setText("支付失败");
            payResultStateBtn.setText("去支付");
            payResultStateText.setText("支付失败");
            payResultStateImage.setImageResource(R.mipmap.pay_error_image);
            payResultStateDes.setText("您的服务订单失败，需重新支付！");
        }
        if (params.DName != null) doctorName.setText(params.DName);
        if (params.CreateTime != null) doctorTime.setText(params.CreateTime);
        if (params.TradeNo != null) doctorNumber.setText(params.TradeNo);
        // Calling equals on the literal tolerates a null PayType; any value other than exactly
        // "AliPay", null included, is shown as WeChat payment.
        if ("AliPay".equals(params.PayType)) {
            doctor_paytype.setText("支付宝支付");
        } else {
            doctor_paytype.setText("微信支付");
        }
        // TotalFee is appended unformatted after the yuan sign.
        doctorMoney.setText("¥" + params.TotalFee);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fixed string is posted on every pause, including when another screen only covers
        // this one, so subscribers can receive it more than once.
        EventBus.getDefault().post("content://usun.app.y3861.com.inheritance");
    }

    @OnClick({R.id.mine_selfinfo_save, R.id.pay_result_state_btn})
    public void onClick(View view) {
        // Both buttons do the same thing, and only the result button also logs a statistics event.
        switch (view.getId()) {
            case R.id.mine_selfinfo_save:
                if (payStatus == 1) {
                    openDoctorDetail();
                } else {
                    openPay();
                }
                break;
            case R.id.pay_result_state_btn:
                StatUtils.logEvent("usun_PayConsult_PaySucceedBtn");
                if (payStatus == 1) {
                    openDoctorDetail();
                } else {
                    openPay();
                }
                break;
        }
        // Finishing after either click keeps this result screen from staying behind the screen
        // just opened.
        finish();
    }

    private void openDoctorDetail() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
        // Passes the id under the same key that initViews reads from preferences.
        intent.putExtra("inhertance_disconsultedid", "" + disconsultedId);
        startActivity(intent);

    }

    private void openPay() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), PayActivity.class);
        intent.putExtra("inhertance_disconsultedid", "" + disconsultedId);
        startActivity(intent);
    }
}
