package com.ZALDEZA.USUNCloud.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter with one row layout. It keeps its own copy of the data (addData
 * appends to it) and reports row taps to an AdapterView.OnItemClickListener, with a null
 * AdapterView, the row view and its position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final List<T> mData;
    protected final int mItemLayoutId;
    private final AdapterView.OnItemClickListener listener;

    /**
     * A null collection starts the adapter empty.
     */
    public BaseRecyclerAdapter(Collection<T> data, int itemLayoutId, AdapterView.OnItemClickListener listener) {
        this.mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.mItemLayoutId = itemLayoutId;
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The number of rows held, the same as getItemCount.
     */
    public int getDataCount() {
        return mData.size();
    }

    /**
     * Appends the rows and shows them.
     */
    public void addData(Collection<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);
}
