/*
 * Tells a pull-to-refresh layout whether this list sits at an edge. Each direction counts as
 * pullable only when its flag is on and the list cannot scroll any further that way. The two pairs
 * of setters write the same two flags, so either name can be used.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.telderex.iwuse.common.widget.pulltorefresh.pullableview.Pullable;

/**
 * A ListView for a PullToRefreshLayout: it may be pulled down at its top and up at its end, each
 * direction unless switched off.
 */
public class CustomListView extends ListView implements Pullable {

    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled = true;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownEnabled(boolean enabled) {
        pullDownEnabled = enabled;
    }

    public void setPullUpEnabled(boolean enabled) {
        pullUpEnabled = enabled;
    }

    public void setPullRefreshEnable(boolean enabled) {
        setPullDownEnabled(enabled);
    }

    public void setPullLoadEnable(boolean enabled) {
        setPullUpEnabled(enabled);
    }

    @Override
    public boolean canPullDown() {
        // canScrollVertically(-1) is false once the content is scrolled fully to its top, so a
        // pull down only begins there; it is also false when the rows fit without scrolling.
        return pullDownEnabled && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return pullUpEnabled && !canScrollVertically(1);
    }
}
