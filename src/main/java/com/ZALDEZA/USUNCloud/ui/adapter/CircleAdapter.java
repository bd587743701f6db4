/*
 * Supplies a fixed list of ten rows that carry no data, choosing one of three layouts by position.
 * getItemViewType turns a position into a type code, and onCreateViewHolder turns that code back
 * into a layout, so the two methods must agree on the same three values. Binding does nothing, so
 * each row shows only what its layout contains.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.R;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {

    private final Context context;
    /**
     * The three type codes are 0, 1 and 2. They must stay distinct, or onCreateViewHolder would
     * inflate the wrong layout for a type.
     */
    private int type_normal=0;
    private int type_image1=1;
    private int type_image3=2;
    public CircleAdapter(Context context) {

        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 0 and position 2 gives 2. Positions 1 and 3 through 9 give 1.
        if(position==0){
            return type_normal;
        }else if(position==2){
            return type_image3;
        }else {
            return type_image1;
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType==type_normal){
            View view = LayoutInflater.from(context).inflate(R.layout.item_circleview, viewGroup, false);
            return new ViewHolder(view);
        }else if(viewType==type_image1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_circleimageview, viewGroup, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_circleimagethview, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View view){
            super(view);

        }
    }
}
