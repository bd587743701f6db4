package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that keeps every child inside its own bounds: a child that margins or offsets
 * push past an edge is moved back in (the guide overlay places its hints next to their targets,
 * which may sit at the screen edge).
 */
public class InnerChildRelativeLayout extends RelativeLayout {

    public InnerChildRelativeLayout(Context context) {
        super(context);
    }

    public InnerChildRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int dx = 0;
            int dy = 0;
            if (child.getRight() > width) {
                dx = width - child.getRight();
            }
            if (child.getLeft() + dx < 0) {
                dx = -child.getLeft();
            }
            if (child.getBottom() > height) {
                dy = height - child.getBottom();
            }
            if (child.getTop() + dy < 0) {
                dy = -child.getTop();
            }
            if (dx != 0 || dy != 0) {
                child.layout(child.getLeft() + dx, child.getTop() + dy, child.getRight() + dx, child.getBottom() + dy);
            }
        }
    }
}
