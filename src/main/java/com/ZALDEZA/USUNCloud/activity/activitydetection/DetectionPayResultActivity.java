/*
 * Shows whether a detection order was paid and where the user goes next. initData loads the order
 * named by the id that DetectionPayActivity saved in shared preferences. showResult switches the
 * image, texts and button between the success and failure layouts according to PayStatus.
 * returnToOrder serves the back arrow, the main button and the system back key alike: on success
 * it closes the pay and project detail screens and opens the order detail, and otherwise it just
 * closes this screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionOredrDetailInfo;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;

public class DetectionPayResultActivity extends BaseActivity {
    @Bind(R.id.detection_pay_result_img)
    ImageView detectionPayResultImg;
    @Bind(R.id.detection_pay_result_state)
    TextView detectionPayResultState;
    @Bind(R.id.detection_pay_result_des)
    TextView detectionPayResultDes;
    @Bind(R.id.detection_pay_result_code)
    TextView detectionPayResultCode;
    @Bind(R.id.detection_pay_result_btn)
    Button detectionPayResultBtn;
    @Bind(R.id.detection_pay_result_tishi)
    TextView detectionPayResultTishi;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Stays false until showResult sees PayStatus 1, so a load that fails or returns nothing sends
     * every exit down the failure path.
     */
    private boolean paySuccess;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_pay_result;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        orderId = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "detection_pay_order_id");
        // onDestroy writes an empty string rather than removing the key, so both null and empty
        // mean there is no order to load.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            loadOrderDetail(orderId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "detection_pay_order_id", "");
    }

    private void loadOrderDetail(String orderId) {
        ApiUtils.get(ResourceUtils.getAppContext(), "getApp_Inspection_Detail?orderId=" + orderId, true,
                new ApiCallback(new TypeToken<ApiResult<DetectionOredrDetailInfo>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(int code, String msg, Object data) {
                        handleDetail(code, msg, (DetectionOredrDetailInfo) data);
                    }

                    private void handleDetail(int code, String msg, final DetectionOredrDetailInfo detail) {
                        if (detail != null && detail.InspectionOrderList != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DetectionOredrDetailInfo.InspectionOrderListBean data = detail.InspectionOrderList;
                                    showResult(data);
                                }
                            });
                        }
                    }

                    // A failed request does nothing: the layout keeps its default content and
                    // paySuccess stays false.
                    @Override
                    public void onFail(int code, String info) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key takes the same route as the on-screen
        // buttons.
        returnToOrder();

    }

    @SuppressLint("WrongConstant")
    private void showResult(DetectionOredrDetailInfo.InspectionOrderListBean orderListBean) {
        // Only PayStatus 1 counts as paid; any other value shows the failure layout.
        paySuccess = (orderListBean.PayStatus == 1 ? true : false);
        // orderId is replaced by the id from the response, turned into text, and returnToOrder
        // passes this value to the order detail screen.
        orderId = orderListBean.orderId+"";
        if (paySuccess) {
            detectionPayResultImg.setImageResource(R.mipmap.pay_sucess_image);
            detectionPayResultState.setText("支付成功");
            tvTitle.setText("支付成功");
            detectionPayResultState.setTextColor(ResourceUtils.getColor(R.color.main_color));
            detectionPayResultDes.setText("您已购买" + orderListBean.inspectionName + "项目");
            // Without an inspection code, the code line is removed with GONE. The failure branch
            // uses INVISIBLE, which keeps the line's space.
            if (orderListBean.InspectionCode != null) {
                detectionPayResultCode.setText("检测码:" + orderListBean.InspectionCode);
            } else {
                detectionPayResultCode.setVisibility(View.GONE);
            }
            detectionPayResultBtn.setText("查看订单详情");
            detectionPayResultTishi.setText(ResourceUtils.getString(R.string.detection_pay_success));
        } else {
            detectionPayResultImg.setImageResource(R.mipmap.pay_error);
            detectionPayResultState.setText("支付失败");
            tvTitle.setText("支付失败");
            detectionPayResultState.setTextColor(ResourceUtils.getColor(R.color.color_gray_ab));
            detectionPayResultDes.setText("支付失败，请稍后再试");
            detectionPayResultCode.setVisibility(View.INVISIBLE);
            detectionPayResultBtn.setText("返回");
            detectionPayResultTishi.setText(ResourceUtils.getString(R.string.detection_pay_error));
        }
    }

    @OnClick({R.id.back, R.id.detection_pay_result_btn})
    public void onClick(View view) {
        // Both ids lead to returnToOrder.
        switch (view.getId()) {
            case R.id.back:
            case R.id.detection_pay_result_btn:
                returnToOrder();
                break;
        }
    }

    private void returnToOrder() {
        if (paySuccess) {
            // Each finish is guarded against a null lookup, which covers a screen that is no
            // longer open.
            Activity activity = ActivityStack.findActivity(DetectionPayActivity.class);
            if(activity != null) {
                activity.finish();
            }
            Activity activity2 = ActivityStack.findActivity(DetectionProjectDetailActivity.class);
            if(activity2 != null) {
                activity2.finish();
            }
            // The order detail screen receives the same detection_order_id extra key that
            // DetectionPayActivity reads.
            Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionOrderDetailActivity.class);
            intent.putExtra("detection_order_id", orderId);
            startActivity(intent);
            overridePendingTransition(R.anim.next_in, R.anim.next_out);
        } else {
            // The failure path only sets the backward transition; finish below closes this screen
            // on both paths.
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
        }
        finish();
    }
}
