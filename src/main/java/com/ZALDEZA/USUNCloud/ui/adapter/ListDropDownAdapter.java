/*
 * Backs a drop-down list of hospitals. setResult rebuilds the rows, and getView fills a recycled
 * R.layout.item_list_drop_down row with a hospital name. Each row is styled by comparing its
 * position with checkItemPosition, and setCheckItem moves that mark and redraws.
 */
package com.ZALDEZA.USUNCloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.department.api.response.GetChildViewHospitalListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter for hospital names. Row 0 is always "全部医院". The row at checkItemPosition
 * shows in the main color with a check icon, every other row in the unselected color with no icon.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts at 0, the first row.
     */
    private int checkItemPosition = 0;
    /**
     * Empty until setResult, so the list shows no rows before then.
     */
    private List<GetChildViewHospitalListResponse> result = new ArrayList<>();

    public ListDropDownAdapter(Context context) {
        this.context = context;
    }

    /**
     * No range check; a position outside the rows leaves every row unmarked.
     */
    public void setCheckItem(int position) {
        this.checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Reuses the holder stored in a recycled row's tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.mText.setText(result.get(position).getHospitalName());
        // Both branches set the color and the drawable, because a recycled row may carry the other
        // state.
        if (checkItemPosition == position) {
            holder.mText.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
        } else {
            holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
            holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return convertView;
    }

    /**
     * Replaces the rows with "全部医院" followed by the given hospitals, so the caller's index i
     * becomes position i + 1.
     */
    public void setResult(List<GetChildViewHospitalListResponse> result) {
        // Clearing first means repeated calls don't stack the fixed first row.
        this.result.clear();
        this.result.add(new GetChildViewHospitalListResponse("全部医院"));
        // A null argument throws here, after the fixed row has already been added.
        this.result.addAll(result);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = (TextView) view.findViewById(R.id.text);
        }
    }
}
