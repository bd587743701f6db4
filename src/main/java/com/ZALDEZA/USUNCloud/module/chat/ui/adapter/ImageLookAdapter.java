/*
 * Pages through a list of image paths, with one zoomable PhotoView per page. instantiateItem
 * inflates a page, starts a Glide load for its path, adds the page to the container and returns
 * the page view itself as the key. isViewFromObject and destroyItem rely on that key being the
 * view. A null list gives zero pages.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZALDEZA.USUNCloud.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 大图浏览的分页适配器，每页一张可缩放的图片
 */
public class ImageLookAdapter extends PagerAdapter {
    private Context context;
    private List<String> paths;

    public ImageLookAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_big_img, container, false);
        PhotoView imageView = (PhotoView) layout.findViewById(R.id.flaw_img);
        // Glide loads asynchronously, so the page is added before the picture arrives.
        Glide.with(context).load(paths.get(position)).into(imageView);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 删除图片后刷新时重建所有页面
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
