/*
 * Lists the device's image albums and, when one is tapped, opens ImageChooseActivity for it. Each
 * onResume checks storage permission, then takes buckets from the ImageBucketManager singleton and
 * builds a fresh adapter. The tapped bucket's image list is handed over through the static
 * bucketImages field, while the limit and the extra_from_other_come value travel as intent extras.
 * The activity finishes itself after launching the picker or when the action view is clicked.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.ImagePickUtils;
import com.ZALDEZA.USUNCloud.utils.PermissionTipDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageBucketChooseActivity extends Activity{
	private ImageBucketManager bucketManager;
	private ListView listView;
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private BucketAdapter bucketAdapter;
	/**
	 * Static so ImageChooseActivity can read the chosen album's images in its onCreate without
	 * putting them in the intent.
	 */
	static List<ImageItem> bucketImages;
	private int maxImageSize;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 检查读写权限
		boolean hasPremsison = ImagePickUtils.hasPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, this);
		// Without the permission only the tip dialog is shown and the list is not loaded.
		if (!hasPremsison) {
			PermissionTipDialog.show(this, getResources().getString(R.string.perminssion_phone_state), true);
		}else {
			bucketManager = ImageBucketManager.getInstance(this);
			loadBuckets();
			initViews();
		}
	}

	/** 加载相册 */
	private void loadBuckets() {
		// Passing false reuses the manager's earlier scan, so after the first visit no media query
		// runs again.
		buckets = bucketManager.getBuckets(false);
		maxImageSize = getIntent().getIntExtra("can_add_image_size",9);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		bucketAdapter = new BucketAdapter(ImageBucketChooseActivity.this, buckets);
		listView.setAdapter(bucketAdapter);
		((TextView) findViewById(R.id.title)).setText("相册");
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				highlightBucket(position);
				// 从buckets中取出图片
				bucketImages = buckets.get(position).images;
				// 进入选择图片
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
						intent.putExtra("extra_from_other_come", getIntent().getIntExtra("extra_from_other_come", 0));
						intent.putExtra("buck_name", buckets.get(position).name);
						intent.putExtra("can_add_image_size", maxImageSize);
				startActivity(intent);
				// Finishing here means that going back from the picker does not land on this album
				// list again.
				ImageBucketChooseActivity.this.finish();
			}
		});
		((TextView)findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ImageBucketChooseActivity.this.finish();
			}
		});
	}

	/** 标记选择的bucket */
	private void highlightBucket(int index) {
		int len = buckets.size();
		for (int i = 0; i != len; i++) {
			if (i == index) {
				buckets.get(i).selected = true;
			} else {
				buckets.get(i).selected = false;
			}
		}
		bucketAdapter.notifyDataSetChanged();
	}

}
