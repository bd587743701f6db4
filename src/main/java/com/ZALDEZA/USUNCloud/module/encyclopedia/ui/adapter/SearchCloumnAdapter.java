/*
 * Shows the categories found by an article search as text cells and opens SecondaryActivity for
 * the tapped category, passing its id and name. Unlike ColumnAdapter, the list comes in through
 * the constructor. It uses the same item_column layout.
 */
package com.ZALDEZA.USUNCloud.module.encyclopedia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SecondaryActivity;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

/**
 * 文章搜索结果所属的分类列表，点击进入该分类的文章列表
 */
public class SearchCloumnAdapter extends CommonRecylerAdapter<GetGridSearchArticleListResponse.ArticleCategoryListBean> {

    public SearchCloumnAdapter(Context context, List<GetGridSearchArticleListResponse.ArticleCategoryListBean> datas) {
        // The caller's list is handed straight to the base adapter.
        super(R.layout.item_column, context, datas);
    }

    @Override
    protected void convert(ViewHolders holder, int position, View itemView, final GetGridSearchArticleListResponse.ArticleCategoryListBean item) {
        TextView tvColumn = itemView.findViewById(R.id.tv_column);
        tvColumn.setText(item.getArticleCategoryName());
        // Each rebind sets a fresh listener, so a recycled cell opens the category it currently
        // shows.
        tvColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SecondaryActivity.getIntent(getContext(), item.getArticleCategoryId(), item.getArticleCategoryName()));
            }
        });
    }
}
