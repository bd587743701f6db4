package com.ZALDEZA.USUNCloud.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A PagerAdapter with one page per list entry. Subclasses build the page in instantiateItem,
 * add it to the container and return the added View; destroyItem removes that View again.
 */
public abstract class ListPagerAdapter extends PagerAdapter {
    protected List<?> list;

    public ListPagerAdapter(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
