/*
 * Keeps the first child of an activity's content frame sized to the part of the window that is
 * actually visible, so the content shrinks when something such as the soft keyboard covers the
 * bottom of the screen. assistActivity builds an instance, and that instance registers a global
 * layout listener on the child. On each layout pass the listener measures the visible frame. Only
 * when that height has changed does it rewrite the child's layout height and ask for a new layout.
 */
package com.ZALDEZA.USUNCloud.module.login.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass that reports a non-zero visible height always applies
     * a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout)activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }
    private void possiblyResizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeight;
            // A drop of more than a quarter of the root height counts as covered. For example,
            // with a root of 2000 and a visible height of 1200, the difference is 800, which is
            // more than 500, so the child gets 1200. A visible height of 1900 gives a difference
            // of 100, which is no more than 500, so the child goes back to 2000.
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();//请求重新布局
            // Remembered after resizing, so that the relayout this method triggers reports the
            // same visible height and does not resize again.
            usableHeightPrevious = usableHeight;
        }
    }
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height in pixels of the window area that is left visible.
        return (r.bottom - r.top);
    }
}
