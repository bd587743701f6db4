/*
 * Turns downward drags at the top of the list into a growing header. Releasing the drag past a
 * threshold triggers one onRefresh call. onTouchEvent tracks the finger through lastY, and
 * onScroll records the first visible position, so the header only opens while the list is at its
 * top. The refreshing flag holds the header open and blocks new pulls until the caller calls
 * onRefreshComplete. The list stays registered as its own scroll listener and forwards both scroll
 * callbacks to the listener the caller sets.
 */
package com.ZALDEZA.USUNCloud.talk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.view.XListView;

/**
 * 聊天列表: pulled down at its top it shows "加载中..." and asks the OnRefreshListener for earlier
 * messages; {@link #onRefreshComplete()} closes the header again. The header is the list's one
 * header row.
 */
public class DropdownListView extends ListView implements AbsListView.OnScrollListener {

    /** The finger moves the header by half its travel. */
    private static final float RATIO = 2f;

    /**
     * Its layout height is the pull distance, which is 0 while closed.
     */
    private LinearLayout headerView;
    private TextView headerText;
    /**
     * Full open height and release threshold, 48dp in pixels, e.g. 144 px at density 3.
     */
    private int headerHeight;
    /**
     * True from the release that starts a load until onRefreshComplete; while set, moves and
     * releases leave the header alone.
     */
    private boolean refreshing;
    /**
     * Raw Y of the previous event, or -1 when there is no reference point; reset on lifts, cancels
     * and pointer changes.
     */
    private float lastY = -1;
    /**
     * Copied from onScroll; 0 means the header row is the first visible position.
     */
    private int firstVisibleItem;
    private OnRefreshListener onRefreshListener;
    /**
     * The caller's listener; it only gets the events this list forwards to it.
     */
    private OnScrollListener scrollListener;

    public DropdownListView(Context context) {
        super(context);
        init(context);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With the 144 px example, the text padding below is 36 px.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerView.addView(progress);
        headerText = new TextView(context);
        headerText.setText("下拉加载更多");
        headerText.setPadding(headerHeight / 4, 0, 0, 0);
        headerView.addView(headerText);
        // Height 0, so the header takes no space until it is pulled.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Must come after setLayoutParams, because setHeaderHeight reads those params; it also
        // sets the children GONE.
        setHeaderHeight(0);
        // Null data and false make the header row unselectable.
        addHeaderView(headerView, null, false);
        // Registers through super, because the override below would only store the listener.
        super.setOnScrollListener(this);
    }

    /**
     * Without a listener, pulling never opens the header and a release never starts a load.
     */
    public void setOnRefreshListenerHead(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the listener without registering it, so it hears only what onScroll and
        // onScrollStateChanged pass on.
        this.scrollListener = listener;
    }

    /** 加载完成，收起头部 */
    public void onRefreshComplete() {
        // Clearing the flag lets the next pull open the header again.
        refreshing = false;
        setHeaderHeight(0);
        headerText.setText("下拉加载更多");
    }

    private int getHeaderHeight() {
        // Reads the params height, which setHeaderHeight keeps at 0 or more.
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // An upward drag can make the sum negative; clamping to 0 closes the header.
        lp.height = Math.max(0, height);
        int visibility = lp.height > 0 ? VISIBLE : GONE;
        for (int i = 0; i < headerView.getChildCount(); i++) {
            headerView.getChildAt(i).setVisibility(visibility);
        }
        // Setting the params again makes the list lay the row out at its new height.
        headerView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new reference point for the drag.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no reference point only sets one, so its deltaY is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                // Uses raw screen coordinates, so the list moving under the finger does not change
                // the distance.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A downward move is needed to open the header; once it is open, upward moves
                // shrink it too. Either way, this only happens at the top of the list.
                if (!refreshing && onRefreshListener != null && firstVisibleItem == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Adds half the finger distance, e.g. a 60 px move adds 30 px, so reaching a
                    // 144 px threshold takes 288 px of travel.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / RATIO));
                    headerText.setText(getHeaderHeight() >= headerHeight ? "松开加载更多" : "下拉加载更多");
                    // Keeps the header row pinned at the top while the superclass also handles the
                    // move.
                    setSelection(0);
                    // Lets an XListView scroll listener follow the header as it changes.
                    if (scrollListener instanceof XListView.XListViewScrollListener) {
                        ((XListView.XListViewScrollListener) scrollListener).onXScrolling(headerView);
                    }
                }
                break;
            // A finger joining or leaving drops the reference point, so the jump between fingers
            // is not counted as a drag.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastY = -1;
                break;
            // Up, cancel and any other action end the drag.
            default:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // At or past the threshold, the header snaps to full height and shows the
                    // loading text, then onRefresh is called once.
                    if (getHeaderHeight() >= headerHeight && onRefreshListener != null) {
                        refreshing = true;
                        setHeaderHeight(headerHeight);
                        headerText.setText("加载中...");
                        onRefreshListener.onRefresh();
                    } else {
                        // Short of the threshold, the header closes with no load.
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Every event still reaches the superclass, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, because onTouchEvent's pull check reads it.
        this.firstVisibleItem = firstVisibleItem;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
