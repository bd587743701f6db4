/*
 * Renders one row per baby, showing its name, its age from birthday to today, its avatar and a
 * default marker. A tap on the alert view opens the baby-info screen with that row's details. A
 * long press on the info area reports the baby id to the listener. Tapping the marker makes that
 * row the only default in the whole list, redraws every row and passes the id to getDefault. The
 * listener is supplied through setListener and is kept on the adapter.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPatientBabyListResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.activity.BabyInfoActivity;
import com.ZALDEZA.USUNCloud.utils.TimeFactoryUtils;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.utils.SystemUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HasBodyAdapter extends CommonRecylerAdapter<GetPatientBabyListResponse> {

/**
 * Stays null until setListener is called. The long-press path checks for null before using it.
 */
private HasBodyListener listener;
    public interface HasBodyListener{
        void longClick(String patientBabyId);
        void getDefault(String patientBabyId);
    }

    /**
     * Drawable ids for the default marker, chosen per row from isIsDefault.
     */
    private int check = R.mipmap.checkicon;
    private int uncheck = R.mipmap.uncheckicon;

    public void setListener(HasBodyListener listener) {
        this.listener = listener;
    }

    public HasBodyListener getListener() {
        return listener;
    }


    public HasBodyAdapter(int layoutId, Context context, List<GetPatientBabyListResponse> datas) {
        super(R.layout.item_body, context, datas);
    }

    @Override
    protected void convert(ViewHolders holder, int position, View itemView, final GetPatientBabyListResponse data) {
        holder.setText(R.id.boby_name, data.getNickName());
        Calendar cal = Calendar.getInstance();
        // Both dates get " 00:00:00" appended, so the birthday and today are both taken at
        // midnight and the age shown depends only on calendar dates.
        cal.setTime(new Date(TimeFactoryUtils.getTimeFromString(((data.getBirthdayStr()) + " 00:00:00"))));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date(TimeFactoryUtils.getTimeFromString((SystemUtils.getToday() + " 00:00:00"))));
        holder.setText(R.id.boby_age, TimeFactoryUtils.getIntervalDates(cal, cal2));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are registered, but only tv_alert acts. A tap on ll_babyinfo falls into
                // an empty case.
                switch (v.getId()) {
                    case R.id.ll_babyinfo:
                        break;
                    case R.id.tv_alert:
                        startActivity(BabyInfoActivity.getIntent(getContext(),
                                data.getPatientBabyId(), data.getAliyunOSSFileUrl(),
                                data.getNickName(), data.getBirthdayStr(), data.getSexStr()));
                        break;
                }
            }
        }, R.id.ll_babyinfo, R.id.tv_alert);

        LinearLayout linear = (LinearLayout)holder.findView(R.id.ll_babyinfo);
        linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(null!=listener){
                    listener.longClick(data.getPatientBabyId());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        final ImageView ivSelect= (ImageView)holder.findView(R.id.iv_select);
        if(data.isIsDefault()){
            ivSelect.setImageResource(check);
        }else{
            ivSelect.setImageResource(uncheck);
        }
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Exactly the tapped position ends up true and all others false. For example,
               // tapping row 1 of three gives false, true, false, however many rows were marked
               // before.
               for (int i=0;i<datas.size();i++){
                   if(position == i){
                       datas.get(i).setIsDefault(true);
                   }
                   else {
                       datas.get(i).setIsDefault(false);
                   }
               }
               // A full redraw is needed because the icon of the previously default row lives in
               // another holder and must flip to unchecked.
               notifyDataSetChanged();
               listener.getDefault(data.getPatientBabyId());
            }
        });

        // The avatar URL from the row's data is loaded into boby_icon, with Color.GRAY passed
        // along to the loader.
        GlideUtils.loadCircleCropImage(getContext(), data.getAliyunOSSFileUrl(), ((ImageView) holder.findView(R.id.boby_icon)), Color.GRAY);
    }
}
