/*
 * A callback that receives the Badgeable that was dismissed.
 */
package com.zalrivik.truelysell.TabBar.badgeview;

/**
 * 拖拽消失回调
 */
public interface DragDismissDelegate {
    void onDismiss(Badgeable badgeable);
}
