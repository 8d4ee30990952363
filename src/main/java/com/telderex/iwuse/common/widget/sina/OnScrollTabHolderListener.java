package com.telderex.iwuse.common.widget.sina;

import android.widget.AbsListView;

/**
 * Links a page with a collapsing header to its host. The host moves the header as the page's list
 * scrolls (onScroll) or as the page's pull header moves (onHeaderScroll); a page puts its list
 * under the header where it currently ends (adjustScroll). Hosts and pages implement the names
 * they use; the other names of the same callback lead to them.
 */
public interface OnScrollTabHolderListener {

    /** Puts the page's list so that its first row starts scrollHeight pixels from the top. */
    default void adjustScroll(int scrollHeight) {
    }

    /** Another name of adjustScroll. */
    default void onHeaderIdle(int scrollHeight) {
        adjustScroll(scrollHeight);
    }

    /** The page's list scrolled. */
    default void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int pagePosition) {
    }

    /**
     * The page's pull header moved: scrollY is its offset (negative while pulled down),
     * trackingTouch whether a finger is still on it.
     */
    default void onHeaderScroll(boolean trackingTouch, int scrollY, int pagePosition) {
    }

    /** Another name of onHeaderScroll. */
    default void onHeaderOffsetChanged(boolean trackingTouch, int headerOffset, int pagePosition) {
        onHeaderScroll(trackingTouch, headerOffset, pagePosition);
    }

    /** Another name of onHeaderScroll. */
    default void onScrollChanged(boolean trackingTouch, int scrollY, int pagePosition) {
        onHeaderOffsetChanged(trackingTouch, scrollY, pagePosition);
    }

    /** Another name of onHeaderScroll. */
    default void onScrollStateChanged(boolean trackingTouch, int scrollY, int pagePosition) {
        onHeaderOffsetChanged(trackingTouch, scrollY, pagePosition);
    }

    /** Another name of onHeaderScroll. */
    default void onHeaderChanged(boolean trackingTouch, int scrollY, int pagePosition) {
        onHeaderOffsetChanged(trackingTouch, scrollY, pagePosition);
    }

    /** Another name of onHeaderScroll. */
    default void onListScrolled(boolean trackingTouch, int scrollY, int pagePosition) {
        onHeaderOffsetChanged(trackingTouch, scrollY, pagePosition);
    }
}
