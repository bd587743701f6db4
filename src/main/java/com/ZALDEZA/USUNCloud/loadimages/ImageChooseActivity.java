/*
 * Shows the images of one album in a grid, lets the user tick up to a limit, then hands the picks
 * to ImageGridHelper. The image list comes from ImageBucketChooseActivity.bucketImages, the title
 * and limit from intent extras. Ticked items are tracked both by each ImageItem's isSelected flag,
 * which ImageGridAdapter draws, and by selectedImages keyed on imageId, whose size drives the
 * finish button label.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends Activity {
	private List<ImageItem> images = new ArrayList<ImageItem>();
	private HashMap<String, ImageItem> selectedImages = new HashMap<String, ImageItem>();
	private GridView gridView;
	private ImageGridAdapter imageAdapter;
	private TextView titleView, actionView;
	private Button finishButton;
	private int maxCount ;
	private String bucketName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		images = ImageBucketChooseActivity.bucketImages;
		// An empty list keeps the grid usable when the static field was never set.
		if (images == null) {
			images = new ArrayList<ImageItem>();
		}
		// The flags live on ImageItem objects shared with the bucket manager, so picks from an
		// earlier visit would otherwise show as ticked while selectedImages starts empty.
		for (ImageItem image : images) {
			image.isSelected = false;
		}
		bucketName = getIntent().getStringExtra("buck_name");
		if(TextUtils.isEmpty(bucketName)){
			bucketName = "请选择";
		}
		maxCount = getIntent().getIntExtra("can_add_image_size",9);
		initViews();
		setListeners();
	}

	private void initViews() {
		// title
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(bucketName);

		// grid view
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(this, images);
		gridView.setAdapter(imageAdapter);
		finishButton = (Button) findViewById(R.id.finish_btn);
		actionView = (TextView) findViewById(R.id.action);
		finishButton.setText("完成(" + selectedImages.size() + "/" + maxCount + ")");
		imageAdapter.notifyDataSetChanged();
	}

	private void setListeners() {
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<ImageItem> _images = new ArrayList<ImageItem>();
				// The order of the result follows HashMap iteration over selectedImages, not the
				// order in which images were tapped.
				_images.addAll(selectedImages.values());
				ImageGridHelper.setSelectedImages(getIntent().getIntExtra("extra_from_other_come", 0), _images);
				finish();
				overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				
				// 假若是反选
				if(item.isSelected){
					item.isSelected = false;
					// toggle
					selectedImages.remove(item.imageId);
				}else{
					// 假若超过了最大数量
					if (selectedImages.size() >= maxCount) {
						// Deselecting is handled first, so it is always allowed; with maxCount 9
						// and nine ticked, a tenth tap only shows this toast.
						ToastUtils.showToastText("最多选择" + maxCount + "张图片");
						return;
					}
					// A file removed since the scan cannot be ticked.
					if (!new File(item.imagePath).exists()) {
						ToastUtils.showToastText(getResources().getString(R.string.select_image_error));
						return;
					}
					item.isSelected = true;
					selectedImages.put(item.imageId, item);
				}
				// 更新ui上面
				finishButton.setText("完成(" + selectedImages.size() + "/" + maxCount + ")");
				// Redraw so the adapter picks up the changed isSelected flag.
				imageAdapter.notifyDataSetChanged();
			}
		});

		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
