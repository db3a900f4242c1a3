/*
 * Tab callbacks keyed by position: onInterruptSelect returns a boolean, and onTabSelect returns
 * nothing.
 */
package com.zalrivik.truelysell.TabBar;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    boolean onInterruptSelect(int position);
}
