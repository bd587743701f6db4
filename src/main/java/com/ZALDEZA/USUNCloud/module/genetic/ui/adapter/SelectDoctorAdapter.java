/*
 * Lists consulting doctors in a RecyclerView. Each row shows a circular head image, name, title,
 * skill, hospital and department, plus a price string when one exists. setResult replaces the
 * data, addResult appends a further page and cleardata empties it, each calling
 * notifyDataSetChanged. A tap on a row's detail area passes that row's data to the listener set
 * with setListener.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetGridViewConsultDoctorListResponse;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDoctorAdapter extends RecyclerView.Adapter<SelectDoctorAdapter.ViewHolder> {
    /**
     * Starts as an empty list but is replaced by the response's own rows list in setResult, so
     * later addResult and cleardata calls change that same list.
     */
    private List<GetGridViewConsultDoctorListResponse.RowsBean> result = new ArrayList<>();
    private FragmentActivity context;
    private SelectdoctorListener selectdoctorListener;
    public SelectDoctorAdapter(FragmentActivity context){
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctorlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    public void setListener(SelectdoctorListener selectdoctorListener){
        this.selectdoctorListener=selectdoctorListener;
    }

    /**
     * Clears the list in place; after setResult this also empties the response's rows list.
     */
    public void cleardata(){
        result.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The listener is read at tap time, so one set after binding still receives clicks; the
        // row used is the one at the position captured during the bind.
        holder.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectdoctorListener!=null){
                    selectdoctorListener.onCLickPosition(result.get(position));
                }
            }
        });
        GlideUtils.loadCircleCropImage(context,result.get(position).getHeadImageUrl(),holder.ivHeadicon,
                R.mipmap.headicon);
        holder.tvName.setText(result.get(position).getDoctorName());
        holder.tvSkill.setText("擅长:"+result.get(position).getSkilledIn());
        // Hospital and department names are joined by three spaces; a null name would appear as
        // the text null through string concatenation.
        holder.tvHospitalName.setText(result.get(position).getHospitalName()+"   "+result.get(position).getDepartmentName());
        holder.tv_title.setText(result.get(position).getTitleTypeCNName());
        // A non-null row with a price string gets that price formatted by SystemUtils.addM;
        // otherwise the price text is left unchanged.
        if(result.get(position)!=null&&result.get(position).getChargePriceStr()!=null){
            if(result.get(position).getChargePriceStr()!=null){
                holder.tvPrice.setVisibility(View.GONE);
            holder.tvPrice.setText(SystemUtils.addM(result.get(position).getChargePriceStr()));
            }else {
                holder.tvPrice.setVisibility(View.GONE);
            }
        }else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        if(result.get(position).isIsAllowFreeConsult()){
            holder.ivIsfree.setVisibility(View.GONE);
        }else {
            holder.ivIsfree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headicon)
        ImageView ivHeadicon;
        @BindView(R.id.iv_isfree)
        ImageView ivIsfree;
        @BindView(R.id.rl_headicon)
        RelativeLayout rlHeadicon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_hospitalName)
        TextView tvHospitalName;
        @BindView(R.id.tv_skill)
        TextView tvSkill;
        @BindView(R.id.ll_detail)
        LinearLayout llDetail;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setResult(GetGridViewConsultDoctorListResponse response){
        // Keeps the response's list rather than copying it. For example, 10 rows replace whatever
        // was shown, and a following addResult with 10 more makes 20.
        result = response.getRows();
        notifyDataSetChanged();
    }

    public void addResult(GetGridViewConsultDoctorListResponse response){
        result.addAll(response.getRows());
        notifyDataSetChanged();
    }

    public interface SelectdoctorListener{
        /**
         * Receives the whole row object for the tapped doctor rather than its position.
         */
        void onCLickPosition(GetGridViewConsultDoctorListResponse.RowsBean rowsBean);
    }
}
