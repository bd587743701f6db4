/*
 * Shows knowledge categories as tabs over a ViewPager, with one HomeBreedKnowledgePager per
 * category passed in the knowledgeInfos extra. initData builds the pagers and titles before
 * setting the adapter, and the adapter hands out those prebuilt pagers' views by position. The
 * selected page is tracked through onPageSelected, saved to shared preferences on destroy and used
 * to reselect the tab on the next launch. Back, from the toolbar button or the system key, depends
 * on the go_home extra: it either returns to the main screen and finishes every activity or just
 * finishes this one.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.bean.PortAllInfo;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBreedKnowledgeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private ArrayList<PortAllInfo.InfoClsBean> infoClasses = new ArrayList<>();
    private List<HomeBreedKnowledgePager> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HomeBreedKnowledgePager currentFragment;
    /**
     * Index of the selected page, updated by onPageSelected. The indicator forwards page changes
     * because this activity was registered as its listener.
     */
    public int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_knowledge;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finishOrGoHome();
    }

    private void finishOrGoHome() {
        // go_home defaults to false, so an intent without the extra just closes this screen with
        // the reverse slide animation.
        boolean goHome = getIntent().getBooleanExtra("go_home", false);
        if (goHome) {
            ActivityStack stack = ActivityStack.getInstance();
            stack.returnToMain(ResourceUtils.getAppContext());
            stack.finishAll();
        } else {
            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishOrGoHome();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    protected void initViews() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.home_vp_breed);
        LinearLayout searchLayout = (LinearLayout) findViewById(R.id.home_foodhelp_search);
        // Keeps up to four pages on each side of the current one, so the ViewPager doesn't destroy
        // prebuilt pagers when the user swipes between nearby tabs.
        viewPager.setOffscreenPageLimit(4);
        tabIndicator.setOnPageChangeListener(this);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeBreedKnowledgeActivity.this, HomeBreedKonwledgeSearchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Saved before super.onDestroy so the next launch can restore the tab; initData reads it
        // back.
        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "vp_current_position", currentPosition);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // This check runs on the initial empty list, so the indicator starts hidden and is shown
        // only after the extra yields categories.
        if (infoClasses.size() == 0) {
            tabIndicator.setVisibility(View.GONE);
        }

        // A missing extra makes infoClasses null, so size() throws. The catch logs the exception
        // and leaves the indicator hidden with no adapter set.
        try {
            infoClasses = (ArrayList<PortAllInfo.InfoClsBean>) getIntent().getSerializableExtra("knowledgeInfos");
            if (infoClasses.size() != 0) {
                for (int i = 0; i < infoClasses.size(); i++) {
                    fragments.add(new HomeBreedKnowledgePager(HomeBreedKnowledgeActivity.this));
                    titles.add(infoClasses.get(i).SubClsDesc);
                }
                KnowledgePagerAdapter adapter = new KnowledgePagerAdapter(infoClasses);
                viewPager.setAdapter(adapter);
                tabIndicator.setVisibility(View.VISIBLE);
                // The index saved in the last session selects the starting tab.
                int current_position = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "vp_current_position");
                tabIndicator.setViewPager(viewPager, current_position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pages are the views of prebuilt pagers rather than fragments, and page titles come from
     * SubClsDesc.
     */
    public class KnowledgePagerAdapter extends ListPagerAdapter {

        public KnowledgePagerAdapter(List list) {
            super(list);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return infoClasses.get(position).SubClsDesc;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PortAllInfo.InfoClsBean bean = infoClasses.get(position);
            // currentFragment ends up as the most recently instantiated page, which with offscreen
            // preloading may not be the visible one.
            currentFragment = fragments.get(position);
            View view = currentFragment.getView2();
            container.addView(view);
            // Each instantiation sets the pager's title text and SubCls again, so a recreated page
            // gets them back.
            currentFragment.setTitleText(bean.SubClsDesc);
            currentFragment.setTitle(bean.SubCls);
            return view;
        }
    }
}
