/*
 * Lists relation types as selectable labels, with at most one highlighted. The selected position
 * is kept in flag, which is set either by a tap or by setRelationTypeName. Each bind compares its
 * position with flag. A tap also reports the item's value as a string to the registered listener.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberDetailResponse;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

/**
 * 家庭成员选择
 */

public class FamilySelectAdapter extends CommonRecylerAdapter<GetPatientFamilyMemberDetailResponse.RelationTypeListBean> {
    /**
     * Index of the highlighted item, or -1 when none is selected.
     */
    private int flag = -1;
    private  FamilyListener familyListener;
    public FamilySelectAdapter(int layoutId, Context context, List<GetPatientFamilyMemberDetailResponse.RelationTypeListBean> datas) {
        super(layoutId, context, datas);
    }
    public interface FamilyListener{
        void getFamilyId(String id);
    }

    public void setFamilListener(FamilyListener familyListener) {
        this.familyListener = familyListener;
    }

    /**
     * Selects the first item whose text equals the given name; if nothing matches, the previous
     * selection stays. The name must not be null, since equals is called on it.
     */
    public void setRelationTypeName(String relationTypeName) {
        for(int i = 0;i<datas.size();i++){
            if(relationTypeName.equals(datas.get(i).getText())){
                flag = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void convert(ViewHolders holder, final int position, View convertView, final GetPatientFamilyMemberDetailResponse.RelationTypeListBean data) {
        Log.e("fmilybean",data.toString());
        holder.setText(R.id.tv_mine,data.getText());
        // Both branches set text colour and background, because a recycled holder may still show
        // the other state.
        if(position ==flag){
            holder.setBackgroundResource(R.id.tv_mine,R.mipmap.familycheck);
            holder.setTextColor(R.id.tv_mine,R.color.white);
        }else {
            holder.setTextColor(R.id.tv_mine,R.color.main_color);
            holder.setBackgroundResource(R.id.tv_mine,R.mipmap.familyuncheck);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every item is rebound after a tap, so the previously highlighted one switches
                // back to unselected.
                flag = position;
                if(familyListener!=null){
                    familyListener.getFamilyId(""+data.getValue());
                }
                notifyDataSetChanged();
            }
        },R.id.ll_familycontent);
    }
}
