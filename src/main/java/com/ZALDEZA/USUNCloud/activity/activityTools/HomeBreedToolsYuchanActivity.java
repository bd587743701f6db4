/*
 * Hosts three due-date calculator pages in a ViewPager with a tab indicator. initViews reads the
 * tab titles and finds the views. initData builds the pages in the same order as the titles and
 * attaches the adapter, so it needs the pager that initViews found. When a page is created, the
 * adapter asks it for its view and then calls setTitle. The soft keyboard is hidden when the
 * activity pauses or when a swipe changes state.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityTools.breed.IvfDueTool;
import com.ZALDEZA.USUNCloud.activity.activityTools.breed.MenstrualDueTool;
import com.ZALDEZA.USUNCloud.activity.activityTools.breed.UltrasoundDueTool;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBreedToolsYuchanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private String[] tabTitles;
    private ArrayList<ActivityView> pages = new ArrayList<>();
    private TabPageIndicator indicator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_tools_yuchan;
    }

    @Override
    protected void initViews() {
        tabTitles = new String[]{
                getResources().getString(R.string.mociyuejing),
                getResources().getString(R.string.b_chao_jicuan),
                getResources().getString(R.string.ivf_jisuan),};
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.home_vp_breed);
        // With three pages, a limit of two on either side keeps every page held once created, so
        // the pager does not tear pages down while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);

        // Page events arrive through the indicator, which initData attaches to the pager.
        indicator.setOnPageChangeListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.hideSoftInput(this);
    }

    @Override
    protected void initData() {
        pages.add(new MenstrualDueTool(this));//末次月经推产期
        pages.add(new UltrasoundDueTool(this));//b超推算产期
        pages.add(new IvfDueTool(this));//试管推算产期

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        indicator.setViewPager(viewPager, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Called on each drag, settle and idle transition, so the keyboard closes as soon as a
        // swipe starts.
        SystemUtils.hideSoftInput(this);
    }

    public class TabPagerAdapter extends ListPagerAdapter {

        public TabPagerAdapter(List pages) {
            super(pages);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are matched to pages by index, so tabTitles and pages must stay in the same
            // order.
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ActivityView listPager = pages.get(position);
            View view = listPager.getView2();

            container.addView(view);
            // The page's setup runs only after getView2 has produced its view; the title passed
            // here is empty.
            listPager.setTitle("");

            return view;
        }

    }

}
