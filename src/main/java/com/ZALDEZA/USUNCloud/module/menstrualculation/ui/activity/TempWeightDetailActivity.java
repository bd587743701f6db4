/*
 * Lists temperature or weight records in pages of eight and lets a long-pressed row be deleted
 * after the user confirms. onCreate picks one of the two lists once, from the "calender" intent
 * extra. It builds that list's adapter, routes the adapter's select callback to confirmDelete and
 * fetches page 1. After that, the refresh layout's listener drives paging: a refresh reloads page
 * 1, and load-more asks for the next page while fewer rows are held than the server's record
 * count. getWeightList and getTempList post each request, and their callbacks update the counters,
 * the adapter and which RootLayout view is shown.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.base.LinearRecycerViewManager;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.DeleteTemperatureAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.DeleteWeightAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetGridTemperatureListAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetGridWeightListAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridTemperatureListResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridWeightListResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter.TempDetailAdapter;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter.WeightDetailAdapter;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.fragment.TipMsgFragmentV2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TempWeightDetailActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these four fields from the views with these ids, so they
     * are null before that call.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.root_layout)
    RootLayout rootlayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartrefreshlayout;

    private LinearRecycerViewManager linearRecycerViewManager;

    private WeightDetailAdapter weightDetailAdapter;
    /**
     * Each list is the backing list for one adapter, but only the one matching the calender extra
     * is ever put into an adapter.
     */
    private List<GetGridWeightListResponse.RowsBean> weightList = new ArrayList<>();
    private TempDetailAdapter tempDetailAdapter;
    private List<GetGridTemperatureListResponse.RowsBean> TempList = new ArrayList<>();

    /**
     * page starts at 1. nowNums and totalNums are set when a page 1 response arrives; nowNums
     * grows with each later page.
     */
    private int page = 1;
    private int nowNums = 0;
    private int totalNums = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_weight_detail);
        // setContentView must run first, because bind looks these views up in the layout it
        // inflates.
        ButterKnife.bind(this);

        // The calender extra must be present, or contains throws NullPointerException. Text
        // containing 体温 selects the temperature list and anything else selects the weight list;
        // both refresh callbacks repeat the same test.
        if (getIntent().getStringExtra("calender").contains("体温")) {
            // The layout id 0 passed here has no effect, because the adapter always uses its own
            // item layout.
            tempDetailAdapter = new TempDetailAdapter(0, this, TempList);
            linearRecycerViewManager = new LinearRecycerViewManager(this, recyclerView, tempDetailAdapter);
            recyclerView.setAdapter(tempDetailAdapter);
            // The adapter fires this on a long press. Only the row is read, and its date string
            // becomes the key of the delete request.
            tempDetailAdapter.setOnSelectListener((list, row, position, type) -> {
                DeleteTemperatureAction action = new DeleteTemperatureAction();
                action.setDate(row.getDateStrX());
                confirmDelete(action, tempDetailAdapter, row);
            });
            // The first load passes this activity to asyncPost, while refresh and load-more pass
            // null.
            getTempList(page, this);
        } else {
            weightDetailAdapter = new WeightDetailAdapter(0, this, weightList);
            linearRecycerViewManager = new LinearRecycerViewManager(this, recyclerView, weightDetailAdapter);
            recyclerView.setAdapter(weightDetailAdapter);
            weightDetailAdapter.setOnSelectListener((list, row, position, type) -> {
                DeleteWeightAction action = new DeleteWeightAction();
                action.setDate(row.getDateStrX());
                confirmDelete(action, weightDetailAdapter, row);
            });
            getWeightList(page, this);
        }


        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // nowNums holds the row count fetched so far, so more pages are requested while
                // that count is below the total records.
                if (nowNums < totalNums) {
                    // Worked example with 20 records: page 1 gives nowNums 8, then load-more
                    // fetches page 2 (16) and page 3 (20). The next pull tests 20 < 20, which is
                    // false, so paging stops.
                    page++;
                    if (getIntent().getStringExtra("calender").contains("体温"))
                        getTempList(page, null);
                    else
                        getWeightList(page, null);
                } else {
                    // No request is sent here; the load animation ends and the no-more-data flag
                    // is cleared.
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.resetNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Returning to page 1 makes the response replace the list and reset nowNums and
                // totalNums, rather than append to them.
                page = 1;
                if (getIntent().getStringExtra("calender").contains("体温"))
                    getTempList(page, null);
                else
                    getWeightList(page, null);
            }
        });
    }


    /**
     * The parameter page hides the field of the same name, and the callback tests this captured
     * value. So each response is handled as the page it was requested for, even if the field has
     * moved on since.
     */
    private void getWeightList(final int page, Activity activity) {

        GetGridWeightListAction action = new GetGridWeightListAction();
        action.setPage(page);
        // This asks for eight rows per page, sent as a string. The load-more check counts the rows
        // actually returned, not this size.
        action.setRow("8");

        // The action is serialised to JSON with Gson and handed to BaseCallBack. apiName and
        // errorCode are not read in the callback.
        HttpManager.getInstance().asyncPost(activity, action, new BaseCallBack<GetGridWeightListResponse>(new Gson().toJson(action)) {

            @Override
            public void onResult(GetGridWeightListResponse response, String apiName, int errorCode) {
                if (response != null) {
                    if (response.getRows() != null) {
                        // Only page 1 ends the refresh and resets the counters. getRecords must be a
                        // decimal integer string, or parseInt throws NumberFormatException.
                        if (page == 1) {
                            // Page 1 replaces the list through setDatas. An empty rows list sets
                            // nowNums to 0 and still shows the content view.
                            nowNums = response.getRows().size();
                            totalNums = Integer.parseInt(response.getRecords());
                            smartrefreshlayout.finishRefresh();
                            weightDetailAdapter.setDatas(response.getRows());

                        } else {
                            // Later pages end the load animation, add their count to nowNums and
                            // append to the list rather than replace it.
                            smartrefreshlayout.finishLoadMore();
                            nowNums += response.getRows().size();
                            weightDetailAdapter.addDatas(response.getRows());
                        }

                        // Any non-null rows list, even an empty one, switches RootLayout to the
                        // content view.
                        rootlayout.showView("contentView");
                    } else {

                        // Rows are missing. If some entries are already listed, only the load
                        // and refresh animations end. Otherwise the empty view is shown.
                        if (weightDetailAdapter.getDatas().size() > 0) {

                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                            smartrefreshlayout.resetNoMoreData();
                        } else {
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                            rootlayout.showView("emptyView");
                        }
                    }
                } else {
                    // A null response shows the empty view whatever the adapter already holds, and
                    // it ends both animations.
                    rootlayout.showView("emptyView");
                    smartrefreshlayout.finishRefresh();
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.resetNoMoreData();
                }
            }
        });
    }

    /**
     * Follows the same flow as getWeightList, but for temperature rows and tempDetailAdapter. A
     * change to the paging rules in one method has to be repeated in the other.
     */
    private void getTempList(final int page, Activity activity) {
        GetGridTemperatureListAction action = new GetGridTemperatureListAction();
        action.setPage(page);
        action.setRow("8");

        HttpManager.getInstance().asyncPost(activity, action, new BaseCallBack<GetGridTemperatureListResponse>(new Gson().toJson(action)) {

            @Override
            public void onResult(GetGridTemperatureListResponse response, String apiName, int errorCode) {
                if (response != null) {
                    if (response.getRows() != null) {
                        if (page == 1) {
                            nowNums = response.getRows().size();
                            totalNums = Integer.parseInt(response.getRecords());
                            smartrefreshlayout.finishRefresh();
                            tempDetailAdapter.setDatas(response.getRows());

                        } else {
                            smartrefreshlayout.finishLoadMore();
                            nowNums += response.getRows().size();
                            tempDetailAdapter.addDatas(response.getRows());
                        }

                        rootlayout.showView("contentView");
                    } else {

                        if (tempDetailAdapter.getDatas().size() > 0) {

                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                            smartrefreshlayout.resetNoMoreData();
                        } else {
                            smartrefreshlayout.finishRefresh();
                            smartrefreshlayout.finishLoadMore();
                            rootlayout.showView("emptyView");
                        }
                    }
                } else {
                    rootlayout.showView("emptyView");
                    smartrefreshlayout.finishRefresh();
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.resetNoMoreData();
                }
            }
        });
    }

    /**
     * Asks before deleting a row's value on the server; the row goes once the server has deleted it.
     */
    private <T> void confirmDelete(final BaseAction action, final CommonRecylerAdapter<T> adapter, final T row) {
        // Only the OK button sends the action, with this activity as the context argument.
        TipMsgFragmentV2.newInstance("确定删除这条记录吗？", new TipMsgFragmentV2.TipButtonListener() {
            @Override
            public void onClickOk() {
                // T ties the row to the adapter's element type, which lets one method serve both
                // adapters and both delete actions.
                HttpManager.getInstance().asyncPost(TempWeightDetailActivity.this, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
                    @Override
                    public void onResult(Object o, String msg, int code) {
                        // This runs whenever onResult is called, and o, msg and code are not read.
                        // remove drops the first element equal to row, notifyDataSetChanged
                        // redraws the whole list, and nowNums and totalNums are left unchanged.
                        adapter.getDatas().remove(row);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onClickCancle() {
            }
        }).show(getSupportFragmentManager(), "delete");
    }
}
