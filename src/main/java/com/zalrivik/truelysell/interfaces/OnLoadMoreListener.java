/*
 * Single no-argument callback that an implementer receives when more items should be loaded.
 */
package com.zalrivik.truelysell.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
