/*
 * Names three icon kinds that a caller can choose from: Heart, Thumb and Star.
 */
package com.zalrivik.truelysell.FavouriteAnimationLib;

public enum IconType {
  Heart,
  Thumb,
  Star,
}
