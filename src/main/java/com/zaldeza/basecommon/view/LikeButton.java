package com.zaldeza.basecommon.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaldeza.basecommon.R;

/**
 * Toggle button that shows one drawable when liked and another when not (a heart by default). A tap flips the state,
 * plays a short scale bounce and tells the listener. setLiked changes the state without telling
 * the listener.
 */
public class LikeButton extends ImageView implements View.OnClickListener {

    private boolean liked;
    private int likeDrawableRes = R.drawable.heart_on;
    private int unlikeDrawableRes = R.drawable.heart_off;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        updateImage();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        updateImage();
    }

    public void setLikeDrawableRes(@DrawableRes int resId) {
        this.likeDrawableRes = resId;
        updateImage();
    }

    public void setUnlikeDrawableRes(@DrawableRes int resId) {
        this.unlikeDrawableRes = resId;
        updateImage();
    }

    @Override
    public void onClick(View v) {
        liked = !liked;
        updateImage();
        animate().cancel();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    private void updateImage() {
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        if (res != 0) {
            setImageResource(res);
        }
    }
}
