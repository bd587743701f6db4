/*
 * Shows a paged list of consultation orders with pull-to-refresh and pull-up loading. Every load
 * goes through init, which posts a page request and then either replaces the adapter's rows (page
 * 1) or appends them. Meanwhile page, totalItemNums and nowItemNums track how far the list has
 * got. A refresh, an error-view retry and each onResume all reset page to 1 and nowItemNums to 0
 * before calling init, so the first load after onCreate comes from onResume. Each reply decides
 * whether the RootLayout shows the content, empty or error view.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetGridPatientConsultOrderListAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetGridDoctorConsultOrderListResponse;
import com.ZALDEZA.USUNCloud.module.myconsultation.ui.adapter.MyConsultAtionAdapter;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * @描述 我的会诊页面
 */
public class MyConsultationActivity extends BaseUsunActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MyConsultAtionAdapter myConsultAtionAdapter;
    @BindView(R.id.tv_kk)
    TextView tvKk;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rootlayout)
    RootLayout rootlayout;
    @BindView(R.id.titleview)
    DTitleView titleview;
    /**
     * page is 1-based and rows is the page size sent with each request; with 20 records and rows
     * 8, pages bring nowItemNums to 8, 16, then 20, after which the next pull-up ends with no more
     * data.
     */
    private int page = 1;
    private int rows = 8;
    private int totalItemNums = 0;  //总共条目数量
    private int nowItemNums = 0;           //当前条目数量

    /**
     * Runs on first start and on each return, so the list is reloaded from page 1 every time the
     * screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        nowItemNums = 0;
        init(page, rows);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consultation);
        ButterKnife.bind(this);
        // The adapter must exist before onResume's first init, whose callback calls setResult on
        // it.
        initRecyclerView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //上拉加载
                if (nowItemNums < totalItemNums) {//当前列表条目数小于总条目数,加载更多
                    // page is advanced before the request so init asks for the next page.
                    page++;
                    init(page, rows);
                } else {//数据已全部加载
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //下拉刷新
                page = 1;
                nowItemNums = 0;
                init(page, rows);
            }
        });

        rootlayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                page = 1;
                nowItemNums = 0;
                init(page, rows);
            }
        });
    }

    /**
     * The parameters shadow the fields, so the callback's page == 1 test uses the page this
     * request was made for; both numbers are sent as strings.
     */
    private void init(final int page, final int rows) {
        GetGridPatientConsultOrderListAction action = new GetGridPatientConsultOrderListAction();
        action.setPage(page + "");
        action.setRows(rows + "");
        HttpManager.getInstance().asyncPost(MyConsultationActivity.this, action, new BaseCallBack<GetGridDoctorConsultOrderListResponse>(new Gson().toJson(action)) {
            @Override
            public void onError(ActionException e, GetGridDoctorConsultOrderListResponse response) {
                // Both indicators are stopped because the request may have come from either
                // gesture.
                super.onError(e, response);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                rootlayout.showView("errorView");
            }


            @Override
            public void onResult(GetGridDoctorConsultOrderListResponse response, String message, int code) {

                // Only the refresh indicator is always stopped here; load-more is finished only
                // when a later page brings rows.
                refreshLayout.finishRefresh();
                if (response != null) {
                    rootlayout.showView("contentView");
                    if (response.getRecords() != null) {
                        // records holds the total count as a decimal string; when it is absent the
                        // previous total is kept.
                        totalItemNums = Integer.parseInt(response.getRecords());
                    }
                    // Page 1 replaces the list so a refresh or reload does not duplicate rows;
                    // later pages append.
                    if (page == 1) {
                        myConsultAtionAdapter.setResult(response.getRows());
                    } else {
                        if (response.getRecords() != null && response.getRows().size() > 0) {
                            myConsultAtionAdapter.addResult(response.getRows());
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Running count of received rows, which onLoadMore compares with
                    // totalItemNums.
                    nowItemNums = nowItemNums + response.getRows().size();
                } else {
                    // A null reply on page 1 means there is nothing to show, so the empty view
                    // replaces the list; on later pages the list stays and loading is closed.
                    if (page == 1) {
                        rootlayout.showView("emptyView");
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }


            }


        });
    }


    private void initRecyclerView() {
        myConsultAtionAdapter = new MyConsultAtionAdapter(this);
        recyclerview.setAdapter(myConsultAtionAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);


    }
}
