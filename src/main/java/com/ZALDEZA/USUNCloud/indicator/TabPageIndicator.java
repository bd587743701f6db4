/*
 * Keeps a row of tab TextViews inside a HorizontalScrollView in step with a ViewPager.
 * setViewPager subscribes this view to the pager's page changes and rebuilds the tabs from the
 * adapter. After that, a tab tap, a page swipe or an initial position all end in setCurrentItem,
 * which moves the pager if needed, recolours every tab, scrolls the chosen tab toward the middle
 * and asks for a redraw. onDraw then paints the underline under the tab at selectedIndex. Until
 * setViewPager has been given a pager with an adapter, no tabs exist and setCurrentItem does
 * nothing.
 */
package com.ZALDEZA.USUNCloud.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部标签栏 for a ViewPager: one tab per page, titled by the adapter's getPageTitle, scrolling
 * sideways when the tabs are wider than the screen. The selected tab is coloured and underlined;
 * a tap on a tab opens its page. Page changes are passed on to the listener set with
 * {@link #setOnPageChangeListener}.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFFFF6699;
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * Child i is the tab for page i; setCurrentItem and onDraw both find a tab by its page index
     * through this order.
     */
    private final LinearLayout tabLayout;
    private final Paint underlinePaint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Page whose tab is coloured and underlined; notifyDataSetChanged pulls it back into range,
     * and onDraw skips it while it is out of range.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches tabLayout to the full width when the tabs are narrower than the view, so the
        // weight-1 tabs share the space.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        underlinePaint.setColor(SELECTED_COLOR);
        // A ViewGroup skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager view) {
        // The same pager again only rebuilds the tabs, so this view is not added as its listener
        // twice.
        if (viewPager == view) {
            notifyDataSetChanged();
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // The tabs are built from the adapter's count and titles, so a pager without an adapter is
        // refused before it is stored.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the adapter's titles. */
    private void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // E.g. five tabs with the fifth selected, then an adapter of three pages: selectedIndex
        // becomes 2; with no pages it becomes -1, which onDraw ignores.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        // Reselects the pager's page so the colours and underline match the rebuilt tabs; with no
        // tabs, setCurrentItem returns at once.
        setCurrentItem(Math.max(viewPager.getCurrentItem(), 0));
        requestLayout();
    }

    private void addTab(final int index, CharSequence text) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        tab.setPadding(pad, 0, pad, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
                // When the page changes, the pager's onPageSelected also leads to setCurrentItem;
                // the direct call keeps the tabs right even when the pager was already on this
                // page.
                setCurrentItem(index);
            }
        });
        tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void setCurrentItem(int item) {
        if (viewPager == null || tabLayout.getChildCount() == 0) {
            return;
        }
        if (item < 0 || item >= tabLayout.getChildCount()) {
            item = 0;
        }
        selectedIndex = item;
        // Skipped when the pager is already on this page, as when the call comes from
        // onPageSelected.
        if (viewPager.getCurrentItem() != item) {
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView child = (TextView) tabLayout.getChildAt(i);
            child.setSelected(i == item);
            child.setTextColor(i == item ? SELECTED_COLOR : NORMAL_COLOR);
        }
        final View tab = tabLayout.getChildAt(item);
        // Posted so it runs after layout, when new tabs have real positions; e.g. a tab with left
        // 400 and width 100 in a 600 px view scrolls to 400 - 250 = 150, which centres the tab.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedIndex < 0 || selectedIndex >= tabLayout.getChildCount()) {
            return;
        }
        View tab = tabLayout.getChildAt(selectedIndex);
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // A 2 dp bar along the bottom edge, spanning the selected tab's left and right.
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), underlinePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
