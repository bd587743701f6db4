/*
 * Shows one detection order, loaded by the id in the launching Intent, and lets the user act on
 * it. initData reads the id and calls loadOrderDetail, whose callback stores the result in the
 * orderBean field and calls fillOrderDetail on the UI thread. fillOrderDetail writes each value
 * into its TextView and hides empty ones. showOrderStatus maps the order and pay status codes to a
 * state text, an image and two buttons' labels, visibility and enabled state. onClick reads the
 * same orderBean. Confirmed actions run through showConfirmDialog and postOrderAction, which then
 * either close the screen after a delete or reload the order.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

/**
 * 检测订单详情页面
 */
public class DetectionOrderDetailActivity extends BaseActivity {
    @Bind(R.id.detection_order_detail_order_code)
    TextView detectionOrderDetailOrderCode;
    @Bind(R.id.detection_order_detail_state)
    TextView detectionOrderDetailState;
    @Bind(R.id.detection_order_detail_project_name)
    TextView detectionOrderDetailProjectName;
    @Bind(R.id.detection_order_detail_project_des)
    TextView detectionOrderDetailProjectDes;
    @Bind(R.id.detection_order_detail_project_img)
    ImageView detectionOrderDetailProjectImg;
    @Bind(R.id.detection_order_detail_project_jiance_code)
    TextView detectionOrderDetailProjectJianceCode;
    @Bind(R.id.detection_order_detail_project_go_home_time)
    TextView detectionOrderDetailProjectGoHomeTime;
    @Bind(R.id.detection_order_detail_project_go_home_address)
    TextView detectionOrderDetailProjectGoHomeAddress;
    @Bind(R.id.detection_order_detail_project_user_name)
    TextView detectionOrderDetailProjectUserName;
    @Bind(R.id.detection_order_detail_project_user_gender)
    TextView detectionOrderDetailProjectUserGender;
    @Bind(R.id.detection_order_detail_project_user_age)
    TextView detectionOrderDetailProjectUserAge;
    @Bind(R.id.detection_order_detail_project_user_code)
    TextView detectionOrderDetailProjectUserCode;
    @Bind(R.id.detection_order_detail_project_user_phone)
    TextView detectionOrderDetailProjectUserPhone;
    @Bind(R.id.detection_order_detail_order_money)
    TextView detectionOrderDetailOrderMoney;
    // 复制订单编号
    @Bind(R.id.detection_order_detail_order_copy)
    TextView detectionOrderDetailOrderCopy;
    @Bind(R.id.detection_order_detail_order_doctor)
    TextView detectionOrderDetailOrderDoctor;
    @Bind(R.id.detection_order_detail_order_xiadan_time)
    TextView detectionOrderDetailOrderXiadanTime;
    @Bind(R.id.detection_order_detail_order_pay_time)
    TextView detectionOrderDetailOrderPayTime;
    @Bind(R.id.detection_order_detail_order_tuikuan_time)
    TextView detectionOrderDetailOrderTuikuanTime;
    @Bind(R.id.detection_order_detail_order_cancle)
    TextView detectionOrderDetailOrderCancle;

    @Bind(R.id.detection_order_detail_project_hosptail_time)
    TextView detectionOrderDetailProjectHosptailTime;
    @Bind(R.id.detection_order_detail_project_hosptail_name)
    TextView detectionOrderDetailProjectHosptailName;
    @Bind(R.id.detection_order_detail_project_hosptail_address)
    TextView detectionOrderDetailProjectHosptailAddress;
    @Bind(R.id.detection_order_detail_project_hosptail_phone)
    TextView detectionOrderDetailProjectHosptailPhone;


    @Bind(R.id.detection_order_detail_cancle_btn)
    TextView detectionOrderDetailCancleBtn;
    @Bind(R.id.detection_order_detail_look_btn)
    TextView detectionOrderDetailLookBtn;

    /**
     * Order id taken from the "detection_order_id" Intent extra. It is sent as orderId in the
     * detail request and stays null when the extra is missing.
     */
    private String detectionOrderId;
    /**
     * Last order loaded from the server; it is null until the first load succeeds. That is why
     * every click branch and contactService check it first. showOrderStatus reads TotalFee from
     * this field rather than from a parameter.
     */
    private DetectionOredrDetailInfo.InspectionOrderListBean orderBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_order_detail;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        detectionOrderId = getIntent().getStringExtra("detection_order_id");
        // With no id nothing is requested, so orderBean stays null and every button does nothing.
        if (detectionOrderId != null) {
            // false means the first load is not posted through EventBusUtil; only reloads after an
            // order action are.
            loadOrderDetail(false);
        }
    }

    /**
     * 订单框框 填充订单信息
     *
     * @param orderBean
     */
    @SuppressLint("WrongConstant")
    private void fillOrderDetail(DetectionOredrDetailInfo.InspectionOrderListBean orderBean) {
        // Closes the loading indicator shown by loadOrderDetail before the views are filled.
        SVProgressHUD.dismiss(this);

        // Runs first so the buttons, state text and image match the new order. It reads the
        // orderBean field, which the load callback has already set to this same object.
        showOrderStatus(orderBean.OrderStatus, orderBean.PayStatus);//获取订单和支付的状态，显示在页面
        // An empty prefix shows the value alone. Each setTextOrHide call hides its view when the
        // value is null or empty.
        setTextOrHide(detectionOrderDetailProjectName, orderBean.inspectionName, "");// 文字
        setTextOrHide(detectionOrderDetailProjectDes, orderBean.Introduction, "");// 文字

        setTextOrHide(detectionOrderDetailProjectHosptailName, orderBean.HospitalName, "检测医院：");//文字
        setTextOrHide(detectionOrderDetailProjectJianceCode, orderBean.InspectionCode, "检测码：");//文字
        setTextOrHide(detectionOrderDetailProjectHosptailAddress, orderBean.HospitalAddress, "医院地址：");//文字
        setTextOrHide(detectionOrderDetailProjectHosptailPhone, orderBean.ContactNum, "医院联系电话：");//文字
        // Date fields go through setDateTextOrHide, which reformats the server string before
        // adding the prefix.
        setDateTextOrHide(detectionOrderDetailProjectHosptailTime, orderBean.MakeTime, "预约日期：");//时间文字

        setTextOrHide(detectionOrderDetailProjectUserName, orderBean.PName, "姓名：");
        setTextOrHide(detectionOrderDetailProjectUserGender, orderBean.PSex, "性别：");
        setTextOrHide(detectionOrderDetailProjectUserCode, orderBean.PIdCard, "身份证号：");
        setTextOrHide(detectionOrderDetailProjectUserPhone, orderBean.PMobile, "电话号码：");

        // 用出生日期算出年龄
        if (orderBean.Birthday != null && !TextUtils.isEmpty(orderBean.Birthday)) {
            // The birthday gets a midnight time appended, so a value B is passed to DateUtils as B
            // + " 00:00:00". With no birthday the age line is hidden.
            detectionOrderDetailProjectUserAge.setVisibility(View.VISIBLE);
            detectionOrderDetailProjectUserAge.setText("年龄：" + DateUtils.formatBabyAgeFromBirth(orderBean.Birthday + " 00:00:00"));
        } else {
            detectionOrderDetailProjectUserAge.setVisibility(View.GONE);
        }
        setTextOrHide(detectionOrderDetailOrderCode,orderBean.OrderNo, "订单编号：");
        setTextOrHide(detectionOrderDetailOrderDoctor, orderBean.DUserName, "推荐医生：");

        setDateTextOrHide(detectionOrderDetailOrderXiadanTime, orderBean.CreateTime, "下单时间：");
        setDateTextOrHide(detectionOrderDetailOrderTuikuanTime, orderBean.RefundTime, "退款时间：");
        setDateTextOrHide(detectionOrderDetailOrderCancle, orderBean.CancelTime, "取消时间：");
        setDateTextOrHide(detectionOrderDetailOrderPayTime, orderBean.PayTime, "支付时间：");

        // An IsFree of 1 shows a string resource in place of a price. Any other value shows a ¥
        // sign followed by TotalFee formatted by SystemUtils.formatMoney.
        if (orderBean.IsFree == 1) {//免费
            detectionOrderDetailOrderMoney.setText("订单金额：" + ResourceUtils.getString(R.string.yuyue_zaixian));
        } else {
            detectionOrderDetailOrderMoney.setText("订单金额：¥" + SystemUtils.formatMoney(orderBean.TotalFee));
        }

    }

    /**
     * First resets both buttons to visible, with the right one disabled and carrying the report
     * label; the branches below then change them. A status code that no case matches keeps this
     * reset state, with an empty state text and an empty left label.
     */
    @SuppressLint("WrongConstant")
    private void showOrderStatus(int status, int payStatus) {
        String stateString = "";
        String leftButton = "";
        String rightButton = ResourceUtils.getString(R.string.detection_order_look_report);
        detectionOrderDetailLookBtn.setVisibility(View.VISIBLE);
        detectionOrderDetailCancleBtn.setVisibility(View.VISIBLE);
        detectionOrderDetailLookBtn.setEnabled(false);

        // PayStatus 3 is checked before the order status. The left button gets the cancel-refund
        // label and the right button is hidden, and onClick sends the left button to
        // InspectionOrderCancelRefund for the same code.
        if (payStatus == 3) {
            stateString = ResourceUtils.getString(R.string.detection_pay_state_3);
            leftButton = ResourceUtils.getString(R.string.detection_order_cancle_tuikuan);
            detectionOrderDetailLookBtn.setVisibility(View.GONE);
            // Only order statuses 1 and 2 set an image here; any other status keeps whatever image
            // the view already showed.
            switch (status) {
                case 1:
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_0);
                    break;
                case 2:
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_1);
                    break;

            }
        } else {
            // Statuses 0, 7 and 8 share one image and are split by PayStatus below.
            switch (status) {
                case 0:
                case 7:
                case 8:
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_0);
                    switch (payStatus) {
                        // Example: status 0 with PayStatus 0 shows the pay state, a cancel label
                        // on the left and an enabled pay label on the right. onClick then sends
                        // the left button to InspectionOrderCancel and the right one to the pay
                        // screen.
                        case 0:
                            stateString = ResourceUtils.getString(R.string.detection_pay_state_0);
                            rightButton = ResourceUtils.getString(R.string.detection_order_pay);
                            leftButton = ResourceUtils.getString(R.string.detection_order_cancle);
                            detectionOrderDetailLookBtn.setEnabled(true);
                            break;
                        // PayStatus 1 leaves the reset values: an empty state and left label, and
                        // a disabled report button.
                        case 1:
                            // 状态和左按钮都不显示文字
                            break;
                        case 2:
                            stateString = ResourceUtils.getString(R.string.detection_pay_state_2);
                            leftButton = ResourceUtils.getString(R.string.detection_order_detele);
                            detectionOrderDetailLookBtn.setVisibility(View.GONE);
                            break;

                    }
                    break;

                case 1:
                    stateString = ResourceUtils.getString(R.string.detection_order_state_1);
                    leftButton = ResourceUtils.getString(R.string.detection_order_tuikuan);
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_0);
                    detectionOrderDetailLookBtn.setVisibility(View.GONE);
                    // A TotalFee of 0 hides the left button, so the refund label is not offered.
                    detectionOrderDetailCancleBtn.setVisibility(orderBean.TotalFee == 0 ? View.GONE : View.VISIBLE);
                    break;

                case 2:
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_1);
                    stateString = ResourceUtils.getString(R.string.detection_order_state_2);
                    leftButton = ResourceUtils.getString(R.string.detection_order_tuikuan);
                    detectionOrderDetailCancleBtn.setVisibility(orderBean.TotalFee == 0 ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    stateString = ResourceUtils.getString(R.string.detection_order_state_3);
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_2);
                    // Statuses 3 to 5 hide the left button and leave the right one visible but
                    // disabled.
                    detectionOrderDetailCancleBtn.setVisibility(View.GONE);
                    break;
                case 4:
                    stateString = ResourceUtils.getString(R.string.detection_order_state_4);
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_2);
                    detectionOrderDetailCancleBtn.setVisibility(View.GONE);
                    break;
                case 5:
                    stateString = ResourceUtils.getString(R.string.detection_order_state_5);
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_3);
                    detectionOrderDetailCancleBtn.setVisibility(View.GONE);
                    break;
                case 6:
                    stateString = ResourceUtils.getString(R.string.detection_order_state_6);
                    leftButton = ResourceUtils.getString(R.string.detection_order_detele);
                    detectionOrderDetailLookBtn.setVisibility(View.GONE);
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_0);
                    break;
                case 9:
                    stateString = ResourceUtils.getString(R.string.detection_order_state_9);
                    detectionOrderDetailProjectImg.setImageResource(R.mipmap.detection_order_detail_4);
                    leftButton = ResourceUtils.getString(R.string.detection_order_detele);
                    // Status 9 is the one order status that enables the button while it still
                    // carries the report label. onClick then opens the report through
                    // DetectionReportHelper.
                    detectionOrderDetailLookBtn.setEnabled(true);
                    break;
            }
        }
        // The texts are applied once at the end, so each branch only has to set the three strings.
        detectionOrderDetailState.setText(stateString);//订单状态
        detectionOrderDetailLookBtn.setText(rightButton);//右按钮
        detectionOrderDetailCancleBtn.setText(leftButton);//左按钮
    }

    /**
     * 请求订单详情
     */
    private void loadOrderDetail(boolean isChange) {
        // The indicator is dismissed by fillOrderDetail on success or by onFail otherwise.
        SVProgressHUD.showWithStatus(this, ResourceUtils.getString(R.string.loading_nuli));
        // Final copy so the anonymous callback can read the flag.
        final boolean finalIsChange = isChange;
        // The order id goes into the query string, and the TypeToken tells ApiCallback to parse
        // the reply as ApiResult<DetectionOredrDetailInfo>.
        ApiUtils.get(ResourceUtils.getAppContext(), "getApp_Inspection_Detail?orderId=" + detectionOrderId, true,
                new ApiCallback(new TypeToken<ApiResult<DetectionOredrDetailInfo>>() {
                }.getType(), true) {
                    @Override
                    public void onSuccess(int statusCode, String desc, Object data) {
                        handleSuccess(statusCode, desc, (DetectionOredrDetailInfo) data);
                    }

                    public void handleSuccess(int statusCode, String desc, final DetectionOredrDetailInfo result) {
                        // A reply without a result or without InspectionOrderList is handled as a
                        // failure, which only dismisses the indicator.
                        if (result != null && result.InspectionOrderList != null) {
                            // The field write and the view updates are posted to the main thread,
                            // because views may only be touched there.
                            DetectionOrderDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    orderBean = result.InspectionOrderList;
                                    // Only reloads after an action set this flag, so subscribers
                                    // get changed orders but not the first load.
                                    if (finalIsChange) {
                                        EventBusUtil.post(orderBean);//发布当前的orderBean
                                    }
                                    fillOrderDetail(orderBean);//添加订单信息
                                }
                            });
                        } else {
                            onFail(statusCode, desc);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String desc) {
                        DetectionOrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.dismiss(DetectionOrderDetailActivity.this);
                            }
                        });
                    }
                });
    }

    /**
     * 向客服咨询当前订单
     */
    private void contactService() {
        // Does nothing before an order is loaded, since both the dialog text and the
        // customer-service data come from orderBean.
        if (orderBean != null) {
            new CommonDialog(this, null, "向客服咨询订单：" + orderBean.OrderNo,
                    ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel)) {

                @Override
                protected void onPositiveClick() {
                    // Passes the order id, name, introduction and order number to
                    // JumpHelper.jumpKeFu as one InspectionListBean.
                    DetectionProjectAllInfo.InspectionListBean bean = new DetectionProjectAllInfo.InspectionListBean(orderBean.orderId,
                            orderBean.inspectionName, orderBean.Introduction, orderBean.OrderNo);
                    JumpHelper.getInstance(ResourceUtils.getAppContext()).jumpKeFu(bean);
                }

                @Override
                protected void onNegativeClick() {

                }
            };
        }
    }

    /**
     * Receives clicks from the four ids; the binder routes them all here, and the view id picks
     * the action.
     */
    @OnClick({R.id.detection_order_detail_order_copy, R.id.detection_order_detail_look_btn,
            R.id.detection_order_detail_cancle_btn, R.id.go_kefu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_kefu:
                contactService();
                break;
            // 复制订单号
            case R.id.detection_order_detail_order_copy:
                // Nothing is copied and no toast is shown until an order with a number has been
                // loaded.
                if (orderBean != null && orderBean.OrderNo != null) {
                    SystemUtils.copyToClipboard(orderBean.OrderNo);
                    ToastUtils.showToastText("已复制到粘贴板");
                }
                break;
            //取消
            case R.id.detection_order_detail_cancle_btn:
                if (orderBean != null) {
                    // The order of these checks matters: PayStatus 3 wins over any order status.
                    // For example, status 1 with PayStatus 3 cancels the refund rather than
                    // applying for one. Only the last branch passes isDelete as true.
                    if (orderBean.PayStatus == 3) {//退款的状态
                        showConfirmDialog("确定取消退款？", "InspectionOrderCancelRefund",
                                orderBean.OrderNo, "取消退款成功", false);
                    } else if (orderBean.OrderStatus == 1 || orderBean.OrderStatus == 2) //申请退款
                    {
                        showConfirmDialog("确定申请退款？", "InspectionOrderRefund",
                                orderBean.OrderNo, "申请退款成功", false);
                    } else if (orderBean.OrderStatus == 0 && orderBean.PayStatus == 0) //取消订单
                    {
                        showConfirmDialog("确定取消订单？", "InspectionOrderCancel",
                                orderBean.OrderNo, "取消订单成功", false);
                    } else if (orderBean.OrderStatus == 9 || orderBean.OrderStatus == 8 || orderBean.OrderStatus == 6
                            || ((orderBean.OrderStatus == 0 || orderBean.OrderStatus == 7) && orderBean.PayStatus == 2))
                    {//删除订单
                        showConfirmDialog("确定删除订单？", "InspectionOrderDel",
                                orderBean.OrderNo, "删除订单成功", true);
                    }
                }
                break;
            //查看报告或付款
            case R.id.detection_order_detail_look_btn:
                if (orderBean != null) {
                    // Status 9 opens the report, and status 0 with PayStatus 0 goes to payment.
                    // Any other state does nothing here.
                    if (orderBean.OrderStatus == 9)//查看报告
                    {
                        DetectionReportHelper reportHelper = new DetectionReportHelper(DetectionOrderDetailActivity.this, orderBean.OrderNo,
                                orderBean.HospitalName, orderBean.HospitalAddress, orderBean.ReportUrl);
                        reportHelper.requestReport();
                    } else if (orderBean.OrderStatus == 0 && orderBean.PayStatus == 0) //去付款
                    {
                        startPayActivity(orderBean.orderId + "");//到支付界面
                    }

                }
                break;
        }
    }
    /**
     * 到支付界面
     *
     * @param projectId
     */
    private void startPayActivity(String projectId) {
        // The application context is used, so FLAG_ACTIVITY_NEW_TASK is needed for startActivity
        // to accept the launch.
        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same extra key this screen reads in initData, with the order id as its value.
        intent.putExtra("detection_order_id", projectId);
        ResourceUtils.getAppContext().startActivity(intent);

        // Applies the forward transition animations when leaving this screen.
        this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }


    /**
     * 显示操作订单的确认对话框
     *
     * @param title
     * @param apiName
     * @param orderNo
     */
    private void showConfirmDialog(String title, final String apiName, final String orderNo, final String successMessage, final boolean isDelete) {
        // The message text is empty, so only the title states the action. Confirming calls
        // postOrderAction with the values captured here; cancelling does nothing.
        new CommonDialog(this, title, "", ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel)) {

            @Override
            protected void onPositiveClick() {
                postOrderAction(apiName, orderNo, successMessage, isDelete);
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * 申请退款，取消退款，删除订单， 取消订单
     * <p>
     * isDelete 用于标识是否是删除订单
     *
     * @param apiName
     * @param orderNo
     */
    private void postOrderAction(final String apiName, final String orderNo, final String successMessage, final boolean isDelete) {
        GmxLog.logInfo("orderNo..." + orderNo);
        // The order number is sent as a single OrderNo form field, and apiName selects the
        // endpoint.
        FormBody formBody = new FormBody.Builder().add("OrderNo", orderNo).build();
        // The reply is parsed as ApiResult<String>; the string result itself is not used.
        ApiUtils.post(this, apiName, formBody, true,
                new ApiCallback(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {

                    @Override
                    protected void onSuccess(int statusCode, String desc, Object data) {
                        handleSuccess(statusCode, desc, (String) data);
                    }

                    protected void handleSuccess(int statusCode, String desc, String result) {
                        // The success toast is shown on both the delete path and the reload path.
                        ToastUtils.showToastText(successMessage);
                        if (isDelete) {
                            // finish does not stop this method. The bean is still flagged and
                            // posted afterwards, and the backward transition is applied after
                            // finish.
                            DetectionOrderDetailActivity.this.finish();
                            orderBean.isDelete = true;
                            EventBusUtil.post(orderBean);
                            DetectionOrderDetailActivity.this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        } else {
                            // Any other action reloads the order with isChange true, so the
                            // refreshed bean is redrawn and also posted through EventBusUtil.
                            loadOrderDetail(true);
                        }

                    }

                    @Override
                    protected void onFail(int statusCode, final String desc) {
                        DetectionOrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failures show the server's desc through SVProgressHUD on the
                                // main thread and leave the screen as it was.
                                SVProgressHUD.showInfoWithStatus(DetectionOrderDetailActivity.this, desc);
                            }
                        });
                    }
                });
    }

    // 有字符串就显示TextView,显示string1 + 值

    /**
     * @param textView
     * @param string   值
     * @param string1  key值  文字描述
     */
    @SuppressLint("WrongConstant")
    private void setTextOrHide(TextView textView, String string, String string1) {
        // Example: a value "13" with prefix P shows P + "13". A null or empty value hides the view
        // instead, so no bare labels appear.
        if (string != null && !TextUtils.isEmpty(string)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(string1 + string);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    private void setDateTextOrHide(TextView textView, String string, String string1) {
        if (string != null && !TextUtils.isEmpty(string)) {
            textView.setVisibility(View.VISIBLE);
            // Same rule as setTextOrHide, except that DateUtils.formatDateString reformats the
            // value with pattern yyyy-MM-dd HH:mm before the prefix is added.
            textView.setText(string1 + DateUtils.formatDateString(string,"yyyy-MM-dd HH:mm"));
        } else {
            textView.setVisibility(View.GONE);
        }
    }


}
