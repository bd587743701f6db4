/*
 * Lists doctors from a paged consult-doctor response: setResult installs the first page and
 * addResult appends later pages, each time redrawing the whole list. Each row shows the doctor's
 * photo, name, skills, hospital and department, title, an optional price and a free-consult badge.
 * Tapping the detail area opens DoctorDetailActivity with that doctor's id under "doctorId".
 * Holders get their views through ButterKnife.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorBankAdapter extends RecyclerView.Adapter<DoctorBankAdapter.ViewHolder> {
    private FragmentActivity context;
    /**
     * Starts empty, so getItemCount returns 0 until setResult is called. addResult appends to
     * whichever list setResult last installed.
     */
    private List<GetGridViewConsultDoctorListResponse.RowsBean> result=new ArrayList<>();

    public DoctorBankAdapter(FragmentActivity context) {
        this.context =context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_doctorbank, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // The listener captures the bind position i and reads result at that position when tapped.
        // Each bind sets a new listener, replacing the one left by the holder's previous row.
        viewHolder.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,DoctorDetailActivity.class).putExtra("doctorId",result.get(i).getDoctorId()));
            }
        });
        GlideUtils.loadCircleCropImage(context,result.get(i).getHeadImageUrl(),viewHolder.simpleDraweeView, R.mipmap.headicon);
        viewHolder.tvName.setText(result.get(i).getDoctorName());
        viewHolder.tvSkill.setText("擅长："+result.get(i).getSkilledIn());
        // Hospital and department are joined with two spaces, so hospital "A" and department "B"
        // give "A  B".
        viewHolder.tvHospitalName.setText(result.get(i).getHospitalName()+"  "+result.get(i).getDepartmentName());
        viewHolder.tv_title.setText(result.get(i).getTitleTypeCNName());
        // Visibility is set on both paths because holders are reused. Without that, a doctor with
        // no price could keep the price view shown for an earlier row.
        if(result.get(i).getChargePriceStr()!=null){
            Log.e("2",""+result.get(i).getChargePriceStr());
            viewHolder.tvPrice.setVisibility(View.VISIBLE);

            viewHolder.tvPrice.setText(SystemUtils.addM(result.get(i).getChargePriceStr()));
        }else {
            Log.e("ddd",""+result.get(i).getChargePriceStr());

            viewHolder.tvPrice.setText(SystemUtils.addM(result.get(i).getChargePriceStr()));
            viewHolder.tvPrice.setVisibility(View.GONE);
        }

        // The badge is VISIBLE only when free consultation is allowed and GONE otherwise, so a
        // recycled holder never keeps an earlier row's badge.
        if(result.get(i).isIsAllowFreeConsult()==true){

            viewHolder.ivIsfree.setVisibility(View.VISIBLE);
        }else {

            viewHolder.ivIsfree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        return result.size();
    }
    /**
     * Installs the response's own row list instead of copying it, so later addResult calls append
     * into that same list object.
     */
    public void setResult(GetGridViewConsultDoctorListResponse result) {
        this.result.clear();
        this.result = result.getRows();
        notifyDataSetChanged();
    }
    /**
     * Appends the next page and redraws every row. With 10 rows shown and a page of 10,
     * getItemCount becomes 20.
     */
    public void addResult(GetGridViewConsultDoctorListResponse result) {
        this.result.addAll(result.getRows());
        notifyDataSetChanged();
    }
    /**
     * Fields are package-private so the binding class in this package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headiconv)
        SimpleDraweeView simpleDraweeView;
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

        public ViewHolder(@NonNull View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
