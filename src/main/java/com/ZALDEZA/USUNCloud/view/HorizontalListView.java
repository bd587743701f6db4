/*
 * Shows adapter views in one horizontal row and scrolls by comparing two positions. Gestures and
 * the Scroller change nextX, and each onLayout shifts the children by its difference from
 * currentX. Within a layout pass the order is fixed: drop children that left the screen into a
 * reuse queue, add views on the right and then the left until the width is covered, and finally
 * place every child from displayOffset. maxX becomes real only once the last adapter item has been
 * added. While a fling runs, onLayout posts another requestLayout, which advances the animation
 * frame by frame.
 */
package com.ZALDEZA.USUNCloud.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向滚动的列表. Items are laid out left to right at their measured width and the row scrolls
 * and flings sideways; views leaving the screen are reused. Taps report to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** Adapter position of the leftmost and rightmost views on screen. */
    private int leftViewIndex = -1;
    /**
     * Both indexes point one past the views on screen: rightViewIndex is the next position to add
     * on the right, and leftViewIndex the next one on the left. A leftViewIndex of -1 therefore
     * means item 0 is the first child.
     */
    private int rightViewIndex = 0;
    /** Scroll position in pixels: where the row should be, and where it was at the last layout. */
    private int nextX;
    private int currentX;
    /**
     * Set when the last item is added, so that the row's right edge can reach the view's right
     * edge. It is 0 when every item fits.
     */
    private int maxX = Integer.MAX_VALUE;
    /** Pixel offset of the leftmost child relative to the left edge. */
    private int displayOffset = 0;
    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Views removed from either end wait here and are passed to getView as convertView for the
     * next view added, at either end.
     */
    private final LinkedList<View> removedViewQueue = new LinkedList<>();
    /**
     * Set by the adapter observer and read in onLayout, both under this view's monitor.
     */
    private boolean dataChanged = false;
    /**
     * Where the current touch went down, used to tell sideways drags from vertical ones.
     */
    private float downX;
    private float downY;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                // A data change keeps the scroll position: onLayout rebuilds all children but
                // restores nextX to the old currentX.
                dataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data sends the row back to the start with no children.
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        initView();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Also creates a new Scroller and GestureDetector, so any running fling is dropped. reset and
     * data changes call this again.
     */
    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The old adapter stops notifying before the new one is registered, so only one
            // adapter drives dataChanged.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without params get wrap_content width and the row's full height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // A child may be at most as tall and as wide as the row. A fixed positive width is applied
        // exactly.
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // wrap_content height: as tall as the first item
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // This first item is created only to be measured and is never added as a child.
            View first = adapter.getView(0, null, this);
            LayoutParams params = first.getLayoutParams();
            if (params == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            first.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Under AT_MOST the parent's limit still caps the height.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            // Children are rebuilt from the adapter at the old scroll position instead of keeping
            // views bound to old data.
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            // During a fling the scroller supplies this frame's position.
            nextX = scroller.getCurrX();
        }
        // Clamps to 0..maxX and stops a fling at either end.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Moving from currentX 0 to nextX 30 gives dx = -30, so every child shifts 30 px left.
        int dx = currentX - nextX;
        // Removal and both fills test edges with dx already added, meaning where the children will
        // be after the move. positionItems is the step that applies the shift.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        // While a fling continues, a further layout is requested, which reads the scroller again.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        // Filling starts at the last child's right edge, or at 0 when there are no children.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds views while the next one would still start inside the width after moving by dx.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // With currentX 0, items totalling 1500 px in a 1000 px row give maxX 500. Items
                // that fit give 0.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Each view added in front moves displayOffset left by its width, so positioning
            // starts that much earlier.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            // Removing a view from the left moves displayOffset right by its width, so the
            // remaining children keep their places.
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            // Stepping back means the next right fill adds this position again.
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // displayOffset is the first child's left edge. Children are laid end to end from
            // there, starting at the top of the view.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector sees every event even when a child consumed it, so a drag that starts on a
        // clickable child still scrolls the row.
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // keep sideways drags for this row, away from a surrounding scroll view or refresh layout
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getParent() != null
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling immediately.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // The fling starts from nextX with the finger velocity negated, so a leftward
                // swipe moves toward later items, and it is bounded to 0..maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which scrolls toward later
                // items. onLayout clamps the result.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect viewRect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                    OnItemClickListener listener = getOnItemClickListener();
                    // Child i holds adapter position leftViewIndex + 1 + i. With leftViewIndex 3,
                    // the first child is item 4.
                    int position = leftViewIndex + 1 + i;
                    if (listener != null) {
                        listener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    };

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Matches the default used in addAndMeasureChild: content width and full row height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
