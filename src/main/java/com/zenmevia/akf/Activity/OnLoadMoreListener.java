package com.zenmevia.akf.Activity;

/**
 * Called by a paged adapter when the list is scrolled near its end.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
