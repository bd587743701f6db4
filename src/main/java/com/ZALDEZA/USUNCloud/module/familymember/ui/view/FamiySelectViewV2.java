/*
 * Shows server-supplied relation types as a four-column grid. The constructor inflates
 * view_familyv2, binds the RecyclerView and attaches a FamilySelectAdapter to it. The public
 * setters pass data, a click listener and the current relation name straight to that adapter.
 * Because the adapter is created in the constructor, the setters can be called any time after
 * construction.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.familymember.api.response.GetPatientFamilyMemberDetailResponse;
import com.ZALDEZA.USUNCloud.module.familymember.ui.adapter.FamilySelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class FamiySelectViewV2 extends LinearLayout{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private View view;
    private FamilySelectAdapter familySelectAdapter;
    /**
     * Starts empty and is handed to the adapter only once, at construction; setData does not write
     * to this field.
     */
    private List<GetPatientFamilyMemberDetailResponse.RelationTypeListBean> relationTypeList = new ArrayList<>();

    public FamiySelectViewV2(Context context) {
        this(context, null);
    }

    public FamiySelectViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FamiySelectViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.view_familyv2, this);
        ButterKnife.bind(this, view);



        familySelectAdapter = new FamilySelectAdapter(R.layout.item_familyview, context, relationTypeList);

        // With four columns, six relation types fill one row of four and a second row of two.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerview.setAdapter(familySelectAdapter);
    }

    public void setData(List<GetPatientFamilyMemberDetailResponse.RelationTypeListBean> relationTypeList) {
        familySelectAdapter.setDatas(relationTypeList);
    }

    public void setListener(FamilySelectAdapter.FamilyListener listener) {
       familySelectAdapter.setFamilListener(listener);
    }

    /**
     * Takes a relation type name, not an id, and forwards it to the adapter's setRelationTypeName.
     */
    public void setRelationTypeId(String relationTypeName) {
        familySelectAdapter.setRelationTypeName(relationTypeName);
    }
}
