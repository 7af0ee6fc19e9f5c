package com.lorrotec.smartremote.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Using for Loading More Data While Scrolling
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;

    /**
     * Constructor for Setting the layout manager
     *
     * @param layoutManager
     */
    public PaginationScrollListener( LinearLayoutManager layoutManager ) {
        this.layoutManager = layoutManager;
    }

    /**
     * Scroll Listener
     *
     * @param recyclerView
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
        super.onScrolled( recyclerView, dx, dy );

        int visibleItemCount = layoutManager.getChildCount( );
        int totalItemCount = layoutManager.getItemCount( );
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition( );

        // Nothing is requested while a load is running or after the last page, so implementations
        // must report loading before loadMoreItems returns.
        if ( !isLoading( ) && !isLastPage( ) ) {
            // Fires when the last item is on screen: 10 visible from position 40 of 50 gives 50 >=
            // 50. A position of -1 means nothing is shown, and it is excluded.
            if ( ( visibleItemCount + firstVisibleItemPosition ) >=
                    totalItemCount && firstVisibleItemPosition >= 0 ) {
                loadMoreItems( );
            }
        }
    }

    /* Check For Total Page Count
     */
    public abstract int getTotalPageCount( );

    /* Check Fro Loading More Items
     */
    public abstract void loadMoreItems( );

    /**
     * Check For Last Page
     */
    public abstract boolean isLastPage( );

    /**
     * Check For Is Loading
     *
     * @return
     */
    public abstract boolean isLoading( );
}
