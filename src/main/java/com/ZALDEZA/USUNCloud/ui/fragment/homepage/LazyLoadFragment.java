package com.ZALDEZA.USUNCloud.ui.fragment.homepage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager page that loads its data only when it becomes visible to the user: lazyLoad runs once the
 * view exists and the page is the visible one, and stopLoad runs when a loaded page is swiped away.
 */
public abstract class LazyLoadFragment extends Fragment {

    private View contentView;
    /** The view has been created. */
    private boolean isInit = false;
    /** lazyLoad has run since the view was created. */
    private boolean isLoad = false;

    /**
     * The layout of the page.
     */
    public abstract int setContentView();

    protected abstract void lazyLoad();

    protected abstract void stopLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        isCanLoadData();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    /**
     * The page's root view; null before onCreateView.
     */
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }
}
