package com.telderex.iwuse.common.widget.recyclerrefresh;

/**
 * Told of the part of a vertical scroll that the list could not take (it is at an edge).
 */
public interface ScrollHelper {

    /** dy is the distance left over: negative past the top, positive past the bottom. */
    void overScrollBy(int dy);
}
