/*
 * Lists the user's type-3 records, here temperature readings, as rows of date and value, and lets
 * the user add one through a dialog. loadRecords fetches the list and passes it to showRecords on
 * the UI thread. showRecords replaces or appends to the records field, sorts it, and refreshes the
 * adapter built over that same list. The add dialog fills its two fields only through pickers,
 * checks that both are set, and calls addRecord, whose success handler reloads the first page so
 * the new reading appears. initViews switches off both pull gestures, so the list is loaded from
 * initData and after each successful add.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

/** 体温
 */
public class RecordTemperatureActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    private XListView listView;
    private BaseListAdapter adapter;
    private ArrayList<RecordInfo.DataBean> records = new ArrayList<>();
    /**
     * Compared with loadMoreType in showRecords. Any other value, including the initial 0, makes
     * the next load replace the list instead of appending to it.
     */
    private int currentType;//当前操作类型
    public final int loadMoreType = 2;
    public final int refreshType = 1;

    private int pageIndex;
    private int pageOffset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_temperature;
    }

    @Override
    protected void initViews() {
        LinearLayout addLayout = (LinearLayout) findViewById(R.id.record_add);
        listView = (XListView) findViewById(R.id.techan_xListView);
        listView.setPullLoadEnable(false);
        // Both pull gestures are switched off here, so reloading happens through initData and the
        // add handler.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        addLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadRecords(0);
    }

    @Override
    public void onRefresh() {
        currentType = refreshType;
        pageIndex = 0;
        pageOffset = 0;
        // Restarts at the first page; with currentType set to refreshType, the reply replaces the
        // list.
        loadRecords(pageIndex);
    }

    @Override
    public void onLoadMore() {
        currentType = loadMoreType;
        // Pages hold 20 items. With pageIndex 1, the list needs at least 40 records to fetch more;
        // 35 records gives 40 > 35, and loading stops.
        int count = (pageIndex + 1) * 20;
        if (count > records.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            pageOffset = pageOffset + 20;
            loadRecords(pageOffset);
        }
    }

    private void loadRecords(int offset) {
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssue_getUser_RecordList?RecordType=3&RecordData=", true,
                new ApiCallback(new TypeToken<ApiResult<RecordInfo>>() {}.getType(), true) {
                    @Override public void onSuccess(int code, String msg, Object data) {
                        onRecordsLoaded(code, msg, (RecordInfo) data);
                    }

                    public void onRecordsLoaded(int code, String msg, RecordInfo result) {
                        final List<RecordInfo.DataBean> records = result.RecordList;
                        // showRecords touches the list view and the adapter, so the reply is
                        // handed to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                showRecords(records);
                            }
                        });
                    }

                    @Override public void onFail(int code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                SVProgressHUD.showInfoWithStatus(RecordTemperatureActivity.this, msg);
                            }
                        });
                    }

                }
        );
    }

    private void showRecords(List<RecordInfo.DataBean> items) {
        if (currentType != loadMoreType) {
            records.clear();
            records.addAll(items);
            // The adapter wraps the records field itself, so the sort and any later appends are
            // seen by it after notifyDataSetChanged.
            adapter = new RecordTemperatureAdapter(ResourceUtils.getAppContext(), records, R.layout.item_recoed_weight_tiwen);
            listView.setAdapter(adapter);
        } else {
            records.addAll(items);
        }
        // Sorted after every load, whether it replaced or appended, using RecordInfo.DataBean's
        // natural ordering. Row order therefore follows that ordering rather than the server's.
        Collections.sort(records);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        listView.stopLoadMore(false);
    }

    private class RecordTemperatureAdapter extends BaseListAdapter<RecordInfo.DataBean> {
        public RecordTemperatureAdapter(Context context, List<RecordInfo.DataBean> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override public void convert(ViewHolder viewHolder, RecordInfo.DataBean item) {
            viewHolder.setText(R.id.record_weight_time, item.RecordData);
            viewHolder.setText(R.id.record_weight_data, item.Recordvalue);
        }
    }

    /**
     * Posts the reading with the fixed type "3". There is no empty check here, because
     * showAddDialog checks both fields before calling this method.
     */
    private void addRecord(String time, String value) {
        FormBody formBody = new FormBody.Builder()
                .add("RecordData", time)
                .add("RecordType", "3")
                .add("Recordvalue", value)
                .build();
        ApiUtils.post(this, "addUser_Record", formBody, true,
                new ApiCallback(new TypeToken<ApiResult<String>>() {}.getType(), true) {
                    @Override protected void onSuccess(int code, String msg, Object data) {
                        onAddResult(code, msg, (String) data);
                    }

                    protected void onAddResult(int code, String msg, String result) {
                        // Reloading from the first page pulls in the new reading, and showRecords
                        // then sorts it into place.
                        SVProgressHUD.showInfoWithStatus(RecordTemperatureActivity.this, "添加成功");
                        loadRecords(0);
                    }

                    @Override protected void onFail(int code, String msg) {
                        SVProgressHUD.showInfoWithStatus(RecordTemperatureActivity.this, msg);
                    }
                }
        );
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_add:
                showAddDialog();
                break;
        }
    }


    private void showAddDialog() {
        View contentView = View.inflate(this, R.layout.record_dialog_time, null);
        final EditText dateTextView = (EditText) contentView.findViewById(R.id.record_weight_time);
        final EditText weightTextView = (EditText) contentView.findViewById(R.id.record_weight_weight);
        weightTextView.setHint("请输入体温");
        // TYPE_NULL on both fields keeps the keyboard closed, so their text can come only from the
        // pickers opened on click.
        dateTextView.setInputType(InputType.TYPE_NULL);
        weightTextView.setInputType(InputType.TYPE_NULL);
        weightTextView.requestFocus();
        // The later focus request wins, so the dialog opens with focus on the date field.
        dateTextView.requestFocus();
        weightTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clicking the temperature field opens a decimal wheel for it; with typing off,
                // this is the only way this code sets its text.
                PickerDialogs.showDecimalWheelDialog(RecordTemperatureActivity.this,
                        weightTextView, "请选择体温", 4, 35, 42);
            }
        });

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PickerDialogs.showDatePickerDialog(RecordTemperatureActivity.this,
                        dateTextView,
                        "选择日期",
                        Long.valueOf(0L),
                        Long.valueOf(SystemUtils.now()),
                        getString(R.string.select_time_make_sure));

            }
        });


        new CommonDialog(this, "", "", contentView,
                getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
            @Override protected void onPositiveClick() {
                // Without a network, save shows an error, and nothing is checked or posted.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(RecordTemperatureActivity.this, "网络异常，稍后重试...");
                } else {
                    String time = dateTextView.getText().toString().trim();
                    String value = weightTextView.getText().toString().trim();
                    // The date is checked before the value, so when both are empty only the date
                    // prompt is shown.
                    if (TextUtils.isEmpty(time)) {
                        SVProgressHUD.showInfoWithStatus(RecordTemperatureActivity.this, "请填写日期", SVProgressHUD.SVProgressHUDMaskType.None);
                    } else if (TextUtils.isEmpty(value)) {
                        SVProgressHUD.showInfoWithStatus(RecordTemperatureActivity.this, "请填写体温", SVProgressHUD.SVProgressHUDMaskType.None);
                    } else {
                        addRecord(time, value);
                    }
                }
            }

            // Cancel adds no action of its own here.
            @Override protected void onNegativeClick() {
            }
        };
    }
}
