/*
 * Binds vaccine rows for a RecyclerView and lets the user tick each vaccine as given. A row's
 * heading shows only when its VaccineType differs from the previous row, so list order decides the
 * grouping. Ticking a checkbox sends the new state to the server and updates selectedIds, a list
 * shared with the caller. Every bind reads selectedIds to restore each checkbox. A successful
 * submit posts an EventBus string so subscribers can refresh.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BreedYiamioHelpInfo;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 疫苗列表适配器
 */
public class VaccineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BreedYiamioHelpInfo.VaccineListBean> vaccineList;
    private OnVaccineClickListener clickListener;
    private Context context;
    /**
     * Ids of ticked vaccines kept as strings; this is the same list object the caller passed in,
     * so changes here are visible there.
     */
    private ArrayList<String> selectedIds;
    private int babyId;

    public VaccineAdapter(Context appContext, List<BreedYiamioHelpInfo.VaccineListBean> vaccineList, ArrayList<String> selectedIds, int babyId) {
        this.vaccineList = vaccineList;
        this.context = appContext;
        this.selectedIds = selectedIds;
        this.babyId = babyId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_breed_help2_listview,
                viewGroup, false);
        return new VaccineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final VaccineViewHolder holder = (VaccineViewHolder) holder1;
        final BreedYiamioHelpInfo.VaccineListBean vaccine = vaccineList.get(position);
        int currType = vaccine.VaccineType;
        // Example: rows with types 1, 1, 2 show headings at positions 0 and 2 and hide the one at
        // position 1.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            int prePos = position - 1;
            if (prePos >= 0) {
                BreedYiamioHelpInfo.VaccineListBean vaccine2 = vaccineList.get(prePos);
                int preType = vaccine2.VaccineType;
                if (currType == preType) {
                    holder.titleLayout.setVisibility(View.GONE);
                } else {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        final int clickPosition = position;
        if (vaccine.VaccineTypeName != null) {
            holder.timeText.setText(vaccine.VaccineTypeName);
        }
        if (vaccine.VaccineName != null) {
            holder.nameText.setText(vaccine.VaccineName);
        }
        if (vaccine.GuardAgainst != null) {
            holder.preventText.setText("预防：" + vaccine.GuardAgainst);
        }
        String freeStr = "自费";
        String essentialStr = "推荐接种项目";
        // Only the value 1 counts as free or required; any other value keeps the default text.
        if (vaccine.IsFree == 1) {
            freeStr = "免费";
        }
        if (vaccine.IsEssential == 1) {
            essentialStr = "必须接种项目";
        }
        holder.freeText.setText(freeStr + "  " + essentialStr);
        // The last row has no divider line under it.
        if (position == vaccineList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        /**
         * 点击事件
         */
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state, sent as Enableds 1 or 0.
                boolean isChecked = holder.checkBox.isChecked();
                String vaccineId = vaccine.Id + "";

                //提交
                submitVaccine(vaccineId, isChecked ? 1 : 0, babyId);

                // The contains checks keep selectedIds free of duplicates; the list changes at
                // once, without waiting for the server reply.
                if (isChecked) {
                    if (!selectedIds.contains(vaccine.Id + ""))
                        selectedIds.add(vaccine.Id + "");
                } else {
                    if (selectedIds.contains(vaccine.Id + ""))
                        selectedIds.remove(vaccine.Id + "");
                }
            }
        });
        // Item click handlers are attached only to rows bound while a listener is set.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clickListener.onItemClick(clickPosition, vaccine);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onItemLongClick(clickPosition, vaccine);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_boby_month");
        // Checkbox state is reset from selectedIds on every bind because views are recycled
        // between rows.
        if (selectedIds.contains(vaccine.Id + "")) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    private void submitVaccine(String id, int enableds, int babyId) {
        // With no network only a toast is shown and nothing is sent, though the caller still
        // updates selectedIds.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
        } else {
            // VaccineDate is the current time of the tap.
            String currentDateTime = DateUtils.getCurrentDateTime();
            FormBody body = new FormBody.Builder()
                    .add("VaccineId", id)
                    .add("VaccineDate", currentDateTime)
                    .add("Enableds", enableds + "")
                    .add("User_BabyId", babyId + "")
                    .build();
            ApiUtils.post(context, "addVaccine_User", body, true, new ApiCallback<String>(
                    new TypeToken<ApiResult<String>>() {
                    }.getType(), true) {
                @Override
                protected void onSuccess(int code, String message, String resultInfo) {
                    handleResult(code, message, resultInfo);
                }

                protected void handleResult(int code, String message, String resultInfo) {
                    // Success broadcasts a fixed URI string on the default EventBus; subscribers
                    // compare the string to decide whether to reload.
                    EventBus.getDefault().post("content://usun.app.y3861.com.remind_update");
                }

                @Override
                protected void onFail(int code, String message) {
                }
            });
        }
    }

    public void setOnItemClickListener(OnVaccineClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return vaccineList.size();
    }

    public interface OnVaccineClickListener {
        void onItemClick(int position, BreedYiamioHelpInfo.VaccineListBean yimiaoBean);

        void onItemLongClick(int clickPosition, BreedYiamioHelpInfo.VaccineListBean vaccine);
    }

    private class VaccineViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView preventText;
        TextView freeText;
        TextView timeText;
        CheckBox checkBox;
        LinearLayout titleLayout;
        LinearLayout yimiaoLayout;
        ImageView timeImage;
        View divider;

        VaccineViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.home_breed_help_yimiao);
            preventText = (TextView) view.findViewById(R.id.home_breed_help_yufang);
            freeText = (TextView) view.findViewById(R.id.home_breed_help_mianfei);
            timeText = (TextView) view.findViewById(R.id.home_breed_help_time_text);
            checkBox = (CheckBox) view.findViewById(R.id.home_breed_time_checkbox);
            titleLayout = (LinearLayout) view.findViewById(R.id.home_breed_help_title_ll);
            yimiaoLayout = (LinearLayout) view.findViewById(R.id.home_breed_help_yimiao_ll);
            timeImage = (ImageView) view.findViewById(R.id.home_breed_help_time_image);
            divider = view.findViewById(R.id.view_line);
        }
    }
}
