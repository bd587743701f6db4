/*
 * Shows one image full-screen in a zoomable PhotoView. The URL comes from the "imageUrl" extra,
 * and the activity closes itself when that extra is absent. Otherwise Glide loads the image with
 * disk caching and shows a solid colour if loading fails.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.activity;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageLoadActivity extends BaseUsunActivity {

    @BindView(R.id.flaw_img)
    PhotoView ivLoadimage;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_load);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("imageUrl");
        Log.e("imageload",url+"");
        if(url==null){
            finish();
            return;
        }
        Glide.with(this).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.color.text_black_4c)
                .into(ivLoadimage);
    }
}
