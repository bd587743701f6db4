package com.ZALDEZA.USUNCloud.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over a list for adapters that build their own rows in getView. getCount, getItem
 * and getItemId follow the list; subclasses with header rows override getCount.
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter {
    protected List<T> mList;

    protected BaseListAdapter2(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
