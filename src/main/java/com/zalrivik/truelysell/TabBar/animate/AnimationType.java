/*
 * Lists the animation styles: five effects, plus NONE.
 */
package com.zalrivik.truelysell.TabBar.animate;

/**
 * 动画类型
 */
public enum AnimationType {
    FLIP, ROTATE, SCALE,JUMP , SCALE2, NONE
}
