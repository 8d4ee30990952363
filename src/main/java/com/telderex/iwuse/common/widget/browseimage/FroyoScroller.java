package com.telderex.iwuse.common.widget.browseimage;

import android.content.Context;

/**
 * The scroller for API 5 to 7: the same android.widget.Scroller as LegacyScroller.
 */
public class FroyoScroller extends LegacyScroller {

    public FroyoScroller(Context context) {
        super(context);
    }
}
