package com.zaldeza.basecommon.viewholders;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeza.basecommon.utils.GlideUtils;

/**
 * Holder for the common adapters. Looked-up child views are cached by id, and the setters return
 * the holder so calls can be chained.
 */
public class ViewHolders extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;
    private int type;
    private int position;
    private Activity activity;
    private Fragment fragment;

    public ViewHolders(@LayoutRes int layoutId, ViewGroup parent, Context context) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false), context);
    }

    private ViewHolders(View itemView, Context context) {
        super(itemView);
        this.convertView = itemView;
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public ViewHolders setText(@IdRes int id, CharSequence text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolders setText(TextView textView, CharSequence text) {
        textView.setText(text);
        return this;
    }

    /**
     * colorRes is a colour resource, e.g. R.color.white.
     */
    public ViewHolders setTextColor(@IdRes int id, @ColorRes int colorRes) {
        TextView textView = findView(id);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ViewHolders setBackgroundResource(@IdRes int id, @DrawableRes int resId) {
        findView(id).setBackgroundResource(resId);
        return this;
    }

    /**
     * VISIBLE when visible is true, otherwise INVISIBLE (the views keep their space).
     */
    public ViewHolders setVisibile(boolean visible, @IdRes int... ids) {
        for (int id : ids) {
            findView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    /**
     * VISIBLE when visible is true, otherwise GONE.
     */
    public ViewHolders setVisibileG(boolean visible, @IdRes int... ids) {
        for (int id : ids) {
            findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Sets the listener on the views with the given ids, or on the whole item when no id is given.
     */
    public ViewHolders setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        if (ids == null || ids.length == 0) {
            convertView.setOnClickListener(listener);
        } else {
            for (int id : ids) {
                findView(id).setOnClickListener(listener);
            }
        }
        return this;
    }

    /**
     * Sets the listener on the views with the given ids, or on the whole item when no id is given.
     */
    public ViewHolders setLongClickListener(View.OnLongClickListener listener, @IdRes int... ids) {
        if (ids == null || ids.length == 0) {
            convertView.setOnLongClickListener(listener);
        } else {
            for (int id : ids) {
                findView(id).setOnLongClickListener(listener);
            }
        }
        return this;
    }

    /**
     * Loads the image at url into the ImageView with the given id.
     */
    public ViewHolders displayImage(@IdRes int id, String url) {
        ImageView imageView = findView(id);
        GlideUtils.loadImage(context, url, imageView, 0);
        return this;
    }
}
