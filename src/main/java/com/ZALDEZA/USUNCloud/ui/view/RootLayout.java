/*
 * State container for one page: children added from the layout count as content, while the empty,
 * error and loading views are built the first time showView asks for them and are added on top.
 * showView then walks every child once and shows only the group that matches the name. Any child
 * not held as a state view is treated as content, and a name that matches none of the four hides
 * all children. The error view passes taps to the listener from setOnErrorListener, which can be
 * set before or after that view exists.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

/**
 * Holds a page's content and switches it with an empty, an error or a loading view.
 * showView takes "contentView", "emptyView", "errorView" or "loadingView"; the named one is shown
 * and the others are hidden. A tap on the error view asks the listener to reload.
 */
public class RootLayout extends FrameLayout {

    private static final String CONTENT_VIEW = "contentView";
    private static final String EMPTY_VIEW = "emptyView";
    private static final String ERROR_VIEW = "errorView";
    private static final String LOADING_VIEW = "loadingView";

    private View emptyView;
    private View errorView;
    private View loadingView;
    private Reload_rootlayout reloadListener;

    public interface Reload_rootlayout {
        void reloadOnClick();
    }

    public RootLayout(Context context) {
        super(context);
    }

    public RootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnErrorListener(Reload_rootlayout listener) {
        this.reloadListener = listener;
    }

    /**
     * Uses the given view as the error view in place of the default one.
     */
    public void setErrorView(View view) {
        // Keeps the old error view's visibility, so a swap made while the error is on screen
        // leaves the new view shown.
        boolean shown = errorView != null && errorView.getVisibility() == VISIBLE;
        if (errorView != null) {
            removeView(errorView);
        }
        errorView = view;
        attachStateView(errorView, shown);
        // The listener is read at click time, so one set later still gets the tap; with none set,
        // the tap is ignored.
        errorView.setOnClickListener(v -> {
            if (reloadListener != null) {
                reloadListener.reloadOnClick();
            }
        });
    }

    public void showView(String name) {
        // Only the requested state view is created, and only once; later calls reuse it.
        if (ERROR_VIEW.equals(name) && errorView == null) {
            TextView error = stateText("网络异常，点击重试");
            setErrorView(error);
        }
        if (EMPTY_VIEW.equals(name) && emptyView == null) {
            emptyView = stateText("暂无数据");
            attachStateView(emptyView, false);
        }
        if (LOADING_VIEW.equals(name) && loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            loadingView = progressBar;
            attachStateView(loadingView, false);
        }
        // Content is everything not held in the three fields, so several content children are all
        // shown or hidden together.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView) {
                child.setVisibility(EMPTY_VIEW.equals(name) ? VISIBLE : GONE);
            } else if (child == errorView) {
                child.setVisibility(ERROR_VIEW.equals(name) ? VISIBLE : GONE);
            } else if (child == loadingView) {
                child.setVisibility(LOADING_VIEW.equals(name) ? VISIBLE : GONE);
            } else {
                child.setVisibility(CONTENT_VIEW.equals(name) ? VISIBLE : GONE);
            }
        }
    }

    private void attachStateView(View view, boolean visible) {
        // addView rejects a view that already has a parent, so a view taken from elsewhere is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(visible ? VISIBLE : GONE);
        // State views span the width and are centred in the page.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(view, params);
    }

    private TextView stateText(String text) {
        TextView textView = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics());
        textView.setPadding(0, pad, 0, pad);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        textView.setText(text);
        return textView;
    }
}
