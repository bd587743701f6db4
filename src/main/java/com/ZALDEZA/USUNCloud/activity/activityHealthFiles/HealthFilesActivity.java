package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案：three tabs, each an ActivityView page — personal information (HealthSelfLeftPager),
 * brief medical history (HealthSelfCenterPager) and prenatal records (HealthSelfRightPager). Each
 * page fills itself in setTitle, which runs when the pager builds it.
 */
public class HealthFilesActivity extends BaseActivity {

    private final String[] titles = {"个人信息", "简要病史", "产检手册"};
    private final List<ActivityView> pages = new ArrayList<>();

    private TabPageIndicator indicator;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_files;
    }

    @Override
    protected void initViews() {
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // All three pages stay built, so switching tabs keeps what was typed.
        viewPager.setOffscreenPageLimit(titles.length - 1);
    }

    @Override
    protected void initData() {
        pages.clear();
        pages.add(new HealthSelfLeftPager(this));
        pages.add(new HealthSelfCenterPager(this));
        pages.add(new HealthSelfRightPager(this));
        viewPager.setAdapter(new HealthPagerAdapter(pages));
        indicator.setViewPager(viewPager, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The prenatal records page registers itself on the bus when its view is made.
        for (ActivityView page : pages) {
            EventBusUtil.unregister(page);
        }
    }

    private class HealthPagerAdapter extends ListPagerAdapter {

        HealthPagerAdapter(List<ActivityView> pages) {
            super(pages);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ActivityView page = pages.get(position);
            View view = page.getView2();
            container.addView(view);
            page.setTitle(titles[position]);
            return view;
        }
    }
}
