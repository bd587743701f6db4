/*
 * Shows the images of one inspection record as thumbnails and opens PictrueLookActivity when one
 * is tapped. convert loads each thumbnail URL through GlideUtils and sets a click listener. The
 * listener gathers the original-size URLs of every image in the adapter, so the viewer receives
 * the whole set and starts at the tapped position.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.chat.ui.activity.PictrueLookActivity;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.InspectionManuaResponse;
import com.zaldeza.basecommon.adapter.CommonRecylerAdapter;
import com.zaldeza.basecommon.utils.GlideUtils;
import com.zaldeza.basecommon.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * 产检记录列表中一条记录的图片九宫格。显示缩略图，点击打开大图浏览（不可删除）。
 */
public class ChildInspecAdapter extends CommonRecylerAdapter<InspectionManuaResponse.RowsBean.ImageListBean> {

    public ChildInspecAdapter(Context context, List<InspectionManuaResponse.RowsBean.ImageListBean> datas) {
        super(R.layout.item_thumb_image, context, datas);
    }

    @Override
    protected void convert(ViewHolders holder, final int position, View itemView, InspectionManuaResponse.RowsBean.ImageListBean item) {
        ImageView imageView = itemView.findViewById(R.id.iv_thumb);
        GlideUtils.loadImage(getContext(), item.getImageThumbnailUrl(), imageView, R.color.gray);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap from getDatas, so it reflects the current list; index i of
                // paths matches adapter position i, which keeps position valid as the starting
                // image.
                ArrayList<String> paths = new ArrayList<>();
                for (InspectionManuaResponse.RowsBean.ImageListBean bean : getDatas()) {
                    paths.add(bean.getImageOriginalUrl());
                }
                // 非 null 的 isVisibleDelete 隐藏删除按钮
                startActivity(PictrueLookActivity.getIntentV2(getContext(), position, paths, "false"));
            }
        });
    }

}
