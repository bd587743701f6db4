/*
 * Lists the user's diary notes in pages of eight, with pull-to-refresh and load-more. Every fetch
 * goes through getMyPreNoteData. Its callback replaces the adapter rows for page 1 or appends them
 * for later pages. It also updates nowNums (rows loaded) and totalNums (the server's record
 * count), which onLoadMore compares to decide whether to request another page. onResume reloads
 * page 1 on every show, including after returning from the add screen.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.base.LinearRecycerViewManager;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetGridPregnantNoteListAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridPregnantNoteListResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter.MyDiaryAdapter;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyDiaryActivity extends BaseUsunActivity {
    @BindView(R.id.iv_add)
    ImageView imageAdd;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.root_layout)
    RootLayout rootlayout;

    private MyDiaryAdapter myDiaryAdapter;
    private LinearRecycerViewManager linearRecycerViewManager;
    /**
     * The list handed to the adapter when it is built. Refresh clears it, and the no-rows branch
     * checks its size.
     */
    private List<GetGridPregnantNoteListResponse.RowsBean> datas = new ArrayList<>();
    /**
     * page is the last page requested. nowNums and totalNums are set from page 1 and grow only by
     * later pages.
     */
    private int page = 1;
    private int nowNums = 0;
    private int totalNums = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diary);
        ButterKnife.bind(this);


        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDiaryActivity.this, CalendarmentDiaryActivity.class);
                // selectMax is sent as the string "9", not as an int.
                intent.putExtra("selectMax", "9");
                startActivity(intent);
            }
        });


        myDiaryAdapter = new MyDiaryAdapter(0, this, datas);
        linearRecycerViewManager = new LinearRecycerViewManager(this, recyclerview, myDiaryAdapter);

        smartrefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 sends the response down the page-1 branch, which resets
                // nowNums and totalNums.
                page = 1;
                datas.clear();
                getMyPreNoteData(page, null);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once the loaded row count reaches the record total reported by
                // the first page.
                if (nowNums >= totalNums) {
                    // Example: with records "20" and 8 rows per page, nowNums goes 8, 16, 20 after
                    // page 3, and the next pull ends at once.
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.resetNoMoreData();
                } else {
                    // page advances before the request is sent.
                    page++;
                    getMyPreNoteData(page, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, reloading from the first page.
        page = 1;
        getMyPreNoteData(page, this);
    }

    //获取我的日记数据
    private void getMyPreNoteData(int page, Activity activity) {
        // The page parameter shadows the field, so the callback tests the page this request asked
        // for, not the field's later value.
        GetGridPregnantNoteListAction getGridPregnantNoteListAction = new GetGridPregnantNoteListAction();
        getGridPregnantNoteListAction.setPage(page + "");
        getGridPregnantNoteListAction.setRows("8");
        // activity is this only when called from onResume; refresh and load-more pass null.
        HttpManager.getInstance().asyncPost(activity, getGridPregnantNoteListAction, new BaseCallBack<GetGridPregnantNoteListResponse>() {
            @Override
            public void onResult(GetGridPregnantNoteListResponse src, String msg, int code) {
                if (src != null) {
                    if (src.getRows() != null) {
                        if (page == 1) {
                            nowNums = src.getRows().size();
                            // records arrives as a string, and a non-numeric value throws
                            // NumberFormatException here.
                            totalNums = Integer.parseInt(src.getRecords());
                            smartrefreshlayout.finishRefresh();
                            myDiaryAdapter.setDatas(src.getRows());

                        } else {
                            smartrefreshlayout.finishLoadMore();
                            nowNums += src.getRows().size();
                            myDiaryAdapter.addDatas(src.getRows());
                        }
                        // Any non-null rows list, even an empty one, switches to the content view.
                        rootlayout.showView("contentView");
                    } else {
                        smartrefreshlayout.finishRefresh();
                        // Null rows end both refresh and load-more. The empty view appears only if
                        // datas is empty.
                        if (MyDiaryActivity.this.datas.size() > 0) {
                            smartrefreshlayout.finishLoadMore();
                            smartrefreshlayout.resetNoMoreData();
                        } else {
                            smartrefreshlayout.finishLoadMore();
                            rootlayout.showView("emptyView");
                        }

                    }


                } else {
                    // A null response keeps earlier pages and shows the empty view only when
                    // nothing is loaded.
                    smartrefreshlayout.finishRefresh();
                    smartrefreshlayout.finishLoadMore();
                    smartrefreshlayout.resetNoMoreData();
                    if (myDiaryAdapter.getItemCount() == 0) {
                        rootlayout.showView("emptyView");
                    }
                }
            }
        });
    }

}
