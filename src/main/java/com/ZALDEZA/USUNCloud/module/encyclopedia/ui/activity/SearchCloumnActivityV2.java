/*
 * Shows article search results grouped by category as tabs over a ViewPager. The keyboard's search
 * action stores a new query in the search-title table and calls searchTitle, which asks ArticleApi
 * for the matching categories. On success the shared titles and fragmentList lists are rebuilt,
 * one tab and one EncyclopediaSearchFragment per category, and the adapter is refreshed. With no
 * categories the root layout switches to its empty view. The adapter reads those same two lists,
 * so both must change together before notifyDataSetChanged.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.db.dao.ManagerFactory;
import com.ZALDEZA.USUNCloud.db.dao.SearchTitleDbManager;
import com.ZALDEZA.USUNCloud.db.dao.gen.SearchTitleBeanDao;
import com.ZALDEZA.USUNCloud.module.basemodule.ui.bean.SearchTitleBean;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.ArticleApi;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.adapter.SearchCloumnAdapter;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment.EncyclopediaSearchFragment;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.HomeMAdapter;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.zaldeza.basecommon.widget.NTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章分类页面
 */

public class SearchCloumnActivityV2 extends BaseUsunActivity {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.titleviewV2)
    LinearLayout titleviewV2;
    @BindView(R.id.tablayout)
    NTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rootlayout)
    RootLayout rootLayout;
    @BindView(R.id.ll_fragmentcontent)
    LinearLayout llFragmentcontent;
    private HomeMAdapter homeMAdapter;
    /**
     * Parallel to titles: fragmentList[i] is the page labelled titles[i], and getCount uses
     * titles.size().
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Category list from the last successful response, replaced on each one.
     */
    private List<GetGridSearchArticleListResponse.ArticleCategoryListBean> ArticleCategoryList = new ArrayList<>();
    private SearchCloumnAdapter searchCloumnAdapter;
    private SearchTitleDbManager searchTitleDbManager;
    /**
     * Most recent text read from the field when the search action fired.
     */
    private String searchTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cloumnv2);
        ButterKnife.bind(this);
        searchTitleDbManager = ManagerFactory.getInstance().getSearchTitleDbManager();

        // The anonymous adapter reads titles and fragmentList directly, so rebuilding those lists
        // and then calling notifyDataSetChanged replaces the pages.
        homeMAdapter = new HomeMAdapter(getSupportFragmentManager(), fragmentList) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged the
            // ViewPager drops fragments from the previous search and asks getItem again.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewpager.setAdapter(homeMAdapter);
        // ViewPager raises values below 1 to its default of 1, so one page on each side of the
        // current one is still kept.
        viewpager.setOffscreenPageLimit(0);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(0);
        tablayout.setElevation(1f);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:

                    case EditorInfo.IME_ACTION_SEARCH:
                        // A search runs on the action itself, or on the key-down event of a key press.
                        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                            break;
                        }
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                                    .getWindowToken(), 0);
                        }
                        searchTitle = editSearch.getText().toString();
                        // Only non-empty queries are written to history, and only when no row with
                        // an equal SearchTitle exists yet; an empty query still reaches
                        // searchTitle.
                        if (searchTitle != null && searchTitle.length() > 0) {
                            SearchTitleBean unique = (SearchTitleBean) searchTitleDbManager.queryBuilder().where(SearchTitleBeanDao.Properties.SearchTitle.eq(searchTitle)).build().unique();
                            if (unique == null) {
                                unique = new SearchTitleBean(searchTitle);
                                searchTitleDbManager.saveOrUpdate(unique);
                            }

                        }
                        searchTitle(searchTitle);
                        break;

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    /**
     * Sends an empty first argument plus the query to ArticleApi and rebuilds the tabs from the
     * response. A response of another type, and any call to onError, leaves the current pages as
     * they are. Any exception while rebuilding is caught and ignored.
     */
    public void searchTitle(String searchTitle) {
        ArticleApi.GetGridSearchArticleList(ArticleApi.getGridSearchArticleListAction("", searchTitle, "10", "1"), new ArticleApi.ArticleApiListener() {
            @Override
            public void onSuccess(Object object) {
                if (object != null && object instanceof GetGridSearchArticleListResponse) {
                    try {
                        GetGridSearchArticleListResponse response = (GetGridSearchArticleListResponse) object;
                        ArticleCategoryList = response.getArticleCategoryList();
                        // Both lists are cleared before refilling so titles and fragments stay
                        // aligned by index.
                        titles.clear();
                        fragmentList.clear();
                        // No categories means the empty view is shown. In that case the lists stay
                        // cleared, and the adapter is notified.
                        if (ArticleCategoryList.size() > 0) {
                            rootLayout.showView("contentView");
                            for (int i = 0; i < ArticleCategoryList.size(); i++) {
                                titles.add(ArticleCategoryList.get(i).getArticleCategoryName());
                                // Each page gets its category id, the query and its tab index i.
                                fragmentList.add(EncyclopediaSearchFragment.newInstance(ArticleCategoryList.get(i).getArticleCategoryId(), searchTitle, i));
                            }
                            homeMAdapter.notifyDataSetChanged();
                            // A new search always opens on the first category.
                            tablayout.getTabAt(0).select();
                        } else {
                            homeMAdapter.notifyDataSetChanged();
                            rootLayout.showView("emptyView");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(Object object) {

            }
        });
    }
}
