/*
 * ListView with a pull-down refresh header and a pull-up load-more footer, both built in code in
 * init. onTouchEvent turns finger movement into header height or footer bottom margin. On release
 * it decides whether to start onRefresh or onLoadMore, then animates the header or footer back
 * through a Scroller stepped in computeScroll. The caller ends a refresh or load with stopRefresh
 * or stopLoadMore. The list listens to its own scroll events to learn the total item count and
 * forwards them to the listener set with setOnScrollListener. Footer loading is off until
 * setPullLoadEnable(true), and the footer itself is attached on the first setAdapter.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * The header grows while the list is pulled down at its top; released past its full height it
 * starts a refresh. The footer rises while the list is pulled up at its end; released far enough
 * (or when it is tapped) it starts loading the next page. Both report to {@link XListViewListener}.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Spring-back animation length in milliseconds.
     */
    private static final int SCROLL_DURATION = 400;
    /** Pull distance (dp) past which releasing the footer loads more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** The finger moves the header/footer by a third of its own travel. */
    private static final float OFFSET_RADIO = 1.8f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_NO_MORE = 3;

    /**
     * −1 means no gesture is being tracked. Raw screen Y is used, so the deltas do not depend on
     * the list's own scrolling.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * Outside listener. The list registers itself as the real scroll listener and forwards to this
     * one.
     */
    private OnScrollListener scrollListener;
    private XListViewListener listViewListener;

    private LinearLayout headerView;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private ProgressBar headerProgress;
    /**
     * Starts at 60dp and is replaced by the measured content height once laid out. It is both the
     * pull distance that arms a refresh and the height the header rests at while refreshing.
     */
    private int headerContentHeight;
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private LinearLayout footerView;
    private LinearLayout footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    private int footerState = STATE_NORMAL;
    /**
     * Off by default, so the footer content stays hidden until setPullLoadEnable(true).
     */
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean footerReady = false;

    /**
     * Count reported by onScroll, which includes the header and footer views. "Last visible
     * position == totalItemCount − 1" therefore means the footer row is on screen.
     */
    private int totalItemCount;
    /**
     * Says whether the running Scroller animation drives the header height or the footer margin.
     */
    private int scrollBack;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // This goes to super because the overridden setOnScrollListener only stores the outside
        // listener.
        super.setOnScrollListener(this);

        // header: an outer box whose height is the visible part, the content sits at its bottom
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.BOTTOM);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.INVISIBLE);
        headerContent.addView(headerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerHint);
        texts.addView(headerTime);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(8);
        headerContent.addView(texts, textParams);
        headerContentHeight = dp(60);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));
        // Height 0 hides the header. Its layout height is the visible pull distance, and the
        // content stays anchored to the bottom as it grows.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        // footer: the content's bottom margin is the pulled distance
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(0, dp(10), 0, dp(10));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(View.GONE);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerHint = new TextView(context);
        footerHint.setText("查看更多");
        footerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = dp(8);
        footerContent.addView(footerHint, hintParams);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent.setVisibility(View.GONE);

        // Keeps the refresh threshold equal to the header content's real height after each layout.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headerContent.getHeight() > 0) {
                    headerContentHeight = headerContent.getHeight();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer is added once, as the last fixed view
        if (!footerReady) {
            footerReady = true;
            // The footer is added before the adapter is handed to ListView, so it is part of the
            // list's wrapped adapter from the start.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps the header's space, but with refresh disabled the header never grows,
        // because onTouchEvent checks enablePullRefresh.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** 是否允许上拉加载更多 */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footerContent.setVisibility(View.GONE);
            footerContent.setOnClickListener(null);
            setFooterBottomMargin(0);
        } else {
            // Enabling clears any stuck loading flag and shows the tappable "查看更多" footer, so a
            // tap loads like a pull.
            pullLoading = false;
            footerContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            footerContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /** 结束下拉刷新，头部缩回 */
    public void stopRefresh() {
        // The header retracts only if a refresh was running. The state text is reset either way.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
        setHeaderState(STATE_NORMAL);
    }

    /**
     * Ends whatever is running (refresh or load-more). noMoreData marks the last page: the footer
     * then reads "没有更多了" until the next refresh or load.
     */
    public void stopLoadMore(boolean noMoreData) {
        // This also ends a refresh, so either callback can be finished with this one call.
        stopRefresh();
        if (pullLoading) {
            pullLoading = false;
        }
        setFooterState(noMoreData ? STATE_NO_MORE : STATE_NORMAL);
    }

    /** 上次刷新时间 */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        headerTime.setVisibility(View.VISIBLE);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    private void invokeOnScrolling() {
        // Only a listener that implements XListViewScrollListener hears about header or footer
        // movement.
        if (scrollListener instanceof XListViewScrollListener) {
            ((XListViewScrollListener) scrollListener).onXScrolling(this);
        }
    }

    private int getHeaderVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Negative heights, for example from pushing back up past zero, are clamped to a closed
        // header.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        // Unchanged states return early, so the progress bar and text are not reset on every move.
        if (state == headerState) {
            return;
        }
        headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                headerHint.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                headerHint.setText("正在加载...");
                break;
            default:
                headerHint.setText("下拉刷新");
                break;
        }
        headerState = state;
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        // Negative margins are ignored rather than clamped, so pushing back below zero leaves the
        // last margin in place.
        if (margin < 0) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = margin;
        footerContent.setLayoutParams(lp);
    }

    private void setFooterState(int state) {
        footerState = state;
        footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                footerHint.setText("松开载入更多");
                break;
            case STATE_LOADING:
                footerHint.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                footerHint.setText("没有更多了");
                break;
            default:
                footerHint.setText("查看更多");
                break;
        }
    }

    private void updateHeaderHeight(float delta) {
        // Adds the already-damped delta. For example, a 90 px finger move arrives as 50 px, taking
        // a 0 header to 50, which is still below the 60dp threshold and stays in STATE_NORMAL.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Pins the list to its first row while the header grows, so the pull stretches the header
        // instead of scrolling the list.
        setSelection(0);
    }

    /** Springs the header back: fully closed, or to its full height while refreshing. */
    private void resetHeaderHeight() {
        // Cases: a closed header does nothing. A refreshing header at or below full height stays
        // put. A refreshing header pulled further returns to full height. Otherwise the header
        // closes. For example, height 150 with content height 60 while refreshing animates by −90.
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        if (pullRefreshing && height <= headerContentHeight) {
            return;
        }
        int finalHeight = 0;
        if (pullRefreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        }
        scrollBack = SCROLLBACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = getFooterBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            // The footer is armed once the margin passes 50dp, converted to pixels for the screen
            // density.
            setFooterState(height > dp(PULL_LOAD_MORE_DELTA) ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        // The spring-back runs only when there is a margin to remove; the footer always returns to
        // 0 even while loading.
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // This guard stops a tap and a pull, or two pulls, from firing onLoadMore twice before
        // stopLoadMore is called.
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the down event was not seen here (for example, a child took it), tracking starts
        // from the first event that arrives.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes precedence. The footer is considered only when the header
                // branch does not apply, and each pull is damped by OFFSET_RADIO.
                if (getFirstVisiblePosition() == 0 && enablePullRefresh
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // at the top, pulling down (or the header is already showing)
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == totalItemCount - 1 && enablePullLoad
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // at the end, pulling up (or the footer is already raised)
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }
                break;
            default:
                // Up, cancel and any other action end the pull. A release is judged by where the
                // header or footer stands now.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Releasing with the header taller than its content starts a refresh. The
                    // reset that follows then animates it to rest at full height instead of
                    // closing.
                    if (enablePullRefresh && !pullRefreshing && getHeaderVisibleHeight() > headerContentHeight) {
                        pullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // A release past 50dp starts loading. The footer margin springs back either
                    // way, while the footer text shows the loading state.
                    if (enablePullLoad && getFooterBottomMargin() > dp(PULL_LOAD_MORE_DELTA)) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Every event still reaches ListView, so normal scrolling and item taps keep working
        // during pulls.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value to the header or footer, then schedules
        // another frame until the animation finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, so onTouchEvent's end-of-list check uses the latest count.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface XListViewListener {
        /**
         * Called on the UI thread when a pull is released. The list stays in its loading state
         * until stopRefresh or stopLoadMore.
         */
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The same callbacks under the name some screens implement.
     */
    public interface IXListViewListener extends XListViewListener {
    }

    /**
     * A scroll listener that is also told while the header or footer is being pulled or springs
     * back.
     */
    public interface XListViewScrollListener extends OnScrollListener {
        /**
         * Called during pulls and spring-back animations, which do not produce ordinary onScroll
         * calls.
         */
        void onXScrolling(View view);
    }
}
