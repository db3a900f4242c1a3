/*
 * A callback that receives the position of the badge being dismissed.
 */
package com.zalrivik.truelysell.TabBar;

/**
 * 拖拽消失
 */
public interface BadgeDismissListener {
    void onDismiss(int position);
}
