/*
 * Lists the user's weight records and lets the user add new ones. initData fetches the records,
 * and the success callback passes the returned list to the UI thread. There updateList replaces or
 * extends the shared records list depending on loadMode, sorts it and refreshes the adapter.
 * Tapping the add row opens a dialog whose date and weight fields take no soft keyboard and are
 * filled through picker dialogs. Its save button checks the network and both fields, then
 * submitRecord posts the values and reloads the list on success. page, offset and loadMode are the
 * paging state shared by onRefresh, onLoadMore and updateList.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

/**
 * Description : 体重记录的Activity
 */

public class RecordWeightActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    private DatePickerView datePickerView;
    private long lastClickTime;
    private XListView listView;
    private long lastLoadTime;
    /**
     * 描述：刷新和加载模式
     */
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;
    /**
     * Zero-based index of the last page requested; pages hold 20 records each.
     */
    private int page;
    /**
     * Record offset of the last page requested, kept equal to page * 20.
     */
    private int offset;
    /**
     * Starts at 0, which matches neither mode constant, so updateList treats the first load like a
     * refresh.
     */
    private int loadMode;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Backs the adapter; updateList changes it in place, so the adapter sees each change once
     * notified.
     */
    private ArrayList<RecordInfo.DataBean> records = new ArrayList<>();
    /**
     * Null until the first non-load-more update, which also creates a fresh adapter each time it
     * runs.
     */
    private BaseListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_weight;
    }

    @Override
    protected void initViews() {
        LinearLayout recordadd = (LinearLayout) findViewById(R.id.record_add);
        listView = (XListView) findViewById(R.id.techan_xListView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        //设置添加体重界面的监听
        recordadd.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        loadRecords(0);
    }

    /**
     * 刷新时调用
     */
    @Override
    public void onRefresh() {
        // A refresh resets paging to the first page before fetching.
        this.loadMode = MODE_REFRESH;
        this.page = 0;
        this.offset = 0;
        loadRecords(this.page);
    }

    /**
     * 加载更多时调用
     */
    @Override
    public void onLoadMore() {
        this.loadMode = MODE_LOAD_MORE;

        // Requests the next page only if the current pages are full. For example, with page 0 and
        // 20 records, 20 > 20 is false, so page 1 is requested at offset 20. With 15 records, 20 >
        // 15 ends the load-more attempt without a request.
        if ((this.page + 1) * 20 > records.size()) {
            listView.stopLoadMore(true);
        } else {
            this.page += 1;
            this.offset += 20;
            loadRecords(this.offset);
        }
    }

    /**
     * 加载体重记录
     */
    private void loadRecords(int mOffset) {
        //封装Api返回需要的信息
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssue_getUser_RecordList?RecordType=2&RecordData=", true, new ApiCallback<RecordInfo>(new TypeToken<ApiResult<RecordInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String msg, RecordInfo recordInfo) {
                // updateList touches the list view, so the returned list is handed to the UI
                // thread.
                List<RecordInfo.DataBean> recordList = recordInfo.RecordList;
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateList(recordList);
                    }
                });


            }

            @Override
            public void onFail(int code, String msg) {
            }
        });


    }

    /**
     * 提交体重记录
     *
     * @param recorddata  记录日期
     * @param recordvalue 体重值
     */
    private void submitRecord(String recorddata, String recordvalue) {
        //封装Api返回需要的信息
        ApiUtils.post(
                this,
                "addUser_Record",
                new FormBody.Builder()
                        .add("RecordData", recorddata)
                        .add("RecordType", "2")
                        .add("Recordvalue", recordvalue)
                        .build(),
                true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, String recordInfo) {
                        // After a successful add the whole list is fetched again instead of the
                        // new record being inserted locally.
                        SVProgressHUD.showInfoWithStatus(RecordWeightActivity.this, "添加成功");
                        //添加体重后重新加载数据
                        loadRecords(0);
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        SVProgressHUD.showInfoWithStatus(RecordWeightActivity.this, msg);
                    }
                }
        );
    }


    /**
     * 更新UI
     *
     * @param newList 新加载的记录
     */
    private void updateList(List<RecordInfo.DataBean> newList) {
        //加载模式为刷新时
        if (loadMode != MODE_LOAD_MORE) {
            // Refresh mode, including the first load, discards old rows and binds a new adapter
            // over the same records list.
            this.records.clear();
            this.records.addAll(newList);
            adapter = new RecordWeightAdapter(ResourceUtils.getAppContext(), records, R.layout.item_recoed_weight_tiwen);
            listView.setAdapter(adapter);
        } else {
            //加载更多时则不清除之前数据
            this.records.addAll(newList);
        }

        //记录时间进行排序
        Collections.sort(this.records);
        // The adapter exists only once a non-load-more update has run, so it is guarded before
        // notifying.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        //关闭下拉刷新状态
        listView.stopLoadMore(false);
    }


    /**
     * 点击添加记录的监听
     *
     * @param v 控件view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_add:
                showAddDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the add dialog. The date and weight fields are filled by pickers, and the save button
     * validates them before submitting.
     */
    private void showAddDialog() {
        //初始化体重单位可选择界面
        final View view = View.inflate(this, R.layout.record_dialog_time, null);
        final EditText timeEdit = (EditText) view.findViewById(R.id.record_weight_time);
        // TYPE_NULL keeps the soft keyboard from opening, so the text comes from the date picker.
        timeEdit.setInputType(InputType.TYPE_NULL);
        final TextView danweiView = (TextView) view.findViewById(R.id.record_diolog_danwei);
        danweiView.setText("kg");
        final EditText weightEdit = (EditText) view.findViewById(R.id.record_weight_weight);
        weightEdit.setHint("请输入体重");
        //设置体重单位可选择点击事件
        weightEdit.setInputType(InputType.TYPE_NULL);
        // The weight field is focused first and the date field last, so the date field ends up
        // holding focus.
        weightEdit.requestFocus();
        timeEdit.requestFocus();
        timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeEdit is handed to the picker, and its text is what onPositiveClick later
                // submits as the date.
                PickerDialogs.showDatePickerDialog(RecordWeightActivity.this, timeEdit, "选择日期", 0L, SystemUtils.now(), getString(R.string.select_time_make_sure));

            }
        });
        weightEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialogs.showDecimalWheelDialog(RecordWeightActivity.this,weightEdit,"请选择体重",60,0,200);

            }
        });
        // The checks run in order: network, then date, then weight. The first failing check shows
        // an error and returns without submitting.
        new CommonDialog(this, "", "", view, getString(R.string.save_sure_ding), getString(R.string.cancel), true) {

            @Override
            protected void onPositiveClick() {
                //判断网络是否正常
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showErrorWithStatus(RecordWeightActivity.this, "网络异常，稍后重试...");
                    return;
                }
                // Trimming makes a whitespace-only field count as empty in the checks below.
                String recordDate = timeEdit.getText().toString().trim();
                String recordWeight = weightEdit.getText().toString().trim();

                if (TextUtils.isEmpty(recordDate)) {
                    SVProgressHUD.showErrorWithStatus(RecordWeightActivity.this, "请填写日期", SVProgressHUD.SVProgressHUDMaskType.None);
                    return;
                }

                if (TextUtils.isEmpty(recordWeight)) {
                    SVProgressHUD.showErrorWithStatus(RecordWeightActivity.this, "请填写体重", SVProgressHUD.SVProgressHUDMaskType.None);
                    return;
                }
                submitRecord(recordDate, recordWeight);
            }

            @Override
            protected void onNegativeClick() {
            }
        };
    }

    /**
     * 体重数据容器
     */
    private class RecordWeightAdapter extends BaseListAdapter<RecordInfo.DataBean> {

        /**
         * Binds each DataBean to a row of the given layout through BaseListAdapter.
         */
        public RecordWeightAdapter(Context context, List<RecordInfo.DataBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, RecordInfo.DataBean item) {
            // Each row shows the record's date string and weight value exactly as the server sent
            // them.
            helper.setText(R.id.record_weight_time, item.RecordData);
            helper.setText(R.id.record_weight_data, item.Recordvalue);
        }
    }

}
