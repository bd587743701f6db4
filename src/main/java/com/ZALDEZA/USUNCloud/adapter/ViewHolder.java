package com.ZALDEZA.USUNCloud.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.RoundedTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Row holder for BaseListAdapter: it keeps the row view in its tag and caches the child views
 * looked up by id. Image urls are resolved like ImageLoader does (relative paths get the image
 * server prefix).
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.convertView = View.inflate(context, layoutId, null);
        convertView.setTag(this);
    }

    /**
     * Reuses the holder kept in a recycled row, or inflates layoutId for a new one.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The row's position in the adapter, as of the last getView.
     */
    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * Loads the url at its own size; defaultResId shows while loading and on failure.
     */
    public ViewHolder setImageUrl(int viewId, String url, int defaultResId) {
        ImageView view = getView(viewId);
        if (url == null && view != null) {
            Picasso.with(ResourceUtils.getAppContext()).cancelRequest(view);
            view.setImageResource(defaultResId);
            return this;
        }
        ImageLoader.loadImage(url, defaultResId, view);
        return this;
    }

    /**
     * Loads the url scaled and cropped to width x height.
     */
    public ViewHolder setImageUrl(int viewId, String url, int defaultResId, int width, int height) {
        ImageView view = getView(viewId);
        if ((url == null || width == 0 || height == 0) && view != null) {
            Picasso.with(ResourceUtils.getAppContext()).cancelRequest(view);
            view.setImageResource(defaultResId);
            return this;
        }
        ImageLoader.loadImageResized(url, defaultResId, width, height, view, true);
        return this;
    }

    /**
     * Loads the url with rounded corners (radius 360 gives a circle), at its own size.
     */
    public ViewHolder setRoundImageUrl(int viewId, String url, int defaultResId, int radius, int margin) {
        ImageView view = getView(viewId);
        if (url == null && view != null) {
            Picasso.with(ResourceUtils.getAppContext()).cancelRequest(view);
            view.setImageResource(defaultResId);
            return this;
        }
        ImageLoader.loadImageWithRounded(url, defaultResId, view, radius, margin);
        return this;
    }

    /**
     * Loads the url cropped to width x height, then rounds its corners.
     */
    public ViewHolder setImageUrl(int viewId, String url, int defaultResId, int width, int height, int radius, int margin) {
        return setImageUrl(viewId, url, defaultResId, width, height, radius, margin, true);
    }

    /**
     * As above; with centerCrop false the picture is squeezed into width x height instead of
     * cropped.
     */
    public ViewHolder setImageUrl(int viewId, String url, int defaultResId, int width, int height, int radius,
                                  int margin, boolean centerCrop) {
        ImageView view = getView(viewId);
        if (url == null || width == 0 || height == 0 || view == null) {
            if (view != null) {
                Picasso.with(ResourceUtils.getAppContext()).cancelRequest(view);
                view.setImageResource(defaultResId);
            }
            return this;
        }
        RequestCreator builder = Picasso.with(ResourceUtils.getAppContext())
                .load(ImageLoader.resolveUrl(url))
                .placeholder(defaultResId)
                .error(defaultResId)
                .resize(width, height);
        if (centerCrop) {
            builder.centerCrop();
        }
        builder.transform(new RoundedTransformation(radius, margin)).into(view);
        return this;
    }
}
