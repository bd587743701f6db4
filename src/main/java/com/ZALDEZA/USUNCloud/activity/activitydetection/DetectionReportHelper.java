/*
 * Given an order number, hospital name and address, and a fallback report URL, requestReport
 * fetches the order's report list and chooses how to show it. More than one report opens a list
 * screen. A single report with a ReportPath opens its detail screen. Every other result opens the
 * web screen if reportUrl is non-empty, or else a pickup dialog with the hospital's name and
 * address. A failed request only shows the server message as a toast.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionReportInfo;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DetectionReportHelper {
    private Activity activity;
    private String orderNo;
    private String hospitalName;
    private String address;
    private String reportUrl;

    /**
     * The values are stored as given, and any of the strings may be null; the null checks below
     * handle this.
     */
    public DetectionReportHelper(Activity activity, String orderNo, String hospitalName, String address, String reportUrl) {
        this.reportUrl = reportUrl;
        this.activity = activity;
        this.orderNo = orderNo;
        this.address = address;
        this.hospitalName = hospitalName;
    }

    public void requestReport() {
        // Only the first page (nextRow=0) of reports for the order is requested.
        String url =
                "getApp_InspectionOrderReportList?nextRow=0&OrderNo="
                        + orderNo;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DetectionReportInfo>(new TypeToken<ApiResult<DetectionReportInfo>>() {
        }.getType(), true) {

            @Override
            public void onSuccess(int code, String message, final DetectionReportInfo report) {
                // A null response or a null list also falls through to the web or pickup fallback.
                if (report != null && report.InspectionReportList != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast to ArrayList lets the whole list go into the Intent as a
                            // Serializable extra.
                            ArrayList<DetectionReportInfo.InspectionOrderListBean> reports = (ArrayList<DetectionReportInfo.InspectionOrderListBean>) report.InspectionReportList;
                            // The report count picks the screen: more than 1 shows the list,
                            // exactly 1 is checked for a path, and 0 takes the fallback.
                            if (reports.size() > 1) {
                                Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionReportAllActivity.class);
                                intent.putExtra("detection_report", reports);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                            } else if (reports.size() == 1) {
                                DetectionReportInfo.InspectionOrderListBean reportBean = reports.get(0);
                                // A single report without a file path takes the same fallback as
                                // no reports.
                                if (reportBean.ReportPath == null || TextUtils.isEmpty(reportBean.ReportPath)) {
                                    openReportOrWeb(activity);
                                } else {
                                    Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionReportDetailActivity.class);
                                    intent.putExtra("detection_report", reportBean);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                                }

                            } else {
                                openReportOrWeb(activity);
                            }
                        }
                    });

                } else {
                    openReportOrWeb(activity);
                }
            }

            @Override
            public void onFail(int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastText(message);
                    }
                });
            }


        });
    }

    private void openReportOrWeb(Activity activity) {
        // A null or empty reportUrl leads to the pickup dialog instead of the web page.
        if (reportUrl != null && !TextUtils.isEmpty(reportUrl)) {

            Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionReportWebActivity.class);
            intent.putExtra("web_url", reportUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        } else {
            showPickupDialog();

        }
    }

    private void showPickupDialog() {
        // Each line of the dialog text is filled only when its value is non-empty; otherwise the
        // layout's own text stays.
        LinearLayout content = (LinearLayout) ResourceUtils.inflateView(R.layout.dialog_layout_report);
        TextView name = (TextView) content.findViewById(R.id.hosptail_name);
        TextView address1 = (TextView) content.findViewById(R.id.hosptail_address);
        if (hospitalName != null && !TextUtils.isEmpty(hospitalName)) {
            name.setText("请前往" + hospitalName + "领取检测报告");
        }
        if (address != null && !TextUtils.isEmpty(address)) {
            address1.setText("地址：" + address);
        }

        // Both button handlers are empty, so a button only does what CommonDialog itself does.
        new CommonDialog(activity, null, "", content, ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel), false) {
            @Override
            protected void onPositiveClick() {
            }

            @Override
            protected void onNegativeClick() {
            }


        };

    }
}
