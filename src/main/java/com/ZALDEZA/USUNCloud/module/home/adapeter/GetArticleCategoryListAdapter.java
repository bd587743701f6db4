/*
 * Fills one list row per article category with the category name, an optional thumbnail and a
 * click handler. The click handler opens SecondaryActivity with that category's id and name, and
 * convert builds each row from the view and the ArticleCategoryListBean it is given.
 */
package com.ZALDEZA.USUNCloud.module.home.adapeter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.ui.activity.SecondaryActivity;
import com.ZALDEZA.USUNCloud.module.home.api.GetRecommendArticleRelatedInfoResponse;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.List;

/**
 * 二级分类界面ADApter
 */

public class GetArticleCategoryListAdapter extends CommonRecylerAdapter<GetRecommendArticleRelatedInfoResponse.ArticleCategoryListBean> {
    /**
     * layoutId is the row layout passed to CommonRecylerAdapter; it must contain tv_category_name,
     * img and rlayout, which convert looks up.
     */
    public GetArticleCategoryListAdapter(int layoutId, Context context, List<GetRecommendArticleRelatedInfoResponse.ArticleCategoryListBean> list) {
        super(layoutId, context, list);
    }

    @Override
    protected void convert(ViewHolders holder, int position, View convertView, final GetRecommendArticleRelatedInfoResponse.ArticleCategoryListBean data) {
        // The views are looked up by id on every bind rather than read from the ViewHolders
        // instance.
        TextView category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout);
        category_name.setText(data.getArticleCategoryName());
        // The listener is set again on every bind and captures this bind's data, so a reused row
        // opens the category it currently shows.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inent = SecondaryActivity.getIntent(getContext(), data.getArticleCategoryId(), data.getArticleCategoryName());
                startActivity(inent);
            }
        });
        // Uses only the first thumbnail of the image list, if the list has any entry.
        // With a URL the image shows and the name is left-aligned; without one the image is GONE
        // and the name is centred.
        if (!data.getImageList().isEmpty() && data.getImageList().get(0).getImageThumbnailUrl()!=null){
            GlideUtils.loadImage(getContext(),data.getImageList().get(0).getImageThumbnailUrl(),img,0);
            img.setVisibility(View.VISIBLE);
            category_name.setGravity(Gravity.LEFT);
        }else {
            img.setVisibility(View.GONE);
            category_name.setGravity(Gravity.CENTER);
        }
    }
}
