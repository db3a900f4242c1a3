/*
 * A pair of callbacks, one for liked and one for unliked, each given the LikeButton involved.
 */
package com.zalrivik.truelysell.FavouriteAnimationLib;

public interface OnLikeListener {
  void liked(LikeButton likeButton);

  void unLiked(LikeButton likeButton);
}
