package com.elnodex.mmpartner.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging listener that calls onLoadMore once the list nears its end, then waits for the item count
 * to grow before firing again.
 */
public  abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";

    int  visibleItemCount,
            totalItemCount,firstVisibleItem;

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    int titleCount = 0;
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        // Header rows set through setTitleCount are subtracted, so with 23 items and 3 headers the
        // count used is 20.
        totalItemCount = mLinearLayoutManager.getItemCount()- titleCount; // header items are not counted
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

//        Check load more next page
        if (loading) {
            // Only a growth past the last recorded total clears loading, so a page that adds no
            // items keeps further loads blocked.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // With 20 items, 6 visible and threshold 5, a load fires once the first visible position
        // reaches 9, since 20 - 6 <= 9 + 5.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {

            // The page number starts at 1 and is incremented before the call, so the first load
            // requests page 2.
            current_page++;

            onLoadMore(current_page);

            // Set after onLoadMore so scroll events that arrive before new items appear do not
            // request the same page twice.
            loading = true;
        }


    }

    public abstract void onLoadMore(int current_page);

}
