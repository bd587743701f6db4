/*
 * SwipeRefreshLayout that declines a gesture as soon as it turns out to be sideways. The first
 * touch point is recorded on down, and each move is measured against the touch slop. Once the
 * horizontal distance wins, the rest of the gesture is never intercepted, so the child keeps the
 * horizontal swipe.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SwipeRefreshLayout that only takes vertical drags, so a horizontal list or pager inside it
 * keeps its sideways swipes.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Platform touch slop in pixels; movement below it does not classify the gesture.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    /** Set once a gesture has moved mainly sideways; cleared on the next ACTION_DOWN. */
    private boolean horizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is classified as horizontal, every later move skips the check and
                // goes to the child.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with a slop of 16, moving 30 px across and 10 px down is
                // horizontal. Moving 30 across and 40 down is left to the refresh layout.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        // Vertical or still-undecided gestures fall through to the normal pull-to-refresh
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
