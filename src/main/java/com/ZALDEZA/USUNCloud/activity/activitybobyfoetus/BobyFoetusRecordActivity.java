/*
 * Shows the user's server-side records as a paged list, with a title row first, a per-date 12-hour
 * estimate and delete on long press. initData and the pull gestures call loadPage with a row
 * offset. Its callback passes the received list to showRecords on the UI thread, which replaces or
 * appends to records according to loadType. rebuildStats then regroups click totals by
 * RecordDateAndRecordDueDate and refreshes the adapter. The adapter reads the same records list
 * and statsByDate map, so every change to records has to be followed by rebuildStats.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyFoetusRecordInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/**
 * Description：胎儿监测记录
 */
public class BobyFoetusRecordActivity extends BaseActivity implements XListView.XListViewListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_boby_foetus_record;
    }


    private XListView listView;
    /**
     * Starts at -1 on the first load, then holds refreshMode or loadMoreMode. showRecords appends
     * only in loadMoreMode and otherwise replaces the list.
     */
    private int loadType;
    /**
     * Pages hold 20 rows. nextRow is the offset sent as NextRow, so page 2 requests offset 40.
     */
    private int pageIndex;
    private int nextRow;
    public final int refreshMode = 1;
    private final int loadMoreMode = 2;
    private List<BobyFoetusRecordInfo.UserFetalmovementListBean> records = new ArrayList<>();

    private BobyFoetusRecordAdapter adapter;
    /**
     * Maps each RecordDateAndRecordDueDate to the summed ValidClickNum and the number of records
     * with that key. It is rebuilt from records after every load or delete.
     */
    private HashMap<String, ClickStat> statsByDate = new HashMap<>();

    private RelativeLayout emptyView;

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xListView);
        emptyView = (RelativeLayout) findViewById(R.id.date_empty_rl);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions 0 and 1 give a negative p and map to no record, so p is the index
                // into records. Those positions are ignored, but the event is still consumed by
                // returning true.
                int p = position - 2;
                if (p >= 0) {
                    BobyFoetusRecordInfo.UserFetalmovementListBean bean = records.get(p);
                    String recordId = bean.Id + "";
                    String message = "是否删除该胎动记录?";
                    showDeleteConfirm(p, recordId, message);
                }
                return true;
            }
        });
    }

    /**
     * Only the CommonDialog is constructed here. Its positive button deletes the record and its
     * negative button does nothing.
     */
    private void showDeleteConfirm(final int position, final String recordId, String message) {
        new CommonDialog(this, message, "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                deleteRecord(position, recordId);
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Posts the record Id as a form field. position is the records index captured at long press,
     * and it is used to remove the entry once the server reports success.
     */
    private void deleteRecord(final int position, String recordId) {

        FormBody body = new FormBody.Builder()
                .add("Id", recordId + "")
                .build();
        ApiUtils.post(this, "user_fetalmovementDel", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String message, String data) {
                        handleDeleteSuccess(code, message, data);
                    }

                    protected void handleDeleteSuccess(int code, String message, String data) {
                        SVProgressHUD.showSuccessWithStatus(BobyFoetusRecordActivity.this, getResources().getString(R.string.delete_success));

                        // 从集合中移除该记录
                        if (adapter != null) {
                            // rebuildStats recomputes the per-date averages and also calls
                            // notifyDataSetChanged, which makes the removed row disappear.
                            records.remove(position);
                            rebuildStats();
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        // The failure message is posted through runOnUiThread because it shows a
                        // HUD on this activity.
                        BobyFoetusRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showInfoWithStatus(BobyFoetusRecordActivity.this, getResources().getString(R.string.delete_error));
                            }
                        });
                    }
                });
    }

    @Override
    protected void initData() {
        // loadType -1 makes the first result replace the list. Pull-to-load stays off until a load
        // leaves at least 20 records.
        loadType = -1;
        pageIndex = 0;
        nextRow = pageIndex * 0;
        // The load starts before the adapter exists. Because the adapter is given this same
        // records list and rebuildStats checks adapter for null, early data still shows.
        loadPage(nextRow);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new BobyFoetusRecordAdapter(records);
        listView.setAdapter(adapter);
    }

    private void loadPage(int nextRow) {
        // NextRow is the row offset: 0 for a refresh, and pageIndex * 20 for a load-more.
        String url = "getuser_fetalmovementList?NextRow=" + nextRow;
        ApiUtils.get(this, url, true, new ApiCallback<BobyFoetusRecordInfo>(new TypeToken<ApiResult<BobyFoetusRecordInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String message, BobyFoetusRecordInfo bobyFoetusRecordInfo) {
                handleLoaded(code, message, bobyFoetusRecordInfo);
            }

            // A failed load leaves the list unchanged, rolls back a load-more page and stops the
            // footer. With an Activity context this runs on the UI thread.
            @Override
            public void onFail(int code, String msg) {
                // Undoes the step taken in onLoadMore. For example, a failed page 2 (offset 40)
                // returns to page 1 (offset 20), so the next load-more asks for the same page
                // again.
                if (loadType == loadMoreMode && pageIndex > 0) {
                    pageIndex--;
                    BobyFoetusRecordActivity.this.nextRow -= 20;
                }
                listView.stopLoadMore(false);
            }

            public void handleLoaded(int code, String msg, BobyFoetusRecordInfo bobyFoetusRecordInfo) {
                final List<BobyFoetusRecordInfo.UserFetalmovementListBean> list = bobyFoetusRecordInfo.user_fetalmovementList;
                // showRecords changes views and adapter data, so it is handed to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRecords(list);
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to offset 0 in replace mode.
        loadType = refreshMode;
        pageIndex = 0;
        nextRow = pageIndex * 0;
        loadPage(nextRow);
    }

    @Override
    public void onLoadMore() {
        loadType = loadMoreMode;
        // Fetches the next page only when the pages so far came back full. With pageIndex 0 and 15
        // records, 20 > 15, so the footer stops with no request. With 20 records, 20 > 20 is
        // false, so page 1 is requested at offset 20.
        if ((pageIndex + 1) * 20 > records.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow = pageIndex * 20;
            loadPage(nextRow);
        }
    }

    private void showRecords(List<BobyFoetusRecordInfo.UserFetalmovementListBean> list) {
        // Only a load-more appends. The first load and a refresh replace the old rows.
        if (loadType != loadMoreMode)
            records.clear();
        records.addAll(list);
        rebuildStats();
        emptyView.setVisibility(records.size() != 0 ? View.GONE : View.VISIBLE);
        // Load-more is turned on once 20 records are held and is never turned off here.
        if (records.size() >= 20) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);

    }

    /**
     * Recounts from scratch rather than adjusting old totals. For example, two records sharing a
     * key with ValidClickNum 4 and 6 give ClickStat(10, 2).
     */
    private void rebuildStats() {
        statsByDate.clear();
        for (int i = 0; i < records.size(); i++) {
            BobyFoetusRecordInfo.UserFetalmovementListBean record = records.get(i);
            if (statsByDate.containsKey(record.RecordDateAndRecordDueDate)) {
                ClickStat clickStat = statsByDate.get(record.RecordDateAndRecordDueDate);
                clickStat.totalValidClicks += record.ValidClickNum;
                clickStat.recordCount++;
                statsByDate.put(record.RecordDateAndRecordDueDate, clickStat);
            } else {
                ClickStat clickStat = new ClickStat(record.ValidClickNum, 1);
                statsByDate.put(record.RecordDateAndRecordDueDate, clickStat);
            }

        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Running totals for one key of statsByDate: the summed valid clicks and the count of records
     * summed.
     */
    public class ClickStat {
        public int totalValidClicks;
        public int recordCount;

        public ClickStat(int totalValidClicks, int recordCount) {
            this.totalValidClicks = totalValidClicks;
            this.recordCount = recordCount;
        }
    }

    public class BobyFoetusRecordAdapter extends BaseListAdapter2<BobyFoetusRecordInfo.UserFetalmovementListBean> {
        /**
         * This is the activity's own records list, passed in by initData, so loads and deletes
         * show up here without copying.
         */
        private List<BobyFoetusRecordInfo.UserFetalmovementListBean> records;
        private final int bodyViewType = 1;
        private final int titleViewType = 0;

        protected BobyFoetusRecordAdapter(List<BobyFoetusRecordInfo.UserFetalmovementListBean> list) {
            super(list);
            records = list;
        }

        @Override
        public int getItemViewType(int i) {
            // Position 0 is always the title row; every other position is a record row.
            if (i == 0) {
                return titleViewType;
            }
            return itemTypeOf(i) ;
        }

        @Override
        public int getViewTypeCount() {
            // Adds the title type to the base adapter's view-type count.
            return super.getViewTypeCount() + 1;
        }

        private int itemTypeOf(int position) {
            return bodyViewType;
        }

        @Override
        public int getCount() {

            // The extra item is the title row at position 0.
            return records.size() + 1;
        }

        @Override
        public View getView(final int position, View v, ViewGroup group) {


            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case titleViewType:
                    // The title row is inflated anew each time and ignores the recycled view.
                    v = View.inflate(ResourceUtils.getAppContext(), R.layout.item_boby_foetus_record_title, null);
                    break;
                case bodyViewType:
                    BobyFoetusViewHolder h;
                    // A recycled body view carries its holder in its tag, so only a new view is
                    // inflated and bound.
                    if (v == null) {
                        v = View.inflate(ResourceUtils.getAppContext(), R.layout.item_boby_foetus_record, null);
                        // 创建并绑定ViewHolder
                        h = new BobyFoetusViewHolder(v);
                        v.setTag(h);
                    } else {
                        // 获取已绑定的ViewHolder
                        h = (BobyFoetusViewHolder) v.getTag();
                    }
                    // Subtracts one to skip the title row. For example, list position 1 is
                    // records.get(0).
                    int p = position - 1;
                    BobyFoetusRecordInfo.UserFetalmovementListBean bean = records.get(p);
                    //根据RecordDate区分，是否显示日期
                    if (p == 0)
                        h.bobyFoetusRecordTitle.setVisibility(View.VISIBLE);
                    else if (TextUtils.equals(bean.RecordDate, records.get(p - 1).RecordDate))

                        h.bobyFoetusRecordTitle.setVisibility(View.GONE);
                    else
                        h.bobyFoetusRecordTitle.setVisibility(View.VISIBLE);


                    if (bean.RecordDate != null) {
                        String recordDate = DateUtils.formatDateString(bean.RecordDate, "yyyy-MM-dd");
                        // For user_type 2, days is 280 minus the count from countDaysBetween, plus
                        // 1. A count of 70 gives 211. formatWeeksDays turns days into text that is
                        // appended to the date.
                        if (SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type") == 2) {
                            if (bean.RecordDueDate != null) {
                                int days = 280 - DateUtils.countDaysBetween(bean.RecordDueDate, bean.RecordDate) + 1;
                                // In this branch the header decision from RecordDate is
                                // overridden: the header is hidden when the previous record has
                                // the same day count.
                                if (p - 1 >= 0) {
                                    BobyFoetusRecordInfo.UserFetalmovementListBean b = records.get(p - 1);
                                    int days2 = 280 - DateUtils.countDaysBetween(b.RecordDueDate, b.RecordDate) + 1;
                                    if (days == days2)
                                        h.bobyFoetusRecordTitle.setVisibility(View.GONE);
                                    else
                                        h.bobyFoetusRecordTitle.setVisibility(View.VISIBLE);
                                } else {
                                    h.bobyFoetusRecordTitle.setVisibility(View.VISIBLE);
                                }
                                String date2 = DateUtils.formatWeeksDays(days);
                                recordDate += " " + date2;
                            }
                        }
                        h.bobyFoetusRecordYunzhou.setText(recordDate);
                        if (statsByDate.containsKey(bean.RecordDateAndRecordDueDate)) {
                            ClickStat clickStat = statsByDate.get(bean.RecordDateAndRecordDueDate);
                            // Averages valid clicks per record and multiplies by 12; the factors
                            // 100 and 0.01 cancel. For example, 10 clicks over 2 records gives
                            // 12000 * 0.01 / 2 = 60.0, shown as 60 after half-up rounding.
                            double d = clickStat.totalValidClicks * 12 * 100 * 0.01 / clickStat.recordCount;
                            BigDecimal bigDecimal = new BigDecimal(d);
                            // setScale(0, ROUND_HALF_UP) rounds to a whole number, so 60.5 is
                            // shown as 61.
                            h.bobyFoetusRecordJisuan.setText("12小时推算 " + bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP));

                        } else {
                            h.bobyFoetusRecordJisuan.setText("");
                        }
                    } else {
                        h.bobyFoetusRecordYunzhou.setText("");
                    }
                    if (bean.TimeQuantum != null)
                        h.bobyFoetusRecordTime.setText(bean.TimeQuantum);
                    else
                        h.bobyFoetusRecordTime.setText("");
                    h.bobyFoetusRecordNum.setText(bean.ActualClickNum + "");
                    h.bobyFoetusRecordNumUse.setText(bean.ValidClickNum + "");
                    // The marker appears when a record has fewer than 3 valid clicks. INVISIBLE
                    // keeps its space in the layout so the rows stay aligned.
                    int visible = bean.ValidClickNum < 3 ? View.VISIBLE : View.INVISIBLE;
                    h.boby_foetus_record_num_quest.setVisibility(visible);
                    break;

                default:
                    break;
            }
            return v;
        }

        class BobyFoetusViewHolder {
            @Bind(R.id.boby_foetus_record_yunzhou)
            TextView bobyFoetusRecordYunzhou;
            @Bind(R.id.boby_foetus_record_jisuan)
            TextView bobyFoetusRecordJisuan;
            @Bind(R.id.boby_foetus_record_title)
            RelativeLayout bobyFoetusRecordTitle;
            @Bind(R.id.boby_foetus_record_time)
            TextView bobyFoetusRecordTime;
            @Bind(R.id.boby_foetus_record_num)
            TextView bobyFoetusRecordNum;
            @Bind(R.id.boby_foetus_record_num_use)
            TextView bobyFoetusRecordNumUse;
            @Bind(R.id.boby_foetus_record_num_quest)
            TextView boby_foetus_record_num_quest;

            BobyFoetusViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }


}
