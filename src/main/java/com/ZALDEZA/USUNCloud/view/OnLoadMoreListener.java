package com.ZALDEZA.USUNCloud.view;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that calls {@link #onLoadMore()} when the list has been scrolled
 * up to its last row and can scroll no further.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    /** Set by an upward scroll; the bottom is reported once per upward scroll that reaches it. */
    private boolean scrollingUp;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollingUp = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollingUp && !recyclerView.canScrollVertically(1)) {
            scrollingUp = false;
            onLoadMore();
        }
    }

    /** 滑动到底部，加载下一页 */
    public abstract void onLoadMore();
}
