/*
 * Shows one tab's list of inspection orders, loaded from the server 20 rows at a time for a single
 * status value. The hosting activity calls getView2 to inflate, bind and register for events, then
 * setTitle to set the status and start the first load. loadOrders, onRefresh and onLoadMore share
 * nextRow, pageNo and loadMode, and showOrders applies each reply to the orders list that
 * OrderAdapter draws. Row buttons lead to cancel, delete, refund-cancel, pay, report or detail,
 * and a confirmed server action updates the row in place. openDetail records the chosen row so
 * that an event posted back later can update or remove it.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionOrderAllInfo;
import com.ZALDEZA.USUNCloud.bean.DetectionOredrDetailInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetectionOrderAllPager extends ActivityView implements XListView.XListViewListener {

    /**
     * Created in setTitle over the orders list itself, so changes to orders appear after
     * notifyDataSetChanged. It is null until then, which several callbacks check for.
     */
    private BaseListAdapter adapter;
    @Bind(R.id.date_empty_rl)
    RelativeLayout dateEmptyRl;

    /**
     * Row offset sent to the server, which moves in steps of 20 together with pageNo; for example,
     * pageNo 2 goes with nextRow 40.
     */
    private int nextRow;
    private int pageNo;
    /**
     * The tab's status value, sent as the OrderStatus query parameter and set from the tab index
     * string in setTitle.
     */
    private String orderStatus;

    @Bind(R.id.xListView)
    XListView mListView;
    /**
     * Shared backing list: showOrders fills it, the adapter draws it, and clicks, deletions and
     * the detail event index into it.
     */
    private List<DetectionOrderAllInfo.InspectionListBean> orders = new ArrayList<DetectionOrderAllInfo.InspectionListBean>();
    private final int loadMoreMode = 2;
    /**
     * Holds -1 before the first load, refreshMode after a pull refresh and loadMoreMode while
     * paging. Only loadMoreMode makes showOrders append instead of replace.
     */
    private int loadMode;
    public final int refreshMode = 1;
    public Activity activity8;

    public DetectionOrderAllPager(Activity activity) {
        super(activity);
        this.activity8 = activity;
    }

    /**
     * Set together by openDetail so that setComments knows which row the detail screen changed.
     * selectedPosition is an index into orders.
     */
    private DetectionOrderAllInfo.InspectionListBean selectedOrder;
    private int selectedPosition = 0;

    /**
     * Runs on the main thread for each detail bean posted on the event bus once getView2 has
     * registered this pager. It copies OrderStatus and PayStatus into the remembered order, so the
     * row is redrawn with the new labels. With isDelete it also removes the row at
     * selectedPosition if that index still exists; for example, selectedPosition 3 with 3 orders
     * removes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(DetectionOredrDetailInfo.InspectionOrderListBean orderListBean) {
        if (selectedOrder == null || adapter == null || orderListBean == null) {
            return;
        }
        selectedOrder.OrderStatus = orderListBean.OrderStatus;
        selectedOrder.PayStatus = orderListBean.PayStatus;
        if (orderListBean.isDelete) {
            if (orders.size() > selectedPosition) {
                orders.remove(selectedPosition);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Binding must happen here, before setTitle, because setTitle uses mListView. Each call
     * inflates a fresh view and calls EventBusUtil.register again.
     */
    @Override
    public View getView2() {
        View view = View.inflate(activity, R.layout.pager_detection_project, null);
        EventBusUtil.register(this);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Click positions are one ahead of orders: position 0 is ignored and position 1 opens
     * orders[0]. The adjusted index is what openDetail stores as selectedPosition.
     */
    public class OrderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position = position - 1;
            if (position < 0)
                return;
            DetectionOrderAllInfo.InspectionListBean orderBean = orders.get(position);
            openDetail(orderBean.orderId, orderBean, position);
        }
    }

    /**
     * Sets up the list for the status id given by the activity (the tab index as a string), resets
     * paging and starts the first load. Pull-to-load-more starts disabled, and only showOrders
     * turns it on once 20 or more orders are held. loadOrders is called before the adapter exists,
     * and showOrders skips the notification while the adapter is still null.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTitle(String id) {
        mListView.setOnItemClickListener(new OrderItemClickListener());
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        // -1 matches neither mode, so the first reply replaces the list.
        loadMode = -1;
        orderStatus = id;
        nextRow = 0;
        pageNo = 0;
        loadOrders(nextRow);
        adapter = new OrderAdapter(ResourceUtils.getAppContext(), orders, R.layout.item_detection_order_pager);
        mListView.setAdapter(adapter);
    }


    /**
     * Resets to the first page. Because loadMode is refreshMode, showOrders clears the list before
     * adding the reply, and the failure rollback in loadOrders does not apply because the request
     * row is 0.
     */
    @Override
    public void onRefresh() {
        nextRow = 0;
        loadMode = refreshMode;
        pageNo = 0;
        nextRow = 0;
        loadOrders(nextRow);
    }

    /**
     * Requests the next page only if the current one looks full. With pageNo 0 and 20 orders, 20 >
     * 20 is false, so pageNo becomes 1 and rows from 20 are requested; with 15 orders, 20 > 15
     * stops the footer instead. Both counters advance before the request, and loadOrders undoes
     * them if the request fails.
     */
    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;
        if ((pageNo + 1) * 20 > orders.size()) {
            mListView.stopLoadMore(true);
        } else {
            pageNo++;
            nextRow = nextRow + 20;
            loadOrders(nextRow);
        }
    }


    /**
     * Binds one order row. Every text and visibility is set on every call, so a reused row view
     * keeps no values from an earlier order.
     */
    private class OrderAdapter extends BaseListAdapter<DetectionOrderAllInfo.InspectionListBean> {

        public OrderAdapter(Context context, List<DetectionOrderAllInfo.InspectionListBean> list, int
                layoutId) {
            super(context, list, layoutId);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void convert(final ViewHolder holder, final DetectionOrderAllInfo.InspectionListBean item) {

            // A missing order number or name shows empty text, and a TotalFee of 0 shows the
            // yuyue_zaixian string instead of a price.
            holder.setText(R.id.item_detection_order_num, item.OrderNo == null ? "" : "订单号:" + item.OrderNo);
            holder.setText(R.id.item_detection_order_name, item.inspectionName == null ? "" : item.inspectionName);
            holder.setText(R.id.item_detection_order_money, item.TotalFee == 0 ? ResourceUtils.getString(R.string.yuyue_zaixian) : "¥" + SystemUtils.formatMoney(item.TotalFee));

            // The hospital name and appointment time rows are hidden when their value is null or
            // empty. The time goes through DateUtils.formatDateString with the pattern yyyy-MM-dd
            // HH:mm.
            TextView hosptailAddressView = (TextView) holder.getView(R.id.item_detection_order_hosptail_name);
            if (item.HospitalName == null || TextUtils.isEmpty(item.HospitalName)) {
                hosptailAddressView.setVisibility(View.GONE);
            } else {
                hosptailAddressView.setVisibility(View.VISIBLE);
                hosptailAddressView.setText(item.HospitalName);
            }

            TextView hosptailTimeView = (TextView) holder.getView(R.id.item_detection_order_time);
            if (item.MakeTime == null || TextUtils.isEmpty(item.MakeTime)) {
                hosptailTimeView.setVisibility(View.GONE);
            } else {
                hosptailTimeView.setVisibility(View.VISIBLE);
                hosptailTimeView.setText("预约日期:" + DateUtils.formatDateString(item.MakeTime,"yyyy-MM-dd HH:mm"));
            }

            TextView stateView = (TextView) holder.getView(R.id.item_detection_order_state);
            TextView cancel_deleteView = (TextView) holder.getView(R.id.item_detection_order_cancel_delete);
            TextView lookView = (TextView) holder.getView(R.id.item_detection_order_look);

            // The look button is hidden only for OrderStatus 1 without PayStatus 3. For example,
            // OrderStatus 1 with PayStatus 1 hides it, and with PayStatus 3 it shows the
            // refund-cancel label.
            if (item.OrderStatus == 1 && item.PayStatus != 3) {
                lookView.setVisibility(View.GONE);

            } else {
                lookView.setVisibility(View.VISIBLE);

            }

            // The cancel/delete button shows for OrderStatus 6 or for PayStatus 0 or 2. Its label
            // is chosen below, and its click action is decided separately in the listener.
            if (item.OrderStatus == 6 || item.PayStatus == 2 || item.PayStatus == 0) {
                cancel_deleteView.setVisibility(View.VISIBLE);
            } else {
                cancel_deleteView.setVisibility(View.GONE);
            }


            // Labels start empty, so a status pair not matched below leaves the row's texts blank.
            // PayStatus 3 takes priority over OrderStatus. For example, OrderStatus 0 with
            // PayStatus 0 gives the cancel label, pay state 0 and a padded pay label on the look
            // button.
            String state = "";
            String cancle_delete = "";
            String look = "";
            if (item.PayStatus == 3) {

                look = ResourceUtils.getString(R.string.detection_order_cancle_tuikuan);

                state = ResourceUtils.getString(R.string.detection_pay_state_3);
            } else {
                switch (item.OrderStatus) {
                    case 0:
                    case 7:
                    case 8:
                        switch (item.PayStatus) {
                            case 0:
                                cancle_delete = ResourceUtils.getString(R.string.detection_order_cancle);
                                state = ResourceUtils.getString(R.string.detection_pay_state_0);
                                look = "    " + ResourceUtils.getString(R.string.detection_order_pay) + "    ";
                                break;
                            case 1:
                                cancle_delete = ResourceUtils.getString(R.string.detection_order_detele);
                                state = ResourceUtils.getString(R.string.detection_pay_state_1);

                                break;
                            case 2:
                                cancle_delete = "    " + ResourceUtils.getString(R.string.detection_order_detele) + "    ";
                                look = ResourceUtils.getString(R.string.detection_order_look_detail);
                                state = ResourceUtils.getString(R.string.detection_pay_state_2);
                                break;
                            case 3:
                                look = ResourceUtils.getString(R.string.detection_order_cancle_tuikuan);
                                state = ResourceUtils.getString(R.string.detection_pay_state_3);
                                break;
                        }
                        break;
                    // OrderStatus 1 only sets the state text; its look button is hidden above
                    // unless PayStatus is 3, which the outer branch has already handled.
                    case 1:
                        state = ResourceUtils.getString(R.string.detection_order_state_1);
                        break;
                    case 2:
                        state = ResourceUtils.getString(R.string.detection_order_state_2);
                        look = ResourceUtils.getString(R.string.detection_order_look_detail);
                        break;
                    case 3:
                        state = ResourceUtils.getString(R.string.detection_order_state_3);
                        look = ResourceUtils.getString(R.string.detection_order_look_detail);
                        break;
                    case 4:
                        state = ResourceUtils.getString(R.string.detection_order_state_4);
                        look = ResourceUtils.getString(R.string.detection_order_look_detail);
                        break;
                    case 5:
                        state = ResourceUtils.getString(R.string.detection_order_state_5);
                        look = ResourceUtils.getString(R.string.detection_order_look_detail);
                        break;
                    // 6 is also the status a successful cancel sets in postOrderAction, so after
                    // cancelling the row switches to the delete and detail labels.
                    case 6:
                        state = ResourceUtils.getString(R.string.detection_order_state_6);
                        cancle_delete = ResourceUtils.getString(R.string.detection_order_detele);
                        look = ResourceUtils.getString(R.string.detection_order_look_detail);
                        break;
                    // Status 9 makes the look button fetch the report instead of opening the
                    // detail.
                    case 9:
                        state = ResourceUtils.getString(R.string.detection_order_state_9);
                        look = ResourceUtils.getString(R.string.detection_order_look_report);
                        break;
                }
            }
            stateView.setText(state);
            cancel_deleteView.setText(cancle_delete);
            lookView.setText(look);
            // The action is decided again from the current status when clicked: OrderStatus 8 or 6,
            // or OrderStatus 0 or 7 with PayStatus 2, deletes, otherwise PayStatus 0 cancels, and
            // any other state does nothing.
            cancel_deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.OrderStatus == 8 || item.OrderStatus == 6
                            || ((item.OrderStatus == 0 || item.OrderStatus == 7) && item.PayStatus == 2)) {
                        showDeleteConfirm(item.OrderNo, holder.getPosition());

                    } else if (item.PayStatus == 0) {
                        showActionConfirm("确定取消订单？", "InspectionOrderCancel", item.OrderNo, "取消订单成功", true, item);
                    }
                }
            });

            // Checks run in order, so OrderStatus 9 wins over any PayStatus. For example,
            // OrderStatus 0 with PayStatus 0 opens the pay screen, and with PayStatus 1 it opens
            // the detail.
            lookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.OrderStatus == 9) {
                        new DetectionReportHelper(activity8, item.OrderNo, item.HospitalName, item.HospitalAddress, item.ReportUrl).requestReport();
                    } else if (item.PayStatus == 0) {
                        openPay("" + item.orderId);
                    } else if (item.PayStatus == 3) {
                        showActionConfirm("确定取消退款？", "InspectionOrderCancelRefund", item.OrderNo, "取消退款成功", false, item);
                    } else {
                        openDetail(item.orderId, item, holder.getPosition());
                    }
                }
            });


        }


    }

    /**
     * Builds a confirmation dialog with the confirm and cancel strings. Only the positive button
     * sends the delete; the negative one does nothing.
     */
    private void showDeleteConfirm(final String orderNo, final int position) {
        new CommonDialog(activity8, "确定删除订单？", "", ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                deleteOrder(orderNo, position);
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }


    /**
     * position is the holder position captured when the delete button was tapped. The row removed
     * from orders is found by orderNo.
     */
    private void deleteOrder(final String orderNo, final int position) {
        // The row is removed only after the server accepts the delete: the first order whose
        // OrderNo equals orderNo is taken out, and TextUtils.equals also matches two nulls.
        FormBody requestBody = new FormBody.Builder()
                .add("OrderNo", orderNo)
                .build();
        ApiUtils.post(activity8, "InspectionOrderDel", requestBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String result, String data) {
                SVProgressHUD.showSuccessWithStatus(activity8, ResourceUtils.getString(R.string.delete_success));
                for (int i = 0; i < orders.size(); i++) {
                    if (TextUtils.equals(orderNo, orders.get(i).OrderNo)) {
                        orders.remove(i);
                        break;
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(int errorCode, final String errorMsg) {
                // The failure message is posted to the UI thread and the row is kept.
                activity8.runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity8, ResourceUtils.getString(R.string.delete_error));
                    }
                });
            }
        });
    }

    /**
     * Sends one OrderNo form field to the given endpoint; it serves order cancel (isCancel true)
     * and refund cancel (false). On success the shown item is changed in place instead of
     * reloaded: a cancel sets OrderStatus 6 and PayStatus 1, a refund cancel sets PayStatus 1, and
     * the list is redrawn. On failure the server's error message is shown.
     */
    private void postOrderAction(String url, final String orderNo, final String sucMsg, final boolean isCancel, final DetectionOrderAllInfo.InspectionListBean item) {

        GmxLog.logInfo("orderNo..." + orderNo);

        FormBody requestBody = new FormBody.Builder()
                .add("OrderNo", orderNo)
                .build();
        ApiUtils.post(activity8, url, requestBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String result, String data) {
                SVProgressHUD.showSuccessWithStatus(activity8, sucMsg);
                if (isCancel) {
                    item.OrderStatus = 6;
                    item.PayStatus = 1;
                    adapter.notifyDataSetChanged();
                } else {
                    item.PayStatus = 1;
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(int errorCode, final String errorMsg) {
                activity8.runOnUiThread(new Runnable() {
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity8, errorMsg);
                    }
                });
            }
        });

    }


    /**
     * Asks with the given title and calls postOrderAction with the same arguments only on confirm.
     */
    private void showActionConfirm(final String title, final String url, final String orderNo, final String sucMsg, final boolean isCancel, final DetectionOrderAllInfo.InspectionListBean item) {
        new CommonDialog(activity8, title, "", ResourceUtils.getString(R.string.save_sure_ding), ResourceUtils.getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                postOrderAction(url, orderNo, sucMsg, isCancel, item);
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }


    /**
     * Requests one page for this tab's status starting at the given row offset, and applies the
     * result on the UI thread. On failure the load-more footer is stopped and an advanced page is
     * rolled back.
     */
    private void loadOrders(int nextRow) {
        // requestRow keeps this request's offset so the failure handler can tell whether paging
        // has moved since. For example, if a request for row 40 fails while nextRow is still 40,
        // pageNo goes from 2 to 1 and nextRow to 20; if a refresh reset nextRow to 0 in between,
        // nothing is rolled back.
        final int requestRow = nextRow;
        // orderStatus and nextRow are appended unencoded as query parameters.
        String url = "getApp_InspectionOrderList?OrderStatus=" + orderStatus + "&nextRow=" + nextRow;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DetectionOrderAllInfo>(new TypeToken<ApiResult<DetectionOrderAllInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int code, String result, DetectionOrderAllInfo data) {
                handleResult(code, result, data);
            }

            public void handleResult(int code, String result, DetectionOrderAllInfo data) {
                // The list is taken from the reply and handed to showOrders on the UI thread,
                // since showOrders changes views.
                final List<DetectionOrderAllInfo.InspectionListBean> list = data.InspectionList;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrders(list);
                    }
                });

            }

            @Override
            public void onFail(int errorCode, final String errorMsg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestRow > 0 && DetectionOrderAllPager.this.nextRow == requestRow) {
                            pageNo--;
                            DetectionOrderAllPager.this.nextRow = DetectionOrderAllPager.this.nextRow - 20;
                        }
                        // Runs for every failure, including the first load and a refresh.
                        mListView.stopLoadMore(false);
                    }
                });
            }
        });
    }


    /**
     * Appends in load-more mode and otherwise replaces the contents, then shows the empty layout
     * when no orders are held. Load-more is turned on once 20 or more orders are held and is not
     * turned off here; onLoadMore detects the end of the data instead.
     */
    private void showOrders(List<DetectionOrderAllInfo.InspectionListBean> list) {
        if (loadMode != loadMoreMode) {
            orders.clear();
        }
        orders.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        dateEmptyRl.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        if (orders.size() >= 20) {
            mListView.setPullLoadEnable(true);
        }
        mListView.stopLoadMore(false);
    }

    /**
     * Remembers the order object and its index for setComments, and sends orderId as a string in
     * detection_order_id. FLAG_ACTIVITY_NEW_TASK is needed because the detail screen is started
     * from the application context rather than an activity; the transition animation is then set
     * on the activity.
     */
    private void openDetail(int orderId, DetectionOrderAllInfo.InspectionListBean orderBean, int position) {

        selectedPosition = position;

        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("detection_order_id", "" + orderId);

        selectedOrder = orderBean;

        ResourceUtils.getAppContext().startActivity(intent);
        activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }



    /**
     * Starts the pay screen with the same extra key as the detail screen, carrying the orderId
     * string that the row passes in.
     */
    private void openPay(String orderNo) {

        Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionPayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("detection_order_id", orderNo);
        ResourceUtils.getAppContext().startActivity(intent);
        activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }


}
