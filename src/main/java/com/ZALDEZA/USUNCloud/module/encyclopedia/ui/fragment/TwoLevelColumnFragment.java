/*
 * Shows a paged article list for one category. newInstance puts the category id in the arguments,
 * onCreate reads it back, and onCreateView asks for page 1. Pull-to-refresh and the error view's
 * reload both go back to page 1 and turn load-more back on. Load-more asks for the next page until
 * the rows received reach the record total the server gave on page 1. The listeners and the
 * response callback share page, totalNum and nowNum, and refreshLayout, rootlayout and
 * workstationAdapter come from MedicalFragment.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.module.encyclopedia.api.ArticleApi;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 医学百科
 */

public class TwoLevelColumnFragment extends MedicalFragment {
    /**
     * Category id sent with every list request; filled in onCreate from the arguments bundle, so
     * the fragment must be built through newInstance or getArguments() returns null.
     */
    private String ArticleCategoryId;
    private View view;
    /**
     * Last page number asked for, starting at 1; reset to 1 by refresh and reload.
     */
    private int page = 1;
    /**
     * Record total parsed from the page-1 response, compared against nowNum to decide whether more
     * pages exist.
     */
    private int totalNum = 0;
    /**
     * Rows received so far: pages bringing 20, 20 and 5 rows against a total of 45 give 20, 40 and
     * 45, and at 45 load-more stops.
     */
    private int nowNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key must match the one newInstance writes.
        ArticleCategoryId = getArguments().getString("ArticleCategoryId");
    }


    /**
     * Wraps the category id in a Bundle so it survives the fragment being recreated by the system.
     */
    public static MedicalFragment newInstance(String ArticleCategoryId) {
        Bundle args = new Bundle();
        TwoLevelColumnFragment fragment = new TwoLevelColumnFragment();
        args.putString("ArticleCategoryId", ArticleCategoryId);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // The first page goes out before the listeners are attached; the callback only needs the
        // inherited views, which exist once super.onCreateView has run.
        getArticleList(page);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While fewer rows than the total have arrived, fetch the next page; otherwise
                // show the no-more-data footer and disable load-more until a refresh or reload
                // turns it back on.
                if (Integer.valueOf(nowNum) < Integer.valueOf(totalNum)) {
                    page++;
                    getArticleList(page);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 takes the replace branch in the callback, which also resets nowNum and
                // totalNum.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getArticleList(page);
            }
        });
        // Reload from the error view does the same reset as pull-to-refresh.
        rootlayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getArticleList(page);
            }
        });
        return view;
    }

    /**
     * 获取文章列表
     */
    private void getArticleList(final int page) {
        // The parameter shadows the page field so the callback keeps the page this request was
        // for, even if the field changes before the answer arrives.
        ArticleApi.GetGridArticleList(ArticleCategoryId, page, new ArticleApi.ArticleApiListener() {
            @Override
            public void onSuccess(Object obj) {
                // Null results and results of any other type are passed over.
                if (obj != null && obj instanceof GetGridSearchArticleListResponse) {
                    try {
                        GetGridSearchArticleListResponse response = (GetGridSearchArticleListResponse) obj;
                        if (page == 1) {
                            rootlayout.showView("contentView");
                            // Records arrives as a string; a value that is not a number throws and
                            // lands in the catch below, which shows the empty view for page 1.
                            totalNum = Integer.parseInt(response.getArticleList().getRecords());
                            nowNum = response.getArticleList().getRows().size();
                            refreshLayout.finishRefresh();
                            if (response.getArticleList() != null
                                    & response.getArticleList().getRows() != null
                                    & response.getArticleList().getRows().size() > 0) {
                                // setResult replaces the adapter's contents; an empty first page
                                // shows the empty view instead.
                                workstationAdapter.setResult(response.getArticleList());
                            } else {
                                rootlayout.showView("emptyView");
                            }
                        } else {
                            // Adds this page's row count to the running total used by onLoadMore.
                            nowNum = nowNum + response.getArticleList().getRows().size();
                            if (response.getArticleList() != null
                                    & response.getArticleList().getRows() != null
                                    & response.getArticleList().getRows().size() > 0) {
                                // addResult appends to the rows already shown.
                                workstationAdapter.addResult(response.getArticleList());
                            }
                            refreshLayout.finishLoadMore();
                        }
                    } catch (Exception ex) {
                        // Any failure reading the response ends the indicator for the page that
                        // was asked for; only page 1 switches to the empty view.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            rootlayout.showView("emptyView");
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onError(Object err) {
                // Whatever the page, a failed request ends the refresh and shows the error view,
                // whose reload starts again at page 1.
                refreshLayout.finishRefresh();
                rootlayout.showView("errorView");
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
