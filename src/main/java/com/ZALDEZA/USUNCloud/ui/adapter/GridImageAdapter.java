/*
 * Adapter for a RecyclerView grid of chosen pictures, with an extra add cell at position
 * list.size(). getItemCount adds that cell while the list is below selectMax, and getItemViewType
 * marks it. onBindViewHolder wires the add cell to onAddPicClick; for a picture, it loads the
 * image with Glide and wires the delete mark. Every cell is a SquareLayout whose children are
 * shown or hidden by type, so a recycled holder can switch between picture and add cell.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures chosen for upload. While fewer than selectMax are chosen, a "+" cell after
 * them asks the listener to add more. Each picture has a delete mark that removes it from the list
 * (the caller's list, which is kept by reference) and then reports it to the listener.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * The add cell; TYPE_PICTURE is any chosen picture.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private Context context;
    /**
     * Empty until setList, so a new adapter shows only the add cell.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of 9; at the cap the add cell disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDelete(LocalMedia localMedia);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Sends no notify, so the new cap only takes effect at the next data change.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // E.g. 3 of 9 chosen gives 4 cells, the last being the add cell; 9 of 9 gives 9 cells and
        // no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, position list.size() is past the count, so no cell gets
        // TYPE_CAMERA.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types use the same layout, and binding decides which children show.
        return new ViewHolder(new SquareLayout(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Add cell: hide the picture and mark, show the plus, and a click asks the listener for
        // more pictures.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.image.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        // Clears a click listener left over from when this holder was the add cell.
        holder.itemView.setOnClickListener(null);
        LocalMedia media = list.get(position);
        // Uses the compressed file once compression has run.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(holder.itemView.getContext())
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.gray))
                .into(holder.image);
        holder.delete.setOnClickListener(v -> {
            // Reads the holder's current position, because the bound position goes stale after
            // earlier removals.
            int index = holder.getAdapterPosition();
            // Ignores a holder that is being removed or points past the list, e.g. on a quick
            // double tap.
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                LocalMedia removed = list.remove(index);
                notifyItemRemoved(index);
                // Going from full to one below brings back the add cell. With selectMax 9,
                // removing one of 9 pictures leaves 8 and inserts the add cell at position 8.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                // Rebinds from the removed index onward, add cell included, so each later delete
                // handler reads its new position.
                notifyItemRangeChanged(index, list.size() + 1);
                // The listener hears of the deletion after the list and the grid have been
                // updated.
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener.onDelete(removed);
                }
            }
        });
    }

    /**
     * Holds the three children of a SquareLayout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView delete;
        TextView add;

        ViewHolder(SquareLayout view) {
            super(view);
            image = view.image;
            delete = view.delete;
            add = view.add;
        }
    }

    /**
     * A square cell: the picture, its delete mark in the top right corner, or the "+" cell.
     */
    static class SquareLayout extends FrameLayout {
        final ImageView image;
        final TextView delete;
        final TextView add;

        SquareLayout(Context context) {
            super(context);
            // A 4dp gap around each cell.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    getResources().getDisplayMetrics());
            setPadding(pad, pad, pad, pad);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture and the plus both fill the cell, and binding shows only one of them.
            addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            add = new TextView(context);
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            add.setTextColor(ContextCompat.getColor(context, R.color.gray));
            add.setBackgroundColor(ContextCompat.getColor(context, R.color.text_gray_db));
            addView(add, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            delete = new TextView(context);
            delete.setText("×");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(Color.WHITE);
            // Translucent black behind the white cross.
            delete.setBackgroundColor(0x99000000);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics());
            // A fixed 20dp square pinned to the top end corner.
            addView(delete, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec makes each cell as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
