/*
 * Shows a paged list of transaction records, with an empty-state layout, and opens a detail screen
 * for a tapped record. initData starts the first request and attaches an adapter over records.
 * Refresh, load-more and a matching String event set loadMode and the counters, then call
 * loadRecords. Its callback hands the fetched list to showRecords on the UI thread, which clears
 * or extends records in place and notifies the adapter. A tap sends the record to the detail
 * screen as a Serializable extra.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.InheritanceTradeInfo;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InheritanceTradeActivity extends BaseActivity implements XListView.XListViewListener {
    /**
     * pageOffset stays equal to pageIndex * 20. Both move together in onLoadMore and roll back
     * together when a load-more fails.
     */
    private int pageIndex;
    private int pageOffset;
    public final static int refreshMode = 1;
    public final static int loadMoreMode = 2;
    /**
     * Holds -1 for the first load or an event reload, or refreshMode or loadMoreMode. showRecords
     * only checks for loadMoreMode.
     */
    private int loadMode;

    private XListView listView;
    private RelativeLayout emptyLayout;
    private TradeAdapter adapter;

    /**
     * This is the single list the adapter reads. showRecords changes it in place, so the adapter
     * must be notified after each change.
     */
    private List<InheritanceTradeInfo.TransactionRecordListBean> records
            = new ArrayList<InheritanceTradeInfo.TransactionRecordListBean>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_trade;
    }

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xListView);
        emptyLayout = (RelativeLayout) findViewById(R.id.date_empty_rl); // 显示空数据

        listView.setOnItemClickListener(new TradeItemClickListener());

        // The check stops a repeat initViews call from registering twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void initData() {
        loadMode = -1;
        pageIndex = 0;
        pageOffset = 0;
        // The request starts before the adapter exists. showRecords tolerates a null adapter, and
        // the adapter created next reads this same records list.
        loadRecords(pageIndex);

        adapter = new TradeAdapter(records);

        listView.setAdapter(adapter);

        // Pull-to-load stays off until showRecords sees more than 15 records.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String content){
        // Only this exact string restarts paging from offset 0. With loadMode -1, showRecords
        // replaces the records rather than appending.
        if("content://usun.app.y3861.com.inheritance".equals(content)) {
            loadMode = -1;
            pageIndex = 0;
            pageOffset = 0;
            loadRecords(pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        loadMode = refreshMode;
        pageIndex = 0;
        pageOffset = 0;
        loadRecords(pageOffset);
    }

    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;

        // For example, with pageIndex 1 and 40 records, 40 > 40 is false, so offset 40 is
        // requested. With 35 records, nothing more is requested.
        if ((pageIndex + 1) * 20 > records.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            pageOffset = pageOffset + 20;
            loadRecords(pageOffset);
        }
    }

    private void loadRecords(int nextRow) {
        String getURL = "getTransactionRecordList" + "?nextRow=" + nextRow;
        ApiUtils.get(this, getURL,true,
                new ApiCallback<InheritanceTradeInfo>(new TypeToken<ApiResult<InheritanceTradeInfo>>() {
                }.getType(), true) {
            @Override
            public void onSuccess(int code, String message, InheritanceTradeInfo data) {
                onDataLoaded(code, message, data);
            }

            @Override
            public void onFail(int code, String message) {
                // loadMode is read when the failure arrives, not when the Runnable runs. A later
                // mode change cannot alter this rollback decision.
                final boolean wasLoadMore = loadMode == loadMoreMode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rollback keeps the counters on the last loaded page, so the next
                        // load-more repeats the failed offset.
                        if (wasLoadMore && pageIndex > 0) {
                            pageIndex--;
                            pageOffset = pageOffset - 20;
                        }
                        listView.stopLoadMore(false);
                    }
                });
            }

            public void onDataLoaded(int code, String message, InheritanceTradeInfo data){
                // The list is captured in a final local so the posted Runnable can use it on the
                // UI thread.
                final List<InheritanceTradeInfo.TransactionRecordListBean> fectchedList = data.TransactionRecordList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRecords(fectchedList);
                    }
                });
            }
        });
}

    private void showRecords(List<InheritanceTradeInfo.TransactionRecordListBean> fetchedRecords) {
        // The first load, event reloads and refresh all replace the rows. Only load-more appends.
        if (loadMode != loadMoreMode) {
            records.clear();
        }
        records.addAll(fetchedRecords);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The empty layout is shown only when no records remain after the update.
        if(records.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        if(records.size() > 15) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);
    }

    /**
     * The adapter keeps its own reference to the passed list, which is the activity's records.
     */
    public class TradeAdapter extends BaseListAdapter2 {
        private List<InheritanceTradeInfo.TransactionRecordListBean> records;

        protected TradeAdapter( List list) {
            super(list);
            this.records = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TradeViewHolder holder = null;
            if (convertView == null) {
                convertView = ResourceUtils.inflateView(R.layout.item_inheritance_trade);
                holder = new TradeViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (TradeViewHolder)convertView.getTag();
            }

            // getView indexes records directly by position, while the click listener shifts the
            // position down by one first.
            InheritanceTradeInfo.TransactionRecordListBean bean = records.get(position);

            if(bean.CreateTime != null){
                // CreateTime is parsed to milliseconds, then reformatted as "yyyy-MM-dd HH:mm".
                String time = DateUtils.formatDate(DateUtils.parseDateTimeMillis(bean.CreateTime),"yyyy-MM-dd HH:mm");
                holder.timeView.setText(time);
            } else {
                holder.timeView.setText("");
            }

            // A zero fee shows as "0.00". 12.5 formats as "12.50".
            String money = new DecimalFormat("0.00").format(0);
            if(bean.TotalFee != 0){
                DecimalFormat myformat = new DecimalFormat("0.00");
                money = myformat.format(bean.TotalFee);
            }
            String des;

            // TradeTypes 5 and 2 show a plus sign, each with its own icon and label. Every other
            // type shows a minus. For example, TradeType 2 with a fee of 12.5 displays "+12.50".
            if(bean.TradeType == 5) {
                des = "+"+money;
                holder.imageView.setImageResource(R.mipmap.trade_tixian);
                holder.typeView.setText("提现");
            } else if(bean.TradeType == 2) {
                des = "+"+money;
                holder.imageView.setImageResource(R.mipmap.trade_tuikuan);
                holder.typeView.setText("退款");
            } else {
                des = "-"+money;
                holder.imageView.setImageResource(R.mipmap.trade_tuwen);
                holder.typeView.setText("遗传咨询");
            }
            holder.moneyView.setText(des);

            return convertView;
        }
    }

    /**
     * Caches the four child views of one row so recycled rows skip findViewById.
     */
    class TradeViewHolder{
        TextView typeView;
        TextView timeView;
        TextView moneyView;
        ImageView imageView;

        public TradeViewHolder(View view) {
            typeView = (TextView) view.findViewById(R.id.trade_type);
            timeView = (TextView) view.findViewById(R.id.trade_time);
            moneyView = (TextView) view.findViewById(R.id.trade_money);
            imageView = (ImageView) view.findViewById(R.id.trade_image);
        }
    }

    private class TradeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps that map outside records are ignored, including position 0 and any position
            // past the last record.
            int pos = position - 1;
            if(pos < 0 || records.size() == 0 || pos >= records.size()) {
                return;
            }

            InheritanceTradeInfo.TransactionRecordListBean record = records.get(pos);
            Intent intent = new Intent(ResourceUtils.getAppContext(), InheritanceTradeDetailResultActivity.class);
            // The detail screen reads the record back under the same "transactionRecord" key.
            intent.putExtra("transactionRecord", record);
            startActivity(intent);
            InheritanceTradeActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }

}
