/*
 * RecyclerView adapter for the baby album; each row binds a record's date, the computed age, the
 * note and a nested grid of its pictures. Taps and long presses on a row go to the
 * OnGrowthClickListener set by the host. A tap on a picture opens the full-screen viewer at that
 * picture. setBabyBirthday can change the birthday after construction; rows bound after that use
 * the new value.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.ImageWatchZoomAllActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.bean.BobyPhotoAllInfo;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Rows of the baby album: the record date, the baby's age on that date, the note and its
 * pictures. The list is BobyPhotoFragment's own; it notifies after changing it.
 */
public class BobyPhotoListAdapter extends RecyclerView.Adapter<BobyPhotoListAdapter.GrowthHolder> {

    public interface OnGrowthClickListener {
        /** A tap on the row: open it for editing. */
        void onItemClick2(int position, BobyPhotoAllInfo.UserBabyGrowthListBean userBabyGrowthListBean);

        /** A long press on the row: offer to delete it. */
        void onItemLongClick(int position, BobyPhotoAllInfo.UserBabyGrowthListBean userBabyGrowthListBean);
    }

    private final Context context;
    /**
     * Held by reference, so changes the owner makes show on the next bind.
     */
    private final List<BobyPhotoAllInfo.UserBabyGrowthListBean> records;
    /**
     * May be null or shorter than 10 characters; ageOn then returns no age.
     */
    private String babyBirthday;
    private OnGrowthClickListener listener;

    public BobyPhotoListAdapter(Context context, List<BobyPhotoAllInfo.UserBabyGrowthListBean> records, String babyBirthday) {
        this.context = context;
        this.records = records;
        this.babyBirthday = babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public void setOnGrowthClickListener(OnGrowthClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GrowthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_boby_photo_growth, parent, false);
        return new GrowthHolder(view);
    }

    @Override
    public void onBindViewHolder(final GrowthHolder holder, int position) {
        final BobyPhotoAllInfo.UserBabyGrowthListBean record = records.get(position);
        // The date is the first 10 characters of RecordData; a shorter or null value shows an
        // empty date and no age.
        String day = record.RecordData != null && record.RecordData.length() >= 10
                ? record.RecordData.substring(0, 10) : "";
        holder.dateText.setText(day);
        holder.ageText.setText(ageOn(day));
        holder.remarksText.setText(record.Remarks == null ? "" : record.Remarks);

        // A new grid adapter on every bind, so a recycled row never shows another record's
        // pictures.
        final ArrayList<String> images = TextUtils.isEmpty(record.Imgs)
                ? new ArrayList<String>() : ImageUtils.splitPipeList(record.Imgs);
        // The grid is hidden when the record has no pictures.
        holder.imageGrid.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        holder.imageGrid.setAdapter(new BaseListAdapter<String>(context, images, R.layout.item_boby_photo_image) {
            @Override
            public void convert(ViewHolder viewHolder, String url) {
                viewHolder.setImageUrl(R.id.boby_photo_item_image, url, R.mipmap.load_error_icon);
            }
        });
        holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent = new Intent(context, ImageWatchZoomAllActivity.class);
                // The whole list goes to the viewer with the tapped index, so it can page through
                // all of the row's pictures.
                intent.putExtra("image_list", images);
                intent.putExtra("click_position", index);
                // NEW_TASK lets the start work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the bound position can be stale after
                // inserts or removals; NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick2(pos, records.get(pos));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(pos, records.get(pos));
                }
                // Returns true so the long press is consumed and no tap follows it.
                return true;
            }
        });
    }

    /**
     * "宝宝…" age text for the record day, or "" when the birthday or the day is not a date.
     */
    private String ageOn(String day) {
        if (babyBirthday == null || babyBirthday.length() < 10) {
            return "";
        }
        String birth = babyBirthday.substring(0, 10);
        // Both the birthday's first 10 characters and the record day must parse as dates.
        if (!StringUtils.isDate(birth) || !StringUtils.isDate(day)) {
            return "";
        }
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(DateUtils.parseDateTimeMillis(birth + " 00:00:00"));
        Calendar dayCal = Calendar.getInstance();
        dayCal.setTimeInMillis(DateUtils.parseDateTimeMillis(day + " 00:00:00"));
        // A record dated before the birth shows no age.
        if (dayCal.before(birthCal)) {
            return "";
        }
        return DateUtils.formatBabyAge(birthCal, dayCal);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records == null ? 0 : records.size();
    }

    static class GrowthHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView ageText;
        TextView remarksText;
        GridView imageGrid;

        GrowthHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.boby_photo_item_date);
            ageText = (TextView) itemView.findViewById(R.id.boby_photo_item_age);
            remarksText = (TextView) itemView.findViewById(R.id.boby_photo_item_remarks);
            imageGrid = (GridView) itemView.findViewById(R.id.boby_photo_item_images);
        }
    }
}
