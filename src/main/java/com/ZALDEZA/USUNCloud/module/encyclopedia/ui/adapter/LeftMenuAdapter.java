/*
 * Renders article categories as a single-selection side menu. convert styles each row by whether
 * its position equals pos. A tap on a row reports that row's category to the listener, stores the
 * row's position in pos and redraws every row, so only the tapped row stays highlighted. setResult
 * replaces the whole list without changing pos.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetPatientArticleCategoryListResponse;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

public class LeftMenuAdapter extends CommonRecylerAdapter<GetPatientArticleCategoryListResponse> {


    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted before
     * any tap. setResult does not reset it, so after a shorter list arrives it can point past the
     * end and no row is highlighted.
     */
    private int pos = 0;

    /**
     * Selected rows get a white background with red, bold 16sp text. All other rows get a gray
     * background with black, regular 14sp text.
     */
    private int colorWhite = Color.WHITE;
    private int colorGray = Color.parseColor("#F6F6F6");
    private int colorRed = Color.parseColor("#FF5B82");
    private int colorBlack = Color.parseColor("#28354C");

    private OnItemSelectListner onItemSelectListner;

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null turns
     * callbacks off.
     */
    public void setListener(OnItemSelectListner onItemSelectListner) {
        this.onItemSelectListner = onItemSelectListner;
    }

    public LeftMenuAdapter(int resId, Context context, List<GetPatientArticleCategoryListResponse> datas) {
        //构造函数
        super(R.layout.item_title,context,datas);
    }

    public interface OnItemSelectListner{
        void onItemClick(GetPatientArticleCategoryListResponse  s);
    }

    /**
     * Stores the given list itself, not a copy, and redraws every row.
     */
    public void setResult(List<GetPatientArticleCategoryListResponse> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolders holders, final int position, View itemView, final GetPatientArticleCategoryListResponse response) {

        TextView tv_title = (TextView) holders.findView(R.id.tv_title);
        LinearLayout ll_content = (LinearLayout) holders.findView(R.id.ll_content);

        holders.setText(tv_title, response.getArticleCategoryName());

        // Both branches set every style property because a recycled row view keeps whatever its
        // previous binding applied.
        if(pos == position){
            tv_title.setTextColor(colorRed);
            tv_title.setTextSize(16);
            ll_content.setBackgroundColor(colorWhite);
            tv_title.getPaint().setFakeBoldText(true);
        }else{
            tv_title.setTextSize(14);
            ll_content.setBackgroundColor(colorGray);
            tv_title.setTextColor(colorBlack);
            tv_title.getPaint().setFakeBoldText(false);
        }
        // The listener runs before pos changes, so the old row is still highlighted when it is
        // called. notifyDataSetChanged then rebinds all rows, not only the two whose style
        // changed.
        holders.setOnClickListener(v -> {
            if(onItemSelectListner != null){
                onItemSelectListner.onItemClick(response);
            }
            pos = position;
            notifyDataSetChanged();
        },R.id.ll_content);
    }
}
