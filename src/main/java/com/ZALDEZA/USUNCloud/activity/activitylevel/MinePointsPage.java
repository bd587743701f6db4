/*
 * Shows the user's point history as a paged pull list, requested 20 records at a time by row
 * offset. setTitle resets the paging state, starts the first request and builds the adapter over
 * records. onRefresh reloads from offset 0, and onLoadMore advances the offset by 20 while every
 * page so far was full. Each response is posted to the UI thread and handed to bindRecords, which
 * replaces or appends to records depending on loadState.
 */
package com.ZALDEZA.USUNCloud.activity.activitylevel;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 */

public class MinePointsPage extends ActivityView implements XListView.XListViewListener {

    private XListView listView;
    public List<MineMyIntegrationInfo.PointrecordListBean> records = new ArrayList<MineMyIntegrationInfo.PointrecordListBean>();
    private BaseListAdapter adapter;
    private RelativeLayout emptyView;
    /**
     * Holds which kind of request is running: -1 for the first load, refreshMode or loadMoreMode.
     * Only loadMoreMode makes bindRecords append and makes a failure roll the paging back.
     */
    private int loadState;
    private int pageIndex;
    /**
     * Row offset sent to the server; it moves in steps of 20 together with pageIndex.
     */
    private int nextRow;
    private int loadMoreMode = 2;
    public int refreshMode = 1;
    private Activity hostActivity;

    public MinePointsPage(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }

    @Override
    public View getView2() {

        View view = View.inflate(ResourceUtils.getAppContext(), R.layout.pager_mine_level2, null);
        listView = (XListView) view.findViewById(R.id.techan_xListView);
        emptyView = (RelativeLayout) view.findViewById(R.id.date_empty_rl);
        // Load-more stays off until bindRecords sees at least one full page of 20 records.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        return view;
    }


    @Override
    public void setTitle(String title) {
        loadState = -1;
        pageIndex = 0;
        nextRow = 0;
        loadRecords(nextRow);
        // The request above is started before this adapter exists, which is why bindRecords checks
        // for a null adapter.
        adapter = new BaseListAdapter<MineMyIntegrationInfo.PointrecordListBean>(ResourceUtils.getAppContext(), records, R.layout.item_mine_my_integration_info) {
            @Override
            public void convert(ViewHolder viewHolder, MineMyIntegrationInfo.PointrecordListBean item) {

                if (item.PointDate != null) {
                    viewHolder.setText(R.id.mine_my_integration_time, DateUtils.formatDateString(item.PointDate, "yyyy-MM-dd"));
                } else {
                    viewHolder.setText(R.id.mine_my_integration_time, "");
                }

                // Type codes 1 to 8 map to fixed labels, and any other code shows an empty label.
                viewHolder.setText(R.id.mine_my_integration_type, item.PointType == 1 ? "发帖" : (item.PointType == 2 ? "回帖" : item.PointType == 3 ? "每日登录" : item.PointType == 4 ? "分享文章" : item.PointType == 5 ? "分享帖子" : item.PointType == 6 ? "删帖" : item.PointType == 7 ? "删回帖" : item.PointType == 8 ? "签到" : ""));

                // Positive amounts get an explicit plus sign, while zero and negatives print as
                // they are: 5 shows "+5" and -3 shows "-3".
                if (item.PointNum > 0) {
                    viewHolder.setText(R.id.mine_my_integration_num, "+" + item.PointNum);
                } else {
                    viewHolder.setText(R.id.mine_my_integration_num, item.PointNum + "");
                }

            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadState = refreshMode;
        pageIndex = 0;
        nextRow = 0;
        loadRecords(pageIndex);
    }

    @Override
    public void onLoadMore() {
        loadState = loadMoreMode;
        // A new page is requested only while the loaded rows fill every page so far. With
        // pageIndex 0 and 15 rows, 20 > 15 stops loading; with 20 rows, it moves to pageIndex 1
        // and offset 20.
        if ((pageIndex + 1) * 20 > records.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow = nextRow + 20;
            loadRecords(nextRow);
        }
    }

    private void loadRecords(int nextRow) {
        String api = "getuser_pointrecord_List?nextRow=" + nextRow;
        ApiUtils.get(ResourceUtils.getAppContext(), api, true, new ApiCallback<MineMyIntegrationInfo>(
                new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
                }.getType()) {
            @Override
            public void onSuccess(int code, String msg, MineMyIntegrationInfo mineMyIntegration) {
                final List<MineMyIntegrationInfo.PointrecordListBean> records = mineMyIntegration.pointrecord_List;
                MinePointsPage.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindRecords(records);
                    }
                });
            }

            @Override
            public void onFail(int code, String errorMsg) {
                MinePointsPage.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more undoes the increments made in onLoadMore, so the next
                        // pull asks for the same offset again.
                        if (loadState == loadMoreMode) {
                            pageIndex--;
                            MinePointsPage.this.nextRow = MinePointsPage.this.nextRow - 20;
                        }
                        listView.stopLoadMore(false);
                    }
                });
            }
        });
    }

    private void bindRecords(List<MineMyIntegrationInfo.PointrecordListBean> data) {
        // First loads and refreshes replace the list, and only load-more appends to it.
        if (loadState != loadMoreMode) {
            records.clear();
        }
        records.addAll(data);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (records.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Enables pulling for more once at least one full page has arrived.
        if (records.size() >= 20) {
            listView.setPullLoadEnable(true);
        }
        listView.stopLoadMore(false);
    }
}
