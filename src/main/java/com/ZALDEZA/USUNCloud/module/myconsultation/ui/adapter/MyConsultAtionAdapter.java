/*
 * Shows a list of consultation orders in a RecyclerView, one row per RowsBean with the doctor's
 * picture, name and title, and routes a tapped row to chat or payment. onBindViewHolder fills the
 * row from the bean, picks the fee text from the pay status and the label colour from the order
 * status. It then installs a click listener that first asks the server, through
 * BussinessInfoUtils, where to go. setResult replaces the list and addResult extends it, and both
 * redraw every row.
 */
package com.ZALDEZA.USUNCloud.module.myconsultation.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.UsunChatActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.GetGridDoctorConsultOrderListResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.MyConsultationActivity;
import com.ZALDEZA.USUNCloud.module.myconsultation.api.BussinessInfoUtils;
import com.ZALDEZA.USUNCloud.module.myconsultation.api.response.GetConsultOrderRedirectBusinessInfoResponse;
import com.ZALDEZA.USUNCloud.module.pay.ui.activity.PaymentActivity;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class MyConsultAtionAdapter extends RecyclerView.Adapter<MyConsultAtionAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives. After setResult this field
     * holds the caller's own list rather than a copy, so addResult appends into that list.
     */
    private List<GetGridDoctorConsultOrderListResponse.RowsBean> rows = new ArrayList<>();

    /**
     * The activity is kept as a plain Context and used for image loading, colour lookups and
     * starting the chat and payment screens.
     */
    public MyConsultAtionAdapter(MyConsultationActivity mActivity) {
        context = mActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_myconsult, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final GetGridDoctorConsultOrderListResponse.RowsBean rowsBean = rows.get(i);
        GlideUtils.loadCircleCropImage(context, rowsBean.getDoctorHeadImageUrl(), viewHolder.friendsUserIcon, R.mipmap.headicon);
        viewHolder.friendsUserNickname.setText(rowsBean.getDoctorName());
        viewHolder.friendsUserKeshi.setText(rowsBean.getDoctorTitleTypeCNName());
        viewHolder.tv_status.setText(rowsBean.getConsultOrderStatusName());
        viewHolder.tv_consulttime.setText(rowsBean.getCreateOrLastChattingTimeStr());
        viewHolder.tv_question.setText(rowsBean.getQuestionDescritionOrLastConsultChattingMsgResume());
        // Free rows show a fixed label. The four paid or refunded states all show the total fee,
        // turned into a string by appending "" and passed through SystemUtils.addM. Any other
        // value, or null, sets no text here.
        if(rowsBean.getConsultOrderPayStatus()!=null) {
            if (rowsBean.getConsultOrderPayStatus().equals("Free")) {
                viewHolder.tv_consultstatus.setText("免费咨询");

            } else if (rowsBean.getConsultOrderPayStatus().equals("Payed")) {
                viewHolder.tv_consultstatus.setText(SystemUtils.addM(rowsBean.getConsultOrderPayTotalFee() + ""));

            } else if (rowsBean.getConsultOrderPayStatus().equals("NotPay")) {
                viewHolder.tv_consultstatus.setText(SystemUtils.addM(rowsBean.getConsultOrderPayTotalFee() + ""));
            } else if (rowsBean.getConsultOrderPayStatus().equals("Refund")) {
                viewHolder.tv_consultstatus.setText(SystemUtils.addM(rowsBean.getConsultOrderPayTotalFee() + ""));
            } else if (rowsBean.getConsultOrderPayStatus().equals("PartionRefund")) {
                viewHolder.tv_consultstatus.setText(SystemUtils.addM(rowsBean.getConsultOrderPayTotalFee() + ""));
            }
        }
        // Status codes pick the colour of the status label, whose text was already set from the
        // status name above.
        if(rowsBean.getConsultOrderStatus()!=null){
            if(rowsBean.getConsultOrderStatus().equals("Asked")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.main_color));

            }else if(rowsBean.getConsultOrderStatus().equals("WaitingForReply")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.main_color));
            }else if(rowsBean.getConsultOrderStatus().equals("WaitingForPay")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.un_green));
            }else if(rowsBean.getConsultOrderStatus().equals("Replyed")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.main_color));
            }else if(rowsBean.getConsultOrderStatus().equals("Refunded")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.grays));
            }else if(rowsBean.getConsultOrderStatus().equals("Finished")){
                viewHolder.tv_status.setTextColor(Color.parseColor("#9FA2A6"));
            }
            // These two checks run after the code-based colour and override it by the shown text.
            // For example, a WaitingForPay row whose name reads 待付款 is first set to un_green and
            // then to grays.
            if(viewHolder.tv_status.getText().toString().equals("待付款")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.grays));
            }
            if(viewHolder.tv_status.getText().toString().equals("待回复")){
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.un_green));
            }
        }
        // A new listener is set on every bind because holders are reused, so the captured rowsBean
        // must be the current row's.
        viewHolder.ll_allcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a request, and nothing opens until the reply arrives. A failed
                // request opens nothing.
                BussinessInfoUtils.GetConsultOrderRedirectBusinessInfo(rowsBean.getId(), new BussinessInfoUtils.BussinessInfoUtilsListener() {
                    @Override
                    public void onSuccess(Object result) {
                        GetConsultOrderRedirectBusinessInfoResponse getConsultOrderRedirectBusinessInfoResponse = (GetConsultOrderRedirectBusinessInfoResponse) result;
                        // With a pending payment and existing chat, open chat flagged with
                        // ISWAITFORPAY. With a pending payment and no chat, open payment for the
                        // pending order. With no pending payment, open chat plainly.
                        if (getConsultOrderRedirectBusinessInfoResponse.isIsHasWaitingforPayConusltOrder()) {
                            if (getConsultOrderRedirectBusinessInfoResponse.isIsHasConsultChatting()) {
                                if (getConsultOrderRedirectBusinessInfoResponse.isIsHasConsultChatting()) {
                                    // The chat title is the doctor's name followed directly by the
                                    // title text, with no separator.
                                    Intent intent = UsunChatActivity.getIntent(context, rowsBean.getId(), rowsBean.getDoctorName()+rowsBean.getDoctorTitleTypeCNName());
                                    if (getConsultOrderRedirectBusinessInfoResponse.isIsHasWaitingforPayConusltOrder()) {
                                        // The extra holds the flag as a string, here always
                                        // "true", since this branch requires the flag to be set.
                                        intent.putExtra("ISWAITFORPAY", getConsultOrderRedirectBusinessInfoResponse.isIsHasWaitingforPayConusltOrder() + "");
                                    }
                                    context.startActivity(intent);
                                }
                            } else {
                                Log.e("ddd","ddd"+ viewHolder.tv_status.getText().toString());
                                if(getConsultOrderRedirectBusinessInfoResponse.getWaitingforPayConusltOrderId()!=null) {

                                    // Payment opens for the returned pending order id, and when it
                                    // is null nothing opens.
                                    Intent intent = PaymentActivity.getIntent(context, getConsultOrderRedirectBusinessInfoResponse.getWaitingforPayConusltOrderId());
                                    context.startActivity(intent);
                                }

                            }
                        } else {
                            // Same chat intent as above, but without the ISWAITFORPAY extra.
                            Intent intent = UsunChatActivity.getIntent(context, rowsBean.getId(), rowsBean.getDoctorName()+rowsBean.getDoctorTitleTypeCNName());
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    public void onError(Object result) {

                    }
                });
            }
        });
        // Both branches set visibility because a reused holder may still show a count from an
        // earlier row. A count of 3 shows "3", and a count of 0 hides the badge.
        if (rowsBean.getUnreadChattingCount() > 0) {
            viewHolder.tv_notreadnum.setText("" + rowsBean.getUnreadChattingCount());
            viewHolder.tv_notreadnum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_notreadnum.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return rows.size();
    }


    /**
     * 设置数据
     *
     * @param rows
     */
    public void setResult(List<GetGridDoctorConsultOrderListResponse.RowsBean> rows) {
        this.rows.clear();
        // Replaces the list by reference, so later changes the caller makes to that list show up
        // here at the next notify.
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void addResult(List<GetGridDoctorConsultOrderListResponse.RowsBean> rows) {
        // Appends to the current list and redraws all rows rather than only the new range.
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so MyConsultAtionAdapter$ViewHolder_ViewBinding, in the same
     * package, can assign and clear them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.friends_user_nickname)
        TextView friendsUserNickname;
        @BindView(R.id.friends_user_keshi)
        TextView friendsUserKeshi;
        @BindView(R.id.iv_headicon)
        ImageView friendsUserIcon;
        @BindView(R.id.friends_user_data)
        LinearLayout friendsUserData;
        @BindView(R.id.view)
        FrameLayout fView;
        /**
         * 患者提问的内容
         */
        @BindView(R.id.tv_question)
        TextView tv_question;
        @BindView(R.id.tv_consulttime)
        TextView tv_consulttime;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_consultstatus)
        TextView tv_consultstatus;
        @BindView(R.id.friends_user_comment_state)
        TextView friendsUserCommentState;
        @BindView(R.id.tv_notreadnum)
        TextView tv_notreadnum;
        @BindView(R.id.ll_allcontent)
        LinearLayout ll_allcontent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding once per inflated row lets onBindViewHolder use the fields directly on every
            // rebind.
            ButterKnife.bind(this, itemView);
        }
    }
}
