/*
 * Feeds a ListView with one row per ImageBucket from the list handed in, showing a cover picture,
 * the album name and its image count. getView inflates a row only when no recycled view is given,
 * keeps the three child views in a BucketViewHolder stored as the row's tag, and then fills them
 * from the bucket at that position.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;

import java.util.List;

/**
 * bucket适配器
 */
public class BucketAdapter extends BaseAdapter {
	private Context context;
	private List<ImageBucket> buckets;

	public BucketAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_bucket_list, null);

			viewHolder = new BucketViewHolder();
			viewHolder.coverView = (ImageView) convertView.findViewById(R.id.cover);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.count);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BucketViewHolder) convertView.getTag();
		}

		ImageBucket entity = buckets.get(position);
		// cover
		if (entity.images != null && entity.images.size() > 0) {
			// The first image serves as the cover; ImageDisplayer tries its thumbnail path first
			// and falls back to the original file.
			String path = entity.images.get(0).thumbnailPath;
			String path_original = entity.images.get(0).imagePath;
			ImageDisplayer.getInstance(context).display(viewHolder.coverView, path, path_original);
		} else {
			// Clearing is needed because a recycled row would otherwise keep the cover of the
			// bucket it showed before.
			viewHolder.coverView.setImageBitmap(null);
		}
		// title
		viewHolder.titleView.setText(entity.name);
		// count
		viewHolder.countView.setText(entity.count + "张");

		return convertView;
	}

	static class BucketViewHolder {
		private ImageView coverView;
		private TextView titleView;
		private TextView countView;
	}
}
