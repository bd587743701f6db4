/*
 * Shows the user's type-4 records as a list of dates, each with a switch, and lets the user add a
 * dated record or flip an existing one. loadRecords fetches the list, and its callback hands the
 * server's RecordList to showRecords on the UI thread. showRecords fills the shared records list
 * and rebuilds selectedDates, the set of dates whose value is "1". The adapter reads both when
 * binding rows. Every change goes through addRecord, and the pendingAdd flag, set by the add
 * dialog, decides whether a success reloads the list or only updates selectedDates in place.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.FormBody;

public class RecordHouseActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    private XListView listView;
    private RecordHouseAdapter adapter;
    private List<RecordInfo.DataBean> records = new ArrayList<>();

    /**
     * Set to refreshType or loadMoreType before a load. showRecords appends only for loadMoreType
     * and replaces the list for any other value, including the initial 0 that initData runs with.
     */
    private int currentType;//当前操作类型
    private int loadMoreType = 2;
    public int refreshType = 1;
    private int pageIndex;
    private int pageOffset;
    /**
     * Dates whose record value is "1". The adapter turns a row's switch on exactly when that row's
     * date is in this set, so the set must stay in step with the server data and with switch
     * toggles.
     */
    private HashSet<String> selectedDates = new HashSet<>();
    /**
     * True only while a post started from the add dialog with a non-empty date is in flight. It
     * tells onAddResult to treat the reply as a new record rather than a toggle.
     */
    private boolean pendingAdd = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_house;
    }

    @Override
    protected void initViews() {
        LinearLayout addLayout = (LinearLayout) findViewById(R.id.record_add);
        listView = (XListView) findViewById(R.id.techan_xListView);
        listView.setPullLoadEnable(false);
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
        // Refresh restarts paging from the first page, and currentType makes showRecords replace
        // the list rather than append to it.
        pageIndex = 0;
        pageOffset = 0;
        loadRecords(pageIndex);
    }

    @Override
    public void onLoadMore() {
        currentType = loadMoreType;
        // Asks for another page only when the list holds at least pageIndex+1 full pages of 20.
        // For example, pageIndex 0 with 15 records gives 20 > 15, so loading stops, while 20
        // records move to pageIndex 1 and offset 20.
        int count = (pageIndex + 1) * 20;
        if (count > records.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            pageOffset = pageOffset + 20;
            loadRecords(pageOffset);
        }
    }

    private void showRecords(List<RecordInfo.DataBean> records) {
        if (currentType != loadMoreType) {
            this.records.clear();
            this.records.addAll(records);
            // The adapter is built over this.records itself, so later appends show up after
            // notifyDataSetChanged without building a new adapter.
            adapter = new RecordHouseAdapter(this.records);
            listView.setAdapter(adapter);
        } else {
            this.records.addAll(records);
        }


        // Rebuilt from the whole list after every load, so a record turned off on the server drops
        // out, and an appended page adds its "1" dates too.
        selectedDates.clear();
        for (RecordInfo.DataBean data : this.records) {
            if ("1".equals(data.Recordvalue)) {
                selectedDates.add(data.RecordData);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Ends the list's load-more indicator after either a replace or an append; onFail does the
        // same, so the indicator does not stay after an error.
        listView.stopLoadMore(false);
    }

    private void loadRecords(int offset) {
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssue_getUser_RecordList?RecordType=4&RecordData=", true,
                new ApiCallback(new TypeToken<ApiResult<RecordInfo>>() {}.getType(), true) {
                    @Override public void onSuccess(int code, String msg, Object data) {
                        onRecordsLoaded(code, msg, (RecordInfo) data);
                    }

                    public void onRecordsLoaded(int code, String msg, RecordInfo result) {
                        final List<RecordInfo.DataBean> records = result.RecordList;
                        // showRecords changes the list and the adapter, so it is posted to the UI
                        // thread instead of being run directly in the callback.
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                showRecords(records);
                            }
                        });
                    }

                    @Override public void onFail(int code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                SVProgressHUD.showInfoWithStatus(RecordHouseActivity.this, msg);
                                listView.stopLoadMore(false);
                            }
                        });
                    }

                }
        );
    }

    private void addRecord(final String time, final String value) {
        // An empty date stops here with a prompt and nothing is posted; the dialog leaves
        // pendingAdd false in that case.
        if (TextUtils.isEmpty(time)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写日期", SVProgressHUD.SVProgressHUDMaskType.None);
        } else {
            // Form fields for the post: the date, the fixed type "4", and the switch value "1" or
            // "0".
            FormBody formBody = new FormBody.Builder()
                    .add("RecordData", time)
                    .add("RecordType", "4")
                    .add("Recordvalue", value)
                    .build();

            ApiUtils.post(this, "addUser_Record", formBody, true,
                    new ApiCallback(new TypeToken<ApiResult<String>>() {}.getType(), true) {
                        @Override protected void onSuccess(int code, String msg, Object data) {
                            onAddResult(code, msg, (String) data);
                        }

                        protected void onAddResult(int code, String msg, String result) {
                            // A new record reloads the first page so it appears in the list. A
                            // toggle only updates selectedDates for that date, because the row's
                            // switch already shows the new state.
                            if (pendingAdd) {
                                ToastUtils.showToastText("添加成功");
                                loadRecords(0);
                                pendingAdd = false;
                            } else {
                                ToastUtils.showToastText("修改成功");
                                if ("1".equals(value)) {
                                    selectedDates.add(time);
                                } else {
                                    selectedDates.remove(time);
                                }
                            }
                        }

                        @Override protected void onFail(int code, final String msg) {
                            // Clearing the flag on failure keeps the next toggle from being taken
                            // for an add.
                            pendingAdd = false;


                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    SVProgressHUD.showInfoWithStatus(RecordHouseActivity.this, msg);
                                    // Redrawing rebinds every switch from selectedDates, which the
                                    // failure left unchanged, so a switch the user flipped goes
                                    // back to its saved state.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            });
                        }
                    }
            );
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_add:
                showAddDialog();
                break;
        }
    }

    private void showAddDialog() {
        View contentView = View.inflate(this, R.layout.record_dialog_house, null);
        final EditText dateTextView = (EditText) contentView.findViewById(R.id.record_weight_time);
        // TYPE_NULL keeps the soft keyboard away, so the date can be set only through the picker
        // opened on click.
        dateTextView.setInputType(InputType.TYPE_NULL);
        final SwitchButton recordHouseIsopen = (SwitchButton) contentView.findViewById(R.id.record_house_isopen);
        // A new record defaults to value "1" unless the user turns the switch off.
        recordHouseIsopen.setChecked(true);
        recordHouseIsopen.setGravity(Gravity.CENTER);

        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PickerDialogs.showDatePickerDialog(RecordHouseActivity.this,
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
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(RecordHouseActivity.this, RecordHouseActivity.this.getResources().getString(R.string.net_error));
                } else {
                    String time = dateTextView.getText().toString().trim();
                    boolean checked = recordHouseIsopen.isChecked();
                    String value = checked ? "1" : "0";
                    // The flag is set before posting so the success handler can tell an add from a
                    // list toggle. An empty date leaves it false, and addRecord then only shows a
                    // prompt.
                    pendingAdd = !TextUtils.isEmpty(time);
                    addRecord(time, value);
                }
            }

            @Override protected void onNegativeClick() {
            }
        };
    }

    private class RecordHouseAdapter extends BaseListAdapter2 {
        private List<RecordInfo.DataBean> records;

        /**
         * Keeps a typed view of the same list that goes to the base adapter. The cast is
         * unchecked, so entities must hold RecordInfo.DataBean items.
         */
        protected RecordHouseAdapter(List<?> entities) {
            super(entities);
            this.records = (List<RecordInfo.DataBean>) entities;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            final RecordHouseViewHolder viewHolder;

            // A recycled row gets its holder back from the view tag; a new row is inflated and
            // given a holder.
            if (convertView == null) {
                convertView = ResourceUtils.inflateView(R.layout.item_recoed_house);
                viewHolder = new RecordHouseViewHolder();
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.record_weight_time);
                viewHolder.openSwitch = (SwitchButton) convertView.findViewById(R.id.record_house_isopen);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecordHouseViewHolder) convertView.getTag();
            }
            final RecordHouseViewHolder holder = viewHolder;

            final String date = records.get(position).RecordData;
            viewHolder.dateText.setText(date);

            // The listener is set again on each bind, so a recycled switch posts the date of its
            // current row, not the row it showed before.
            viewHolder.openSwitch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    boolean checked = holder.openSwitch.isChecked();
                    String value = checked ? "1" : "0";
                    addRecord(date, value);
                    // Keeps the switch at the state the user chose while the post runs. If the
                    // post fails, onFail later reverts it through notifyDataSetChanged.
                    holder.openSwitch.setCheckedImmediately(checked);
                }
            });
            // Each bind sets the switch from selectedDates, so a recycled view never carries over
            // another row's state.
            viewHolder.openSwitch.setCheckedImmediately(selectedDates.contains(date));
            return convertView;
        }
    }

    /**
     * Holds one row's views so getView can skip findViewById on recycled rows.
     */
    class RecordHouseViewHolder {
        public TextView dateText;
        public SwitchButton openSwitch;
    }
}
