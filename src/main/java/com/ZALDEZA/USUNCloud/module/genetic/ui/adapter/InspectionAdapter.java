/*
 * Lists pregnancy inspection records, each row showing the gestational age as text and the
 * record's images in a nested three-column grid. Tapping a row opens AddInspectionManualActivity
 * with that record's images and ids. Tapping the delete icon hands the ids and the position to an
 * OnClickDelete set by the caller. All nested grids share one RecycledViewPool, so image item
 * views can move between rows.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.InspectionManuaResponse;
import com.ZALDEZA.USUNCloud.module.genetic.ui.activity.AddInspectionManualActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.ViewHolder> {
    private final Context context;
    /**
     * Holds only the child adapter created by the most recent bind; each row's grid keeps its own
     * instance through setAdapter.
     */
    private ChildInspecAdapter childInspecAdapter;
    private List<InspectionManuaResponse.RowsBean> list = new ArrayList<>();
    /**
     * Created once per adapter and given to every nested RecyclerView, so their item views are
     * pooled together instead of per row.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private OnClickDelete onClickDelete;


    public InspectionAdapter(Context context) {
        this.context = context;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    public InspectionAdapter(Context context, List<InspectionManuaResponse.RowsBean> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes the caller makes to it
        // show here after a notify call.
        this.list = list;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    public void setOnClickDelete(OnClickDelete onClickDelete) {
        this.onClickDelete = onClickDelete;
    }

    public OnClickDelete getOnClickDelete() {
        return onClickDelete;
    }

    @NonNull
    @Override
    public InspectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection, parent, false);
        InspectionAdapter.ViewHolder viewHolder = new InspectionAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // A record without an image list takes the else branch, which empties a possibly recycled
        // holder so it neither shows nor acts on another record's data.
        if (list.get(position).getImageList() != null) {
            viewHolder.recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.recyclerview.setRecycledViewPool(recycledViewPool);
            childInspecAdapter = new ChildInspecAdapter(context, list.get(position).getImageList());
            viewHolder.recyclerview.setAdapter(childInspecAdapter);
            // Builds text such as 孕12周3天 from week 12 and day 3.
            viewHolder.tvA.setText("孕" + list.get(position).getGestationalWeek() + "周" + list.get(position).getGestationalDay() + "天");
             viewHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(context, AddInspectionManualActivity.class);
                     intent.putExtra("imageList", (Serializable) list.get(position).getImageList());
                     // The extra carries the displayed text, e.g. 孕12周3天, not the bare week
                     // number.
                     intent.putExtra("GestationalWeek", viewHolder.tvA.getText().toString());
                     intent.putExtra("InspectionRecordId", list.get(position).getPatientFamilyMemberProductionInspectionRecordId());
                     intent.putExtra("patientFamilyMemberId", list.get(position).getPatientFamilyMemberId());
                     context.startActivity(intent);
                 }
             });
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is invoked without a null check, so setOnClickDelete must be
                    // called before any delete icon is tapped.
                    onClickDelete.delete(list.get(position).getPatientFamilyMemberProductionInspectionRecordId(), list.get(position).getPatientFamilyMemberId(), position);
                }
            });
        } else {
            viewHolder.tvA.setText("");
            viewHolder.recyclerview.setAdapter(null);
            viewHolder.constraintLayout.setOnClickListener(null);
            viewHolder.imgDelete.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_a)
        TextView tvA;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.clyout)
        ConstraintLayout constraintLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickDelete {
        /**
         * Arguments arrive in this order: inspection record id, family member id, then the adapter
         * position of the row.
         */
        void delete(String inspectionRecordId, String patientFamilyMemberId, int position);
    }
}
