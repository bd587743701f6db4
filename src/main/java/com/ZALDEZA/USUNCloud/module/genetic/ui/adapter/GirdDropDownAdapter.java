/*
 * Feeds a drop-down list of provinces, placing one fixed province entry before the supplied ones
 * and highlighting a single row. setResult rebuilds the list and setCheckItem changes the
 * highlight, each followed by notifyDataSetChanged. getView inflates or reuses a row, caching its
 * TextView in a ViewHolder tag, and fillValue writes the province text and selection style.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.ProvinceResponse;

import java.util.ArrayList;
import java.util.List;

public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    /**
     * Highlighted row index. Starting at 0 means the fixed entry shows as selected until
     * setCheckItem is called.
     */
    private int checkItemPosition = 0;
    private List<ProvinceResponse> result = new ArrayList();

    public GirdDropDownAdapter(Context context) {
        this.context = context;
    }

    public void setCheckItem(int position) {
        this.checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return result != null && result.size() > 0 ? result.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return result != null ? result.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused convertView already carries its ViewHolder as its tag, so findViewById runs
        // only when a row is first inflated.
        final GirdDropDownAdapter.ViewHolder holder;
        if (convertView != null) {
            holder = (GirdDropDownAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down, parent, false);
            holder = new GirdDropDownAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, GirdDropDownAdapter.ViewHolder holder) {
        holder.mText.setText(result.get(position).getText());
        // -1 skips styling entirely, leaving a recycled row's previous colour and check icon in
        // place.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


    public void setResult(List<ProvinceResponse> result) {
        this.result.clear();
        // The list was just cleared, so this add puts the fixed entry at index 0. Two provinces
        // passed in give three rows, with the supplied ones at indices 1 and 2.
        this.result.add( new ProvinceResponse("广东省"));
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
