/*
 * Drop-down filter bar: the constructor lays out a 44dp tab strip, a 1px line and a container that
 * fills the rest. setDropDownMenu fills the strip with tabs and dividers, then stacks the content,
 * a grey mask and a panel frame inside the container in that order, so panels draw above the mask
 * and the mask above the content. A tab click goes to switchMenu, which opens that tab's panel or
 * closes it when it is already open; closeMenu hides everything again. The mask and panel frame
 * exist only after setDropDownMenu, and the open and close paths rely on them.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

import java.util.List;

/**
 * Filter bar over a content view. Each tab opens its own panel over the content, with a dimmed
 * mask under it; tapping the open tab or the mask closes it. In the tab strip the tabs sit at the
 * even child positions (0, 2, 4 ...) with dividers between them.
 */
public class DropDownMenu extends LinearLayout {

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** Child position of the open tab in tabMenuView, or -1 when all are closed. */
    private int currentTabPosition = -1;

    /**
     * Colours are read once at construction: the main colour for the open tab, black for all the
     * others.
     */
    private final int textSelectedColor;
    private final int textUnselectedColor;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textSelectedColor = ContextCompat.getColor(context, R.color.main_color);
        textUnselectedColor = ContextCompat.getColor(context, R.color.color_black);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        View underline = new View(context);
        underline.setBackgroundColor(ContextCompat.getColor(context, R.color.text_gray_db));
        addView(underline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 lets the container take all the height left under the strip and
        // the line.
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Builds one tab per text, one panel per tab (same order), and puts contentView under them.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clears old tabs so a second call rebuilds the strip instead of appending to it; only the
        // last tab gets no divider after it.
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i == tabTexts.size() - 1);
        }

        containerView.removeAllViews();
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        // While a panel is open the mask covers the content, so a tap outside the panel lands on
        // the mask and closes the menu.
        maskView.setOnClickListener(v -> closeMenu());
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            // addView rejects a view that already has a parent, for example a panel left over from
            // an earlier call, so the panel is detached first.
            if (popupView.getParent() instanceof ViewGroup) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            popupView.setVisibility(GONE);
            // Panels are added in list order, so panel k sits at index k and pairs with the tab at
            // strip position 2k; popupViews needs at least as many entries as tabTexts.
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The panel frame is half the screen height (960 px on a 1920 px screen) and sits at the
        // top of the container, with each panel wrap_content inside it.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2));
    }

    private void addTab(String text, boolean last) {
        final TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setSingleLine(true);
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setPadding(dp(5), 0, dp(5), 0);
        tab.setText(text);
        tab.setOnClickListener(v -> switchMenu(tab));
        tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (!last) {
            View divider = new View(getContext());
            divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_gray_db));
            LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = dp(12);
            params.bottomMargin = dp(12);
            tabMenuView.addView(divider, params);
        }
    }

    /**
     * Sets the text of the open tab.
     */
    public void setTabText(String text) {
        // The unchecked cast holds because currentTabPosition only takes even positions, and the
        // tabs sit there.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * Sets the text of the tab at the given child position (0, 2, 4 ... for the first, second,
     * third tab).
     */
    public void setTabText(String text, int position) {
        // Odd positions hold dividers, which are plain Views, and out-of-range positions return
        // null, so the instanceof check makes both do nothing.
        View child = tabMenuView.getChildAt(position);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    public void closeMenu() {
        // Nothing to undo when no tab is open; otherwise the frame and every panel are hidden, so
        // the next open starts from an all-hidden state.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(textUnselectedColor);
            popupMenuViews.setVisibility(GONE);
            for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
                popupMenuViews.getChildAt(i).setVisibility(GONE);
            }
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(View target) {
        // Steps by 2 to visit only tabs; the panel index is i/2, so the tab at position 4 pairs
        // with panel 2.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            View panel = popupMenuViews.getChildAt(i / 2);
            if (target == tab) {
                // Clicking the tab that is already open toggles it closed and returns before the
                // other tabs are touched.
                if (currentTabPosition == i) {
                    closeMenu();
                    return;
                }
                currentTabPosition = i;
                tab.setTextColor(textSelectedColor);
                panel.setVisibility(VISIBLE);
                popupMenuViews.setVisibility(VISIBLE);
                maskView.setVisibility(VISIBLE);
            } else {
                // Every other tab is reset in the same pass, so switching from the tab at 0 to the
                // one at 2 hides panel 0 and shows panel 1.
                tab.setTextColor(textUnselectedColor);
                panel.setVisibility(GONE);
            }
        }
    }

    /**
     * Converts dp to whole pixels, truncating: 5dp at density 1.5 gives 7 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
