package com.zaldeza.basecommon.view;

/**
 * Told when a LikeButton is tapped into the liked or the unliked state.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
