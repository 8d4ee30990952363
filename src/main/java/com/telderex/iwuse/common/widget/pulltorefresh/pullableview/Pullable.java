package com.telderex.iwuse.common.widget.pulltorefresh.pullableview;

/**
 * A view inside a PullToRefreshLayout tells through this whether it may be pulled.
 */
public interface Pullable {

    /** true when the content is at its top, so pulling down may refresh. */
    boolean canPullDown();

    /** true when the content is at its end, so pulling up may load more. */
    boolean canPullUp();
}
