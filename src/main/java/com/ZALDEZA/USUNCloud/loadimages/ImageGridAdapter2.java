/*
 * Feeds a GridView with the caller's picture list plus a trailing add cell. getCount and isAddCell
 * decide which positions are the add cell. getView reuses a Holder kept in each row view's tag,
 * and either shows the add label or loads the picture: remote pictures go by URL through
 * ImageLoader, and local ones go through ImageDisplayer with both the thumbnail and the full path.
 * Changes to the list appear after the caller's notifyDataSetChanged.
 */
package com.ZALDEZA.USUNCloud.loadimages;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;

import java.util.List;

/**
 * The grid of pictures a user attaches to a post, question or record, followed by one "+" cell
 * while fewer than ImagePrefKeys.MAX_IMAGE_COUNT pictures are attached. ImageGridHelper handles
 * the taps on it. The list is the caller's own (usually static) list, not a copy.
 */
public class ImageGridAdapter2 extends BaseAdapter {
    private Context context;
    private List<ImageItem> images;

    public ImageGridAdapter2(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        int size = images == null ? 0 : images.size();
        // E.g. with the limit of 9, 3 pictures give 4 cells, 9 give 9 cells with no add cell, and
        // a longer list shows only its first 9.
        return size < ImagePrefKeys.MAX_IMAGE_COUNT ? size + 1 : ImagePrefKeys.MAX_IMAGE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return isAddCell(position) ? null : images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isAddCell(int position) {
        // A null list makes position 0 the add cell, which matches a getCount of 1.
        return images == null || position >= images.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_grid, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
            holder.addView = (TextView) convertView.findViewById(R.id.item_grid_add);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (isAddCell(position)) {
            // Clears a picture left on a reused view; INVISIBLE still keeps the image view's space
            // in the layout.
            holder.imageView.setImageDrawable(null);
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.addView.setVisibility(View.VISIBLE);
            return convertView;
        }
        holder.addView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        ImageItem item = images.get(position);
        if (item.isRemote) {
            // Uploaded pictures are loaded from the server, without the size suffix when present.
            String url = ImageUtils.stripSizeSuffix(item.imagePath);
            // Falls back to the stored path when stripping the suffix leaves nothing.
            if (TextUtils.isEmpty(url)) {
                url = item.imagePath;
            }
            ImageLoader.loadImage(url, R.mipmap.load_error_icon, holder.imageView);
        } else {
            ImageDisplayer.getInstance(context).display(holder.imageView, item.thumbnailPath, item.imagePath);
        }
        return convertView;
    }

    static class Holder {
        ImageView imageView;
        TextView addView;
    }
}
