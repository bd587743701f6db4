/*
 * Hosts two tabbed pages that share one key: the "key" extra of the launching Intent is read in
 * onCreate and passed to a KnowFragment and a CalculationFragment. Both fragments sit in a
 * ViewPager whose tabs are drawn by an NTabLayout. The static getIntent builds the launching
 * Intent, so callers use it to make sure the "key" extra is set. fragmentList and titles are
 * filled in the same order and matched by index, so the page at position i shows titles[i] as its
 * tab label.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.fragment.CalculationFragment;
import com.ZALDEZA.USUNCloud.module.mine.ui.fragment.KnowFragment;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.module.genetic.ui.adapter.HomeMAdapter;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.widget.NTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AlreadypregnantActivity extends BaseUsunActivity{
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.ntablayout)
    NTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
   /**
    * Holds the "key" extra, or null when the Activity was started without that extra.
    */
   private String key;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private HomeMAdapter homeMAdapter;

    /**
     * A static overload that is separate from Activity.getIntent(); the no-argument call in
     * onCreate resolves to the instance method that returns the launching Intent.
     */
    public static Intent getIntent(Context context,String key){
        Intent intent=new Intent(context,AlreadypregnantActivity.class);
        intent.putExtra("key",key);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alreadypregnant);
        ButterKnife.bind(this);
        // The key must be read before the fragments are created, because each fragment receives it
        // through newInstance.
        key=getIntent().getStringExtra("key");
        fragmentList.add(KnowFragment.newInstance(key));
        fragmentList.add(CalculationFragment.newInstance(key));
        titles.add("知道预产期");
        titles.add("末次月经计算");
        // getCount returns titles.size() while getItem indexes fragmentList, so both lists must
        // keep the same length or paging will index past the end of fragmentList.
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


        };
        // The adapter is set before the tab layout is linked, so the pager already has its pages
        // when setupWithViewPager runs.
        viewpager.setAdapter(homeMAdapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabTextColors(Color.parseColor("#000000"),Color.parseColor("#FF5A82"));
        // The indicator uses the same pink as the second text color passed above.
        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#FF5A82"));
        tablayout.setElevation(1.0f);

    }
}
