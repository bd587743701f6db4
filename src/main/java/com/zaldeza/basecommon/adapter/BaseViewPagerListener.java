/*
 * Implements every ViewPager page-change callback as a no-op, so subclasses override only the ones
 * they need.
 */
package com.zaldeza.basecommon.adapter;

import android.support.v4.view.ViewPager;

public abstract class BaseViewPagerListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
