/*
 * Wraps another RecyclerView adapter and appends one footer row whose text shows the paging state,
 * set through setFooterState. Positions below the wrapped adapter's count go straight to it, and
 * the single position equal to that count is the footer. An observer on the wrapped adapter
 * re-announces its changes from this adapter. Because of that, callers can notify either adapter.
 */
package com.ZALDEZA.USUNCloud.view;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps a RecyclerView adapter and adds one footer row that shows the paging state:
 * 1 正在加载..., 2 上拉加载更多, 3 没有更多了. The footer is hidden while the wrapped adapter is
 * empty.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int STATE_LOADING = 1;
    private static final int STATE_PULL_TO_LOAD = 2;
    private static final int STATE_NO_MORE = 3;

    /** View type of the footer; the wrapped adapter's own types are passed through. */
    private static final int TYPE_FOOTER = 0x7f0fffff;

    /**
     * Wrapped adapter, kept raw-typed so any adapter type can be passed in; its holders are bound
     * through an unchecked call below.
     */
    private final RecyclerView.Adapter inner;
    /**
     * Starts as the pull-to-load text. Any value other than 1 or 3 also shows that text.
     */
    private int footerState = STATE_PULL_TO_LOAD;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        // changes the wrapped adapter announces itself reach the RecyclerView through this one
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Inserts and removes trigger a full rebind because the footer's position moves
                // with the item count. The footer also appears or disappears when the count goes
                // to or from zero, which ranged notifications alone would not describe.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** 设置底部的加载状态 */
    public void setFooterState(int state) {
        footerState = state;
        // The footer exists only for a non-empty list, and it sits at the wrapped count. For
        // example, with 10 items the footer is position 10.
        if (inner.getItemCount() > 0) {
            notifyItemChanged(inner.getItemCount());
        }
    }

    /** The wrapped adapter's data changed: rebind everything. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position must be checked first, because the wrapped adapter has no item at
        // that index.
        if (position == inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    parent.getResources().getDisplayMetrics());
            text.setPadding(0, pad, 0, pad);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(text);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are recognised by holder class rather than by position, so a holder from the
        // wrapped adapter is never cast to TextView.
        if (holder instanceof FooterHolder) {
            TextView text = (TextView) holder.itemView;
            switch (footerState) {
                case STATE_LOADING:
                    text.setText("正在加载...");
                    break;
                case STATE_NO_MORE:
                    text.setText("没有更多了");
                    break;
                default:
                    text.setText("上拉加载更多");
                    break;
            }
            return;
        }
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        int count = inner.getItemCount();
        // Empty stays empty: 0 items gives 0 rows, and 5 items gives 6 rows including the footer.
        return count == 0 ? 0 : count + 1;
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(TextView itemView) {
            super(itemView);
        }
    }
}
