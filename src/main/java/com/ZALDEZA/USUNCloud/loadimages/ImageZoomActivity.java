/*
 * Shows the selected images full screen in a ViewPager and lets the user delete the current one.
 * loadData reads the start position and fetches the selection from ImageGridHelper.
 * PreviewPagerAdapter builds one ImagePreviewView per image up front, loading remote items through
 * ImageLoader and local ones through ImageDisplayer at screen size. The activity and the adapter
 * hold the same list object, while the adapter keeps its own views list, so a delete has to remove
 * from both before the pager is refreshed.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.ImagePreviewView;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomActivity extends Activity {
	private ViewPager viewPager;
	private PreviewPagerAdapter adapter;
	private int currentPosition;
	private List<ImageItem> images = new ArrayList<ImageItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		RelativeLayout photo_relativeLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photo_relativeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
		loadData();
		Button button = (Button) this.findViewById(R.id.photo_bt_del);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Deleting the last image empties the shared list and closes the screen instead of
				// leaving an empty pager.
				if(images.size()==1){
					clearImages();
					finish();
				} else {
					// 移除当前
					removeImage(currentPosition);
					// 在UI界面上面移除
					viewPager.removeAllViews();
					// Views must be removed at the same index as the image, or pages would show
					// the wrong picture.
					adapter.removeView2(currentPosition);
					adapter.notifyDataSetChanged();
				}
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Built after loadData because the constructor creates one view per image in the list at
		// that moment.
		adapter = new PreviewPagerAdapter(images);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPosition);
	}

	private void loadData() {
		currentPosition = getIntent().getIntExtra("current_img_position", 0);
		images = ImageGridHelper.getSelectedImages(getIntent().getIntExtra("extra_from_other_come", 0));
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// Tracked so the delete button knows which page is showing.
		public void onPageSelected(int index) {
			currentPosition = index;
		}
	};

	/* 清除已选图列表 */
	private void clearImages() {
		images.clear();
	}
	
	/**
	 * 删除选择的图片
	 * */
	private void removeImage(int position) {
		// Ignores positions past the end, for example position 3 with three images left.
		if(position+1 <= images.size())
			images.remove(position);
	}

	class PreviewPagerAdapter extends PagerAdapter {
		private List<ImageItem> images = new ArrayList<ImageItem>();
		private ArrayList<ImageView> views = new ArrayList<ImageView>();

		public PreviewPagerAdapter(List<ImageItem> images) {
			this.images = images;
			int len = images.size();
			for (int i = 0; i != len; i++) {
				ImagePreviewView preview = new ImagePreviewView(ResourceUtils.getAppContext());
				String path = images.get(i).imagePath;
				// 网络图片加载
				if (images.get(i).isRemote) {
					// ImageUtils.stripSizeSuffix rewrites the path; when it returns empty, the
					// path is used as given.
					String url = ImageUtils.stripSizeSuffix(path);
					if (TextUtils.isEmpty(url)) {
						url = path;
					}
					ImageLoader.loadImage(url, R.mipmap.load_error_icon, preview);
				}
				// 本地图片加载
				else {
					// A null thumbnail and false make ImageDisplayer decode the original bounded
					// by screen size instead of 256 pixels.
					ImageDisplayer.getInstance(ResourceUtils.getAppContext()).display(preview, null, path, false);
				}
				preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				preview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
				views.add(preview);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which the
			// delete flow relies on after the indices shift.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			ImageView imageView = views.get(position);
			((ViewPager) view).addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			// Skips removal when the index no longer exists in views, as happens for pages past
			// the end after a delete.
			if (views.size() >= position + 1)
				((ViewPager) view).removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		public void removeView2(int index) {
			if (index + 1 <= views.size()) {
				views.remove(index);
			}
		}
	}
}
