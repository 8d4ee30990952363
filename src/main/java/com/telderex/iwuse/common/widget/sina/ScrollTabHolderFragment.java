package com.telderex.iwuse.common.widget.sina;

import android.support.v4.app.Fragment;

/**
 * A page under a collapsing header. The pager adapter hands it the host (setScrollTabHolder); the
 * page reports its list's movement to the host with its page position (the fragment id). A page
 * overrides one of adjustScroll / scrollToHeader to put its list under the header.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements OnScrollTabHolderListener {

    protected static final String TAG = "ScrollTabHolderFragment";

    protected final String tag = getClass().getSimpleName();

    /** The host, under the names the pages use. */
    public OnScrollTabHolderListener scrollTabHolder;
    public OnScrollTabHolderListener scrollListener;
    public OnScrollTabHolderListener headerListener;
    public OnScrollTabHolderListener listener;

    /** The page position in the pager. */
    protected int fragmentId;

    public void setScrollTabHolder(OnScrollTabHolderListener holder) {
        scrollTabHolder = holder;
        scrollListener = holder;
        headerListener = holder;
        listener = holder;
    }

    public void setScrollTabListener(OnScrollTabHolderListener holder) {
        setScrollTabHolder(holder);
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public int getPageIndex() {
        return fragmentId;
    }

    public int currentPage() {
        return fragmentId;
    }

    public int getPage() {
        return fragmentId;
    }

    public int getScrollY() {
        return fragmentId;
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        scrollToHeader(scrollHeight);
    }

    /** Another name of adjustScroll. */
    public void scrollToHeader(int scrollHeight) {
    }

    /** Called by a page when its data has finished loading; pages may add work here. */
    public void onLoadComplete() {
    }
}
