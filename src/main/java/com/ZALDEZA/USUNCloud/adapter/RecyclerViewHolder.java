/*
 * Caches each child view of one RecyclerView row by id, so repeated binds skip findViewById. The
 * setters return the holder, so several calls can be chained in one convert.
 */
package com.ZALDEZA.USUNCloud.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.utils.ImageLoader;

/**
 * Holder for BaseRecyclerAdapter rows; child views are looked up once by id and cached.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id, and kept for the whole life of this row view.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * The image is loaded through ImageLoader with defaultResId as its default picture.
     */
    public RecyclerViewHolder setImageUrl(int viewId, String url, int defaultResId) {
        ImageLoader.loadImage(url, defaultResId, (ImageView) getView(viewId));
        return this;
    }
}
