/*
 * Shows the user's own prenatal check records in a list and lets the user open, add or delete
 * them. getView2 inflates the layout, binds the views and registers on the EventBus. setTitle then
 * loads the records and installs the item listeners, so it must run after getView2 has set
 * listview. Loading and deleting go through ApiUtils callbacks, which hop to the UI thread before
 * they touch any view. The records field is the list that clicks, deletes and the adapter all read
 * by position, and an update string posted on the EventBus triggers a reload.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HealthRecordInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ImageZoomHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户自己的健康档案
 */
public class HealthSelfRightPager extends ActivityView {
    // 记录
    @Bind(R.id.listview)
    HomeListView listview;

    /**
     * Host activity, used to start the record editor, to build the confirmation dialog and to post
     * work back to the UI thread.
     */
    private Activity activity4;

    public HealthSelfRightPager(Activity activity) {
        super(activity);
        activity4 = activity;
    }

    @Override
    public View getView2() {
        View view = ResourceUtils.inflateView(R.layout.pager_health_right);

        // The guard makes repeated getView2 calls register this object only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Fills listview and wires the add button; setTitle dereferences listview, so this binding
        // must happen before it.
        ButterKnife.bind(this, view);

        StatUtils.logEvent("HealthFile_InspectionManual");
        return view;
    }

    /**
     * Runs on the main thread for every String posted on the default EventBus; any string other
     * than this exact update URI is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetUserInfo(String event) {
        if ("content://usun.app.y3861.com.health_files_update".equals(event)) {
            loadRecords();// 刷新医疗记录
        }
    }

    /**
     * The title argument is unused; this is the hook that starts the first load and attaches the
     * list's click and long-click handlers.
     */
    @Override
    public void setTitle(String title) {
        loadRecords();// 加载医疗记录
        listview.setFocusable(false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes records directly, so records must be the list the adapter is
                // currently showing.
                HealthRecordInfo.UserPrenatalListBean userPrenatalListBean = records.get(position);

                Intent intent = new Intent(activity4, HealthFilesRecordAddActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chosen record travels as an extra so the editor opens with its data; the add
                // button starts the same activity without this extra.
                intent.putExtra("userPrenatalListBean", userPrenatalListBean);
                activity4.startActivity(intent);
                activity4.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press asks for confirmation; only the positive button deletes, and the
                // negative button does nothing.
                new CommonDialog(activity4, "是否删除该报告？", "",
                        activity4.getResources().getString(R.string.save_sure_ding),
                        activity4.getResources().getString(R.string.cancel)) {
                    @Override
                    protected void onPositiveClick() {
                        // The position captured at the long press is used to look up the record
                        // once the user confirms.
                        HealthRecordInfo.UserPrenatalListBean userPrenatalListBean = records.get(position);
                        deleteRecord(position, userPrenatalListBean.Id);
                    }

                    @Override
                    protected void onNegativeClick() {

                    }
                };
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 删除记录
     *
     * @param id
     */
    private void deleteRecord(final int position, int id) {
        // The id is sent as a string form field, so id 42 goes out as Id=42.
        FormBody body = new FormBody.Builder()
                .add("Id", id + "")
                .build();
        ApiUtils.post(activity4, "deleteUser_Prenatal", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        onDeleteSuccess(code, msg, data);
                    }

                    // Called from the network callback, so the list change and the success message
                    // are posted to the UI thread.
                    protected void onDeleteSuccess(int code, String msg, String data) {
                        activity4.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showSuccessWithStatus(activity4, activity4.getResources().getString(R.string.delete_success));
                                // Removes the record at the position captured at long-press time
                                // and then refreshes the list; adapter is null only if showRecords
                                // has never run.
                                records.remove(position);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // 在api请求回调时需要切换回主线程再显示数据
                        activity4.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showErrorWithStatus(activity4, activity4.getResources().getString(R.string.delete_error));
                            }
                        });

                    }
                });
    }

    /**
     * Latest list from the server; each successful load replaces it whole, and each successful
     * delete removes one entry.
     */
    private List<HealthRecordInfo.UserPrenatalListBean> records;

    /**
     * 加载我的医疗记录
     */
    private void loadRecords() {
        // A failed load is ignored, so whatever list was shown before stays on screen.
        ApiUtils.get(activity4, "getUserPrenatalList?Id=0", true,
                new ApiCallback<HealthRecordInfo>(new TypeToken<ApiResult<HealthRecordInfo>>() {
                }.getType(), false) {
                    @Override
                    public void onFail(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(int code, String msg, HealthRecordInfo data) {
                        onRecordsLoaded(code, msg, data);
                    }

                    public void onRecordsLoaded(int code, String msg, HealthRecordInfo data) {
                        // records and the display change only when the new list is non-null.
                        if (data.UserPrenatalList != null) {
                            records = data.UserPrenatalList;
                            // 在api请求回调时需要切换回主线程再显示数据
                            activity4.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the records field at the moment the Runnable runs on
                                    // the UI thread, not a value captured when the callback fired.
                                    showRecords(records);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds a new adapter on every load instead of updating the old one, and keeps it in adapter
     * so a later delete can notify it.
     */
    private void showRecords(List<HealthRecordInfo.UserPrenatalListBean> records) {
        adapter = new HealthRecordAdapter(ResourceUtils.getAppContext(), records, R.layout.item_health_record);
        listview.setAdapter(adapter);
    }

    private HealthRecordAdapter adapter;

    /**
     * 我的记录
     */
    private class HealthRecordAdapter extends BaseListAdapter<HealthRecordInfo.UserPrenatalListBean> {
        public HealthRecordAdapter(Context context, List<HealthRecordInfo.UserPrenatalListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        /**
         * Fills one row: PrenatalType 3, PrenatalWeeks 12 and PrenatalDays 4 give "第3次产检" and
         * "孕12周4天".
         */
        @Override
        public void convert(ViewHolder viewHolder, HealthRecordInfo.UserPrenatalListBean data) {
            viewHolder.setText(R.id.health_record_count, "第" + data.PrenatalType + "次产检");
            viewHolder.setText(R.id.health_record_yunzhou, "孕" + data.PrenatalWeeks + "周" + data.PrenatalDays + "天");
            // When PrenatalDate is null the date text is cleared.
            if (data.PrenatalDate != null) {
                viewHolder.setText(R.id.health_record_time, "检查日期:" + DateUtils.formatDateString(data.PrenatalDate, "yyyy-MM-dd"));
            } else {
                viewHolder.setText(R.id.health_record_time, "");
            }

            // Each row has its own image grid, which gets a new adapter every time the row is
            // filled.
            HomeGridView gv = (HomeGridView) viewHolder.getView(R.id.health_files_gv);

            if (data.Imgs != null) {
                // Imgs holds several image URLs in one string; splitPipeList turns it into the
                // list that both the grid and the zoom viewer use.
                final ArrayList<String> imgs = ImageUtils.splitPipeList(data.Imgs);

                // 加载图片
                gv.setAdapter(new BaseListAdapter<String>(ResourceUtils.getAppContext(), imgs, R.layout.item_health_record_gv) {
                    @Override
                    public void convert(ViewHolder helper, String item) {
                        helper.setImageUrl(R.id.health_image, item, R.mipmap.load_error_icon);
                    }
                });
                gv.setFocusable(false);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the zoom viewer on the whole image list, starting at the tapped
                        // image.
                        ImageZoomHelper.openImageList(imgs, position);
                    }
                });
            } else {
                // Clearing both the adapter and the listener keeps a reused row view from showing
                // or opening another record's images.
                gv.setAdapter(null);
                gv.setOnItemClickListener(null);
            }
        }
    }

    /**
     * Logs the event, then opens the record editor with no record extra so a new check can be
     * added.
     */
    @OnClick(R.id.add_chanjian)
    public void onClick() {
        StatUtils.logEvent("usun_AddInspectionRecord");
        Intent intent = new Intent(activity4, HealthFilesRecordAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity4.startActivity(intent);
        activity4.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
}
