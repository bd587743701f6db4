/*
 * Lays out three image views from one layout and fills them, in order, with the first three images
 * of a search result row, loading each through GlideUtils with a gray placeholder shown until its
 * image arrives.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.encyclopedia.api.response.GetGridSearchArticleListResponse;
import com.zaldeza.basecommon.utils.GlideUtils;

import java.util.List;

/**
 * @描述 查询的子页面图片
 */
public class ThirdImageView extends LinearLayout {

    private ImageView iv_image1;
    private ImageView iv_image2;
    private ImageView iv_image3;

    private View view;
    public ThirdImageView(Context context) {
        this(context, null);
    }
    public ThirdImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ThirdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's children directly to this view, so the
        // findViewById calls below find the three images inside it.
        view = LayoutInflater.from(context).inflate(R.layout.view_thirdimage, this);
        iv_image1 = (ImageView)view.findViewById(R.id.iv_image1);
        iv_image2 = (ImageView)view.findViewById(R.id.iv_image2);
        iv_image3 = (ImageView)view.findViewById(R.id.iv_image3);
    }

    /**
     * The list must hold at least three entries: entries 0, 1 and 2 go to the first, second and
     * third image, a shorter list throws IndexOutOfBoundsException, and any further entries are
     * ignored.
     */
    public void setImageViews(List<GetGridSearchArticleListResponse.ArticleListBean.RowsBean.ImageListBean> list){
        GlideUtils.loadImage(getContext(), list.get(0).getImageOriginalUrl(), iv_image1, R.color.gray);
        GlideUtils.loadImage(getContext(), list.get(1).getImageOriginalUrl(), iv_image2, R.color.gray);
        GlideUtils.loadImage(getContext(), list.get(2).getImageOriginalUrl(), iv_image3, R.color.gray);
    }


}
