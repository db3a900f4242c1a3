/*
 * A single-method callback that is handed the LikeButton an animation-end event concerns.
 */
package com.zalrivik.truelysell.FavouriteAnimationLib;

public interface OnAnimationEndListener {
  void onAnimationEnd(LikeButton likeButton);
}
