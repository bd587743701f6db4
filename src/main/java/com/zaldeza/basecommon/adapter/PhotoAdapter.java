/*
 * Shows a fixed grid of photo slots. Every bound slot's content area forwards a click to the
 * listener's add callback.
 */
package com.zaldeza.basecommon.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaldeza.basecommon.R;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private Context context;
    /**
     * Optional. A click before it is set does nothing.
     */
    private OnItemListener onItemListener;
    public PhotoAdapter(Context context) {
        this.context=context;
    }
    public void setItemListener(OnItemListener onItemListener){
        this.onItemListener=onItemListener;
    }


    @NonNull
    @Override
    public PhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoAdapter.ViewHolder holder, int position) {
        // A fresh listener is set on each bind. It reads the listener field when clicked, so a
        // later setItemListener applies to views already shown.
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemListener!=null)onItemListener.add();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is always nine, whatever data exists.
        return 9;
    }

    public class
    ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_content=(LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Of the three callbacks, only add is called by this adapter.
     */
    public interface OnItemListener{
        void onItemClick();
        void add();
        void delete();
    }
}
