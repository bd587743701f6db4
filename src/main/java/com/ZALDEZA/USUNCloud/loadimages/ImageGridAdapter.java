/*
 * Backs the picker grid with one cell per ImageItem, its picture loaded by ImageDisplayer and a
 * tick mark and overlay drawn when the item's isSelected flag is set. The list is held by
 * reference, so flags toggled by ImageChooseActivity show up after notifyDataSetChanged.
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
 * 选择照片的Adapter
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context context;
	private List<ImageItem> images;

	public ImageGridAdapter(Context context, List<ImageItem> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_image_list, null);
			viewHolder = new ImageViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.selectedTagView = (ImageView) convertView.findViewById(R.id.selected_tag);
			viewHolder.selectedBgView = (TextView) convertView.findViewById(R.id.image_selected_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder) convertView.getTag();
		}

		ImageItem entity = images.get(position);
		// Called on every bind; ImageDisplayer tags the view with the path it loads, so a late
		// result meant for an earlier position in a recycled cell is discarded.
		ImageDisplayer.getInstance(context).display(viewHolder.imageView, entity.thumbnailPath, entity.imagePath);
		// 被选中
		if (entity.isSelected) {
			viewHolder.selectedTagView.setImageDrawable(context.getResources().getDrawable(R.drawable.tag_selected_circle));
			viewHolder.selectedTagView.setVisibility(View.VISIBLE);
			viewHolder.selectedBgView.setBackgroundResource(R.drawable.image_selected);
		} else {
			// Both branches set all three views because cells are recycled and would otherwise
			// keep the previous item's tick state.
			viewHolder.selectedTagView.setImageDrawable(null);
			viewHolder.selectedTagView.setVisibility(View.GONE);
			viewHolder.selectedBgView.setBackgroundResource(R.color.transparent);
		}
		return convertView;
	}

	static class ImageViewHolder {
		private ImageView imageView;
		private ImageView selectedTagView;
		private TextView selectedBgView;
	}
}
