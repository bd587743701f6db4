/*
 * ViewPager with a switch, setScanScroll, that turns finger swiping off. When it is off, touches
 * are neither intercepted nor handled, so they pass through to the pages and the page changes only
 * programmatically.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages then change only through setCurrentItem.
 */
public class IndexViewPager extends ViewPager {

    /**
     * Swiping is on by default; turning it off does not affect setCurrentItem.
     */
    private boolean scanScroll = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否允许手势滑动翻页 */
    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before calling super, so a disabled pager never starts tracking the drag.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
