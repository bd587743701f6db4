/*
 * Shows a patient's family members, one row each with relation type, name, age and sex, from a
 * list passed to setResult. A tap on a row's content area hands that row's member object to the
 * listener given to setListener; with no listener set, the tap is ignored. getFamilyId reads a
 * member's id by position from the same list the rows are bound from.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberListResponse;
import com.ZALDEZA.USUNCloud.module.familymember.ui.activity.FamilyMemberActivity;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder> {
    private FamilyMemberActivity context;
    /**
     * Starts empty, so nothing shows until setResult. setResult keeps the caller's list itself, so
     * getItemCount follows that list.
     */
    private List<GetPatientFamilyMemberListResponse> result=new ArrayList<>();
    private onItemLickListener onItemLickListener;
    public FamilyMemberAdapter(FamilyMemberActivity context) {
        this.context =context;
    }
    public void setListener(onItemLickListener onItemLickListener){
        this.onItemLickListener=onItemLickListener;
    }
    public void setResult(List<GetPatientFamilyMemberListResponse> result) {
        this.result = result;
        notifyDataSetChanged();
    }
    /**
     * i must lie from 0 to getItemCount()-1, or List.get throws IndexOutOfBoundsException.
     */
    public String getFamilyId(int i){
  return result.get(i).getPatientFamilyMemberId();
}
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_familymember, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {


        viewHolder.tvType.setText(result.get(i).getRelationTypeName());
        viewHolder.tvName.setText(result.get(i).getName());
        viewHolder.tv_age.setText(result.get(i).getAgeStr());
        viewHolder.tv_sex.setText(result.get(i).getSexStr());
        // The click reads result at the position captured at bind time, and each bind installs a
        // fresh listener.
        viewHolder.clContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check lets the adapter run before setListener is called.
                if(onItemLickListener!=null){
                    onItemLickListener.onItemClick(result.get(i));

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cl_content)
        LinearLayout clContent;
        @BindView(R.id.tv_sex)
        TextView tv_sex;
        @BindView(R.id.tv_age)
        TextView tv_age;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Row-tap callback. It receives the whole member object, not a position.
     */
    public interface onItemLickListener
    {
        public void onItemClick(GetPatientFamilyMemberListResponse getPatientFamilyMemberListResponse);
    }
}
