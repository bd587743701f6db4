/*
 * Binds each term-definition response to an item_expain row, putting the noun name in tv_tip and
 * its definition in tv1.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetMenstrualNounDefinitionActionResponse;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

public class ExplainAdapter extends CommonRecylerAdapter<GetMenstrualNounDefinitionActionResponse> {
    public ExplainAdapter(int layoutId, Context ctx, List<GetMenstrualNounDefinitionActionResponse> datas) {
        // The layoutId argument is ignored, so every row uses item_expain.
        super(R.layout.item_expain, ctx, datas);
    }

    /**
     * Both TextViews are looked up in convertView on every bind rather than through the holder.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(ViewHolders holder, int position, View convertView, GetMenstrualNounDefinitionActionResponse item) {
        ((TextView) convertView.findViewById(R.id.tv_tip)).setText(item.getNounName());
        ((TextView) convertView.findViewById(R.id.tv1)).setText(item.getNounDefinition());
    }
}
