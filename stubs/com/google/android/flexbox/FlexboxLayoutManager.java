// Stand-in for Google Flexbox's FlexboxLayoutManager (support-library line): a vertically scrolling RecyclerView layout of wrapping rows.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out left to right (FlexDirection.ROW, JustifyContent.FLEX_START) and, with
 * FlexWrap.WRAP, starts a new line when the next item does not fit. With AlignItems.STRETCH every
 * item takes the height of its line; otherwise items keep their own height at the line's top.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Each setter stores its value and requests a layout, but only flexWrap and alignItems change
     * the layout here. Items always run left to right from the start of the row, whatever
     * justifyContent or flexDirection says. Any alignItems other than STRETCH keeps items at the
     * top of their line. Google Flexbox applies all four settings.
     */
    private int justifyContent = JustifyContent.FLEX_START;
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;

    /** Bounds of every item (margins and decorations included), in content coordinates. */
    private final List<Rect> itemBounds = new ArrayList<>();
    private int contentBottom;
    private int scrollOffset;

    public FlexboxLayoutManager(Context context) {
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // These are plain RecyclerView params, so items carry no flex grow, shrink or basis values
        // here; the library's layout manager returns its own LayoutParams type, which holds them.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            itemBounds.clear();
            contentBottom = 0;
            scrollOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        computeBounds(recycler, state.getItemCount());
        scrollOffset = getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0
                : Math.max(0, Math.min(scrollOffset, maxScroll()));
        fill(recycler);
    }

    private void computeBounds(RecyclerView.Recycler recycler, int itemCount) {
        itemBounds.clear();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int lineTop = getPaddingTop();
        int lineHeight = 0;
        int lineStart = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            removeAndRecycleView(view, recycler);
            if (flexWrap == FlexWrap.WRAP && x > left && x + w > right) {
                endLine(lineStart, i, lineHeight);
                lineTop += lineHeight;
                lineHeight = 0;
                lineStart = i;
                x = left;
            }
            itemBounds.add(new Rect(x, lineTop, x + w, lineTop + h));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        endLine(lineStart, itemCount, lineHeight);
        contentBottom = lineTop + lineHeight + getPaddingBottom();
    }

    private void endLine(int from, int to, int lineHeight) {
        if (alignItems != AlignItems.STRETCH) {
            return;
        }
        for (int i = from; i < to; i++) {
            Rect r = itemBounds.get(i);
            r.bottom = r.top + lineHeight;
        }
    }

    private int maxScroll() {
        return Math.max(0, contentBottom - getHeight());
    }

    /** Adds the items that show in the visible part (all of them when the height is unbounded). */
    private void fill(RecyclerView.Recycler recycler) {
        boolean unbounded = getHeightMode() == View.MeasureSpec.UNSPECIFIED;
        int top = scrollOffset;
        int bottom = scrollOffset + getHeight();
        Rect insets = new Rect();
        for (int i = 0; i < itemBounds.size(); i++) {
            Rect r = itemBounds.get(i);
            if (!unbounded && (r.bottom <= top || r.top >= bottom)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, insets);
            int w = r.width() - lp.leftMargin - lp.rightMargin - insets.left - insets.right;
            int h = r.height() - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom;
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, w), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, h), View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(view, r.left, r.top - scrollOffset, r.right, r.bottom - scrollOffset);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffset = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = newOffset - scrollOffset;
        if (consumed == 0) {
            return 0;
        }
        scrollOffset = newOffset;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }
}
