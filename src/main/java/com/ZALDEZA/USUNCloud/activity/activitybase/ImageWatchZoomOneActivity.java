/*
 * Shows a single image named by the "image_url" extra, closes when the image is tapped, and
 * downloads the same source from the download button.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;

public class ImageWatchZoomOneActivity extends BaseActivity {
    @Bind(R.id.image)
    ImageView image;

    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_zoom_watch;
    }

    @Override
    protected void initViews() {
        imageUrl = getIntent().getStringExtra("image_url");
        // A null or empty extra shows the load-error icon instead. Sources without "app/photo" are
        // read as local file paths. The rest go through ImageLoader after stripSizeSuffix.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            if(!imageUrl.contains("app/photo") ){
                Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
                image.setImageBitmap(bitmap);
            }else{
                ImageLoader.loadImage(ImageUtils.stripSizeSuffix(imageUrl), R.mipmap.load_error_icon, image);
            }
        }else {
            image.setImageResource(R.mipmap.load_error_icon);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.image, R.id.image_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image:
                finish();
                break;
            case R.id.image_download:
                // Receives the raw extra, not the size-stripped source used for display.
                ImageLoader.downloadImage(this,imageUrl);
                break;
        }
    }
}
