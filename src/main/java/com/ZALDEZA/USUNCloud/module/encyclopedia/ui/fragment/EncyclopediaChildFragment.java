/*
 * Shows keyword search results as scrollable tabs, one page per article category. The parent calls
 * searchTitle, which sends a search request. On success it rebuilds the index-aligned titles and
 * fragmentList, with one EncyclopediaSearchFragment per category, and selects the first tab. The
 * pager adapter reads those two lists directly. Tab selection writes the category id, keyword and
 * tab index into that page's arguments. onCreateView must run before a search response arrives,
 * because the callback uses the bound views.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.ArticleApi;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.actionentity.GetGridSearchArticleListAction;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.HomeMAdapter;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.zaldeza.basecommon.widget.NTabLayout;

import java.util.ArrayList;
import java.util.List;

public class EncyclopediaChildFragment extends BaseFragment {
    /**
     * Last keyword passed to searchTitle. It is copied into the arguments of each page when its
     * tab is selected.
     */
    private String searchTitles;
    @BindView(R.id.tablayout)
    NTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private HomeMAdapter homeMAdapter;
    @BindView(R.id.rootlayout)
    RootLayout rootLayout;

    /**
     * fragmentList and titles are index-aligned: the adapter takes its count from titles and its
     * pages from fragmentList. Both must therefore be cleared and refilled together.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private View view;

    /**
     * Categories from the latest non-empty result. Tab positions index into this list, so its
     * length must match fragmentList.
     */
    private List<GetGridSearchArticleListResponse.ArticleCategoryListBean> ArticleCategoryList2 = new ArrayList<>();

    public static EncyclopediaChildFragment newInstance() {
        Bundle args = new Bundle();
        EncyclopediaChildFragment fragment = new EncyclopediaChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_encyclopediachild, container,
                false);
        ButterKnife.bind(this, view);
        // getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager discards
        // its current pages and calls getItem again. This is what lets a new search replace every
        // tab.
        homeMAdapter = new HomeMAdapter(getChildFragmentManager(), fragmentList) {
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

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        viewpager.setAdapter(homeMAdapter);
        viewpager.setOffscreenPageLimit(0);
        // Tabs are built from the adapter's page titles and rebuilt when the adapter reports a
        // change.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tablayout.setElevation(1);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Replaces the selected page's whole argument bundle. For example, selecting tab 2
                // stores positionTab 2 and the id of ArticleCategoryList2 entry 2.
                Bundle bundle = new Bundle();
                // The page keeps its category under its own key too: a page not yet created reads it
                // from these arguments and lists only its category's articles.
                bundle.putString(EncyclopediaSearchFragment.ARTICLECATEGORYID, ArticleCategoryList2.get(tab.getPosition()).getArticleCategoryId());
                bundle.putString("ArticleCategoryId2", ArticleCategoryList2.get(tab.getPosition()).getArticleCategoryId());
                bundle.putString("TYPE_SEARCHTITLE", searchTitles);
                bundle.putInt("positionTab",tab.getPosition());
                EncyclopediaSearchFragment fragment = (EncyclopediaSearchFragment) fragmentList.get(tab.getPosition());
                fragment.setArguments(bundle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * searchTitle 查询数据
     *
     * @param keyWord
     */
    public void searchTitle(String keyWord) {
        searchTitles = keyWord;
        GetGridSearchArticleListAction getGridSearchArticleListAction =
                ArticleApi.getGridSearchArticleListAction("", keyWord, "10", "1");
        ArticleApi.GetGridSearchArticleList(getGridSearchArticleListAction, new ArticleApi.ArticleApiListener() {
            @Override
            public void onSuccess(Object o) {
                // A response of any other type is ignored, which leaves the previous tabs on
                // screen.
                if (o != null && (o instanceof GetGridSearchArticleListResponse)) {
                    try {
                        GetGridSearchArticleListResponse response = (GetGridSearchArticleListResponse) o;
                        List<GetGridSearchArticleListResponse.ArticleCategoryListBean> articleCategoryList =
                                response.getArticleCategoryList();
                        // An empty category list shows emptyView but does not clear the previous
                        // titles or pages.
                        if (articleCategoryList.size() > 0) {
                            ArticleCategoryList2 = articleCategoryList;
                            titles.clear();
                            fragmentList.clear();
                            rootLayout.showView("contentView");
                            for (int i = 0; i < articleCategoryList.size(); i++) {
                                titles.add(articleCategoryList.get(i).getArticleCategoryName());
                                // Each page receives its category id, the keyword echoed back from
                                // the request and its own tab index.
                                EncyclopediaSearchFragment encyclopediaSearchFragment = EncyclopediaSearchFragment.newInstance(articleCategoryList.get(i).getArticleCategoryId(), getGridSearchArticleListAction.getKeyWord(), i);
                                fragmentList.add(encyclopediaSearchFragment);
                            }
                            homeMAdapter.notifyDataSetChanged();
                            // Selects the first category so that its page is shown after each
                            // successful search.
                            tablayout.getTabAt(0).select();
                        } else {
                            rootLayout.showView("emptyView");
                        }
                    } catch (Exception e) {
                        // Any failure while handling the response, such as a null category list,
                        // clears both lists, refreshes the pager and shows the empty view. No
                        // half-built set of tabs is left on screen.
                        Log.e("EncyclopediaChild", "search response handling failed", e);
                        titles.clear();
                        fragmentList.clear();
                        homeMAdapter.notifyDataSetChanged();
                        rootLayout.showView("emptyView");
                    }
                }
            }

            // Errors leave the current tabs and view state unchanged.
            @Override
            public void onError(Object o) {

            }
        });

    }
}
