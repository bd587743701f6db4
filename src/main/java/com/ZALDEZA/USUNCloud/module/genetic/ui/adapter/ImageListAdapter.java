/*
 * Shows a list of image URL strings, each loaded into an ImageView through GlideUtils, and reports
 * a tap on a row to an optional listener as that row's position.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ZALDEZA.USUNCloud.R;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

public class ImageListAdapter extends CommonRecylerAdapter<String>{

    /**
     * Set through setListener; while it is null, taps are ignored.
     */
    private OnImageListListener onImageListListener;
    public ImageListAdapter(int type, Context mContext, List<String> mDataList) {
        super(R.layout.image_list, mContext, mDataList);

    }
    public void setListener(OnImageListListener onImageListListener) {
        this.onImageListListener = onImageListListener;
    }
    @Override
    protected void convert(ViewHolders holder, final int position, View itemView, String item) {

        ImageView imageView = (ImageView) holder.findView(R.id.iv_icon);
        GlideUtils.loadImage(getContext(), item, imageView, R.color.gray);
        // The click listener is attached to the ll_iconl view and captures the bound position,
        // which is the value the listener receives.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageListAdapter.this. onImageListListener != null) {
                    ImageListAdapter.this. onImageListListener.onItemListener(position);
                }
            }
        },R.id.ll_iconl);
    }


    /**
     * Callback receiving the adapter position of the tapped image row.
     */
    public interface OnImageListListener {
        void onItemListener(int position);
    }
}
