/*
 * Shows a paged list of articles for one category and search title. Rows are fetched ten per page
 * and placed in the list, refresh layout and state layout that MedicalFragment sets up.
 * newInstance stores the category id, title and tab position as arguments, and onCreate reads them
 * back. onCreateView wires pull-to-refresh, load-more and the error-retry tap to getArticleList.
 * The page, totalNum and nowNum counters are shared by these calls: a page-1 response resets them
 * and replaces the rows, while later pages add to nowNum and append.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.module.encyclopedia.api.ArticleApi;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetGridSearchArticleListAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Android re-creates fragments through the no-argument constructor, so all input travels in the
 * arguments Bundle that newInstance fills.
 */
@SuppressLint("ValidFragment")
public class EncyclopediaSearchFragment extends MedicalFragment {

    /**
     * Argument keys; newInstance writes and onCreate reads under exactly these strings.
     */
    public final static  String  ARTICLECATEGORYID="ArticleCategoryId";
    public final static  String  TYPE_SEARCHTITLE="TYPE_SEARCHTITLE";
    public final static  String  POSITIONTAB="positionTab";


    /**
     * These fields have the same names as protected fields in MedicalFragment and hide them; code
     * in this class reads and writes only these copies.
     */
    private View view;
    private String ArticleCategoryId=null;
    /**
     * The last page requested, counted from 1; retry and load-more build on it.
     */
    private int page = 1;
    /**
     * totalNum is the record count from a page-1 response and nowNum counts rows received so far.
     * With 25 records and pages of ten, nowNum goes 10, 20, 25, and the next pull finds 25 < 25
     * false and ends paging.
     */
    private int totalNum = 0;
    private int nowNum = 0;
    private String searchTitle = null;
    private int positionTab = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances built by newInstance always carry arguments. A missing string key yields null
        // and a missing positionTab yields 0, which makes the fragment load in onCreateView.
        ArticleCategoryId = getArguments().getString(ARTICLECATEGORYID);
        searchTitle = getArguments().getString(TYPE_SEARCHTITLE);
        positionTab = getArguments().getInt(POSITIONTAB);

        Log.e("Encyclop","setUserVisibleHint=="+ArticleCategoryId);
        Log.e("Encyclop","setUserVisibleHint=="+searchTitle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Builds the fragment with its inputs in the arguments Bundle so they survive re-creation;
     * positionTab decides whether loading starts at view creation or on becoming visible.
     */
    public static EncyclopediaSearchFragment newInstance(String articleCategoryId,String searchTitle,int positionTab) {
        Log.e("Encyclop","newInstance=="+articleCategoryId);
        Log.e("Encyclop","newInstance=="+searchTitle);

        Bundle args=new Bundle();
        EncyclopediaSearchFragment inboxFragment=new EncyclopediaSearchFragment();

        args.putString(TYPE_SEARCHTITLE,searchTitle);
        args.putString(ARTICLECATEGORYID,articleCategoryId);
        args.putInt(POSITIONTAB,positionTab);
        inboxFragment.setArguments(args);
        return inboxFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Encyclop","onActivityCreated=="+ArticleCategoryId);
        Log.e("Encyclop","onActivityCreated=="+searchTitle);

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call inflates and binds the views, shows the loading view and creates
        // workstationAdapter, so refreshLayout and rootlayout can be used only after it returns.
        view = super.onCreateView(inflater, container, savedInstanceState);
        Log.e("Encyclop","onCreateView=="+ArticleCategoryId);
        Log.e("Encyclop","onCreateView=="+searchTitle);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (nowNum < totalNum) {
                    page = page + 1;
                    getArticleList(page,ArticleCategoryId,searchTitle);
                } else {
                    refreshlayout.setEnableLoadMore(false);
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and turns load-more back on, so a list that was
                // marked finished can page again.
                page = 1;
                refreshlayout.setEnableLoadMore(true);
                getArticleList(page,ArticleCategoryId,searchTitle);
            }
        });
        // The new view's list is empty, so paging starts again at page 1. Only the first tab loads
        // here; the other tabs load in setUserVisibleHint.
        page = 1;
        if (positionTab==0){
            getArticleList(page,ArticleCategoryId,searchTitle);

        }

        rootlayout.setOnErrorListener(new RootLayout.Reload_rootlayout() {
            @Override
            public void reloadOnClick() {
                // Retries the page in the field. After a failed load-more, that is the page that
                // failed, because page was already raised before the request.
                getArticleList(page,ArticleCategoryId,searchTitle);
            }
        });


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("Encyclop","setUserVisibleHint=="+ArticleCategoryId);
        Log.e("Encyclop","setUserVisibleHint=="+searchTitle+"positionTab"+positionTab);
        // Without a category id, loading falls back to an "ArticleCategoryId2" argument at page 1,
        // whether or not the tab is visible. newInstance never sets that key, so this runs only if
        // a caller adds it.
        if (ArticleCategoryId==null){
            if (getArguments().getString("ArticleCategoryId2")!=null){
                getArticleList(1,getArguments().getString("ArticleCategoryId2"),getArguments().getString(TYPE_SEARCHTITLE));
            }

        }else {
            if (isVisibleToUser) {
                // Tab 0 already loaded in onCreateView. This runs each time the tab becomes
                // visible and, as a refresh does, reloads from page 1 with load-more on again, so
                // the rows already shown are replaced, not appended twice.
                if (positionTab != 0) {
                    page = 1;
                    // refreshLayout is null before onCreateView binds it, and this hint can arrive
                    // earlier.
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.resetNoMoreData();
                    }
                    getArticleList(page,ArticleCategoryId,searchTitle);
                }
            }
        }


    }

    /**
     * Requests the given page with a page size of "10". The page parameter, not the field, decides
     * in the callback whether the response replaces the rows (page 1) or is appended.
     */
    private void getArticleList(final int page, String ArticleCategoryId, final String searchTitle){
        GetGridSearchArticleListAction getGridSearchArticleListAction = ArticleApi.getGridSearchArticleListAction(
                ArticleCategoryId,searchTitle, "10", ""+page
        );
        Log.e("getArticleList",getGridSearchArticleListAction.toString());
        ArticleApi.GetGridSearchArticleList(getGridSearchArticleListAction, new ArticleApi.ArticleApiListener() {
            @Override
            public void onSuccess(Object obj) {
                // Null or other response types are ignored, so the root layout keeps the view it
                // was showing.
                if (obj != null && obj instanceof GetGridSearchArticleListResponse) {
                    try {
                        // Any exception thrown from here on is caught below, and the remaining
                        // handling of this response is skipped.
                        rootlayout.showView("contentView");
                        GetGridSearchArticleListResponse articleListResponse = (GetGridSearchArticleListResponse) obj;

                        if (page == 1) {

                            if (articleListResponse.getArticleList() != null) {
                                // The record count arrives as a string and is parsed to an int;
                                // text that does not parse throws and lands in the catch.
                                if (articleListResponse.getArticleList().getRecords() != null)
                                    totalNum = Integer.parseInt(articleListResponse.getArticleList().getRecords());
                                nowNum = articleListResponse.getArticleList().getRows().size();
                            }

                            // Stops the refresh animation whether or not rows came back.
                            refreshLayout.finishRefresh();
                            if (articleListResponse.getArticleList() != null &&
                                    articleListResponse.getArticleList()
                                            .getRows() != null & articleListResponse.getArticleList().getRows()
                                    .size() > 0) {
                                // The adapter gets the search title with each batch of rows.
                                workstationAdapter.setSearchTitle(searchTitle);
                                workstationAdapter.setResult(articleListResponse.getArticleList());
                            } else {
                                rootlayout.showView("emptyView");
                            }
                        } else {

                            // Later pages only add to nowNum; totalNum keeps the value from page
                            // 1.
                            nowNum = nowNum+articleListResponse.getArticleList().getRows().size();
                            if (articleListResponse.getArticleList() != null &&
                                    articleListResponse.getArticleList()
                                            .getRows() != null & articleListResponse.getArticleList().getRows()
                                    .size() > 0) {
                                workstationAdapter.setSearchTitle(searchTitle);
                                workstationAdapter.addResult(articleListResponse.getArticleList());
                            }
                            refreshLayout.finishLoadMore();
                        }

                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onError(Object errObj) {
                // The error view's retry tap, set in onCreateView, calls getArticleList again with
                // the page field.
                rootlayout.showView("errorView");
            }
        });
    }
}
