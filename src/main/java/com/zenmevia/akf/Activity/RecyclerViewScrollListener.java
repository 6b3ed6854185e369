package com.zenmevia.akf.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener for the paged lists. It reports the scroll direction and asks for more rows when
 * a downward scroll brings the last row of the LinearLayoutManager into view.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            onScrollDown();
            // Only a real downward scroll loads more. RecyclerView also calls onScrolled with dy 0
            // after a layout, and the footer that onLoadMore shows changes the layout, so reacting
            // to dy 0 would call onLoadMore over and over.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                onLoadMore();
            }
        } else if (dy < 0) {
            onScrollUp();
        }
    }

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onLoadMore();
}
