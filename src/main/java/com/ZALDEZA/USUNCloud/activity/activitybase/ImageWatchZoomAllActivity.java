/*
 * Shows a swipeable full-screen gallery of the image sources passed in the intent and downloads
 * the one on screen. initData reads the "image_list" and "click_position" extras, builds an
 * ImagePagerAdapter over the list and opens the pager at that index. The page-change listener then
 * keeps position and currentImageUrl matched to the visible page, and the download button passes
 * currentImageUrl to ImageLoader. Tapping any page closes the screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.ImagePreviewView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatchZoomAllActivity extends BaseActivity{
    private ViewPager viewPager;
    private ArrayList<String> imageList = new ArrayList<>();
    private String currentImageUrl;
    private int position;


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void initData() {
        // Any exception during this setup is caught below and only printed, so the pager keeps
        // whatever state it had reached.
        try {
            imageList = (ArrayList<String>)getIntent().getSerializableExtra("image_list");
            position = getIntent().getIntExtra("click_position", 0);
            ImagePagerAdapter adapter = new ImagePagerAdapter(imageList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            if(imageList.size() != 0){
                // setCurrentItem reports no selection when the page is already current, for
                // example click_position 0. So the starting URL is read from the current item here
                // rather than left to onPageSelected.
                currentImageUrl = imageList.get(viewPager.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.image_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_download:
                // currentImageUrl stays null until a URL is set, either from the starting page's entry
                // or from a page selection.
                ImageLoader.downloadImage(this,currentImageUrl);
                break;
        }
    }

    class ImagePagerAdapter extends ListPagerAdapter {

        public ImagePagerAdapter(List images) {
            super(images);
            // Field initialisers run before the constructor body, so this assignment replaces the
            // empty list declared below.
            this.images = images;
        }

        private List<String> images = new ArrayList<String>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImagePreviewView imageView = new ImagePreviewView(ResourceUtils.getAppContext());
            String url = images.get(position);
            // A null or empty entry leaves a blank page. Sources containing "app/photo" are loaded
            // after stripSizeSuffix. Other sources containing "/upload/" lose that segment first,
            // so "a/upload/b" becomes "ab" before stripSizeSuffix. Anything else is decoded as a
            // local file path.
            if (url != null && !"".equals(url)) {
                if(!url.contains("app/photo")){
                    if (url.contains("/upload/")) {
                        ImageLoader.loadImage(ImageUtils.stripSizeSuffix(url.replace("/upload/","")), R.mipmap.load_error_icon, imageView);
                   } else {
                        // decodeFile returns null for a file it cannot read, which leaves the page
                        // empty.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(url));
                   }
                }else{
                    ImageLoader.loadImage(ImageUtils.stripSizeSuffix(url), R.mipmap.load_error_icon, imageView);
                }
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            ImageWatchZoomAllActivity.this.position = position;
            // Keeps the download target on the selected page. The same index addresses imageList
            // here and in the adapter.
            currentImageUrl = imageList.get(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
