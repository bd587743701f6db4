/*
 * Binds temperature rows to the item_tempweight layout, showing each row's date and temperature,
 * and reports a long press on a row through the base adapter's callback.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetGridTemperatureListResponse;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

public class TempDetailAdapter extends CommonRecylerAdapter<GetGridTemperatureListResponse.RowsBean> {
    public TempDetailAdapter(int layoutId, Context ctx, List<GetGridTemperatureListResponse.RowsBean> datas) {
        // The layoutId argument is ignored.
        super(R.layout.item_tempweight, ctx, datas);
    }

    @Override
    protected void convert(ViewHolders holder, int position, View convertView, GetGridTemperatureListResponse.RowsBean item) {
        TextView tv_date = convertView.findViewById(R.id.tv_date);
        TextView tv_kg = convertView.findViewById(R.id.tv_kg);
        tv_date.setText(item.getDateStrX());
        // The temperature goes into tv_kg, the same view that WeightDetailAdapter fills with
        // weight.
        tv_kg.setText(item.getTemperatureStr());
        // a long press offers to delete the row (see TempWeightDetailActivity)
        convertView.setOnLongClickListener(v -> {
            // The callback receives the list, this row, its bound position and type 0. Returning
            // true marks the long press as consumed.
            onCallBack(getDatas(), item, position, 0);
            return true;
        });
    }
}
