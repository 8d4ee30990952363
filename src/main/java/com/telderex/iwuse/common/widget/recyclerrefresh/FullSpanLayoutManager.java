/*
 * Lets the staggered grid scroll as usual and, whenever a vertical scroll moves by less than
 * asked, passes the leftover to the ScrollHelper given through setScrollHelper.
 */
package com.telderex.iwuse.common.widget.recyclerrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * A staggered grid that hands the part of a vertical scroll it could not take to a ScrollHelper.
 */
public class FullSpanLayoutManager extends StaggeredGridLayoutManager {

    private ScrollHelper scrollHelper;

    public FullSpanLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public FullSpanLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollHelper(ScrollHelper scrollHelper) {
        this.scrollHelper = scrollHelper;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Example: asked for -30 at the top with 0 scrolled, the helper gets -30; asked for 50
        // with 20 scrolled, it gets 30. The grid's own result is returned unchanged.
        if (scrollHelper != null && scrolled != dy) {
            scrollHelper.overScrollBy(dy - scrolled);
        }
        return scrolled;
    }
}
