/*
 * Shows each article category as a text cell and opens SecondaryActivity for a category when its
 * cell is tapped. The adapter starts empty and is filled through setResult. convert runs for each
 * cell: it binds the category name and attaches a listener that passes the category id and name to
 * the next screen.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetArticleCategoryListResponse;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SecondaryActivity;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科右侧的二级分类（流式排列），点击进入该分类的文章列表
 */
public class ColumnAdapter extends CommonRecylerAdapter<GetArticleCategoryListResponse> {

    public ColumnAdapter(Context context) {
        // Starts with an empty list, so the view can be attached before the data arrives.
        super(R.layout.item_column, context, new ArrayList<GetArticleCategoryListResponse>());
    }

    public void setResult(List<GetArticleCategoryListResponse> result) {
        // Replaces the adapter's data with the given list through setDatas.
        setDatas(result);
    }

    @Override
    protected void convert(ViewHolders holder, int position, View itemView, final GetArticleCategoryListResponse item) {
        TextView tvColumn = itemView.findViewById(R.id.tv_column);
        tvColumn.setText(item.getArticleCategoryName());
        // A new listener is set on every bind, so a recycled cell always opens the category it
        // currently shows.
        tvColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SecondaryActivity.getIntent(getContext(), item.getArticleCategoryId(), item.getArticleCategoryName()));
            }
        });
    }
}
