/*
 * Hosts a tab strip over a pager of order lists, with one tab for each entry of the
 * detection_order_type string array. initData hides the indicator, then setupTabs builds one
 * TabItem and one DetectionOrderAllPager per title, installs a fresh TabPagerAdapter and attaches
 * the indicator to the view pager. When the view pager asks for a page, the adapter takes the
 * prebuilt pager at that index, adds its view and passes the tab index as the status that list
 * loads.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DetectionOrderAllActivity extends BaseActivity {
    @Bind(R.id.indicator)
    TabPageIndicator indicator;


    @Bind(R.id.view_pager)
    ViewPager viewPager;


    private TabPagerAdapter pagerAdapter;



    private List<DetectionOrderAllPager> pagers = new ArrayList<DetectionOrderAllPager>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_order_all;
    }

    @Override
    protected void initViews() {
        // Keeps up to 5 pages on each side of the current one alive. A page that is destroyed and
        // instantiated again runs getView2 and setTitle again, which inflates a new view and
        // reloads its list.
        viewPager.setOffscreenPageLimit(5);
    }


    @Override
    protected void initData() {
        indicator.setVisibility(View.GONE);
        if (pagerAdapter != null)

            pagerAdapter.notifyDataSetChanged();
        setupTabs();

    }


    public void setupTabs() {
        List<TabItem> list = new ArrayList<TabItem>();
        String[] statusTitles= ResourceUtils.getStringArray(R.array.detection_order_type);
        // Cleared so that a repeated call builds exactly one pager per title. The index i becomes
        // both the pager's position and, as a string, its status value.
        pagers.clear();
        for(int i=0;i<statusTitles.length;i++){
            list.add(new TabItem(statusTitles[i],""+i));
            pagers.add(new DetectionOrderAllPager(this));
        }

        pagerAdapter = new TabPagerAdapter(list);
        viewPager.setAdapter(pagerAdapter);


        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
    }


    public class TabPagerAdapter extends ListPagerAdapter {
        private ArrayList<TabItem> tabs;

        public TabPagerAdapter(List list) {
            super(list);
            // The cast holds because setupTabs passes an ArrayList.
            tabs = (ArrayList<TabItem>) list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DetectionOrderAllPager pager = pagers.get(position);
            View view = pager.getView2();
            container.addView(view);
            pager.setTitle(tabs.get(position).value);
            return view;
        }

    }

    class TabItem {
        String title;
        String value;

        public TabItem(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }


}
