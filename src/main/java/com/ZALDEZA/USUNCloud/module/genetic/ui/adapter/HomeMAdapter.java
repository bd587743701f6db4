/*
 * Supplies a view pager with the given list of fragments, relying on the shared base pager adapter
 * for all paging behaviour.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaldeza.basecommon.adapter.BaseViewPagerAdapter;

import java.util.List;

public class HomeMAdapter extends BaseViewPagerAdapter {
    public HomeMAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
