/*
 * Lists recommended doctors, binding each row's photo, name, skills, hospital and department,
 * title, optional price and free-consult badge from a list set by setResult. What a tap on the
 * detail area does depends on login state. A logged-in user goes to DoctorDetailActivity with the
 * doctor's id. A logged-out user with a phone number stored under SP_NAME_PHONENUM triggers the
 * OnClickListener's toActivity. A logged-out user with no stored number gets no response.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ZALDEZA.USUNCloud.db.manager.AccountManager;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetRecommendViewConsultDoctorListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.DoctorDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneticAdpater extends RecyclerView.Adapter<GeneticAdpater.ViewHolder> {
    private Context context;
    private List<GetRecommendViewConsultDoctorListResponse> result = new ArrayList<>();
    /**
     * Must be set through setOnClickListener before a logged-out user with a stored phone number
     * taps a row, because that path calls it without a null check.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public GeneticAdpater(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gencview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.llDetail.setOnClickListener(view -> {
            // Login is checked when the row is tapped, not when it is bound, so logging in after
            // the row was drawn takes effect on the next tap.
            if (AccountManager.getAccountManager().isLogin()) {
                context.startActivity(new Intent(context, DoctorDetailActivity.class).putExtra("doctorId", result.get(i).getDoctorId()));
            }else {
                // TextUtils.isEmpty is true for both null and "", so the callback fires only when
                // a non-empty number is stored.
                if (!TextUtils.isEmpty(SpUtils.getString(context,"SP_NAME_PHONENUM"))){
                    onClickListener.toActivity();
                }

            }
        });
        GlideUtils.loadCircleCropImage(context, result.get(i).getHeadImageUrl(), viewHolder.ivHeadicon, R.mipmap.headicon);
        viewHolder.tvName.setText(result.get(i).getDoctorName());
        viewHolder.tvSkill.setText("擅长:" + result.get(i).getSkilledIn());
        // Hospital and department are joined with three spaces, so "A" and "B" give "A   B".
        viewHolder.tvHospitalName.setText(result.get(i).getHospitalName() + "   " + result.get(i).getDepartmentName());
        viewHolder.tv_title.setText(result.get(i).getTitleTypeCNName());
        // The price is shown only when the item and its price string are both non-null; otherwise
        // the view is hidden. Setting visibility on both paths stops a recycled holder from
        // showing an earlier row's price.
        if (result.get(i) != null && result.get(i).getChargePriceStr() != null) {
            if (result.get(i).getChargePriceStr() != null) {
                viewHolder.tvPrice.setVisibility(View.VISIBLE);

                viewHolder.tvPrice.setText(SystemUtils.addM(result.get(i).getChargePriceStr()));
            }
        } else {
            viewHolder.tvPrice.setVisibility(View.GONE);
        }
        // The badge is shown only when free consultation is allowed. Setting GONE in the other
        // case clears a badge left over from a reused holder.
        if (result.get(i).isIsAllowFreeConsult() == true) {

            viewHolder.ivIsfree.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivIsfree.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {

        return result.size();
    }

    /**
     * Keeps the caller's list rather than a copy, then redraws every row.
     */
    public void setResult(List<GetRecommendViewConsultDoctorListResponse> result) {
        this.result = result;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headicon)
        SimpleDraweeView ivHeadicon;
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
        @BindView(R.id.ll_detailg)
        LinearLayout llDetail;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used only on the logged-out path. It carries no row data, so the receiver alone decides what
     * to open.
     */
    public interface OnClickListener {
        void toActivity();
    }

}
