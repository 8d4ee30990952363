package com.telderex.iwuse.common.widget.browseimage;

import android.content.Context;
import android.os.Build;

/**
 * A simple factory class for creating {@link ViewScroller} instances based on the current device's API level.
 */
public final class ScrollerFactory {

    /**
     * Creates a new {@link ViewScroller} instance, appropriate for the current device.
     * @param context The current application Context
     * @return A new {@link ViewScroller} instance.
     */
    public static ViewScroller create(final Context context, OnFlingListener flingListener) {
        ViewScroller scroller;
        final int version = Build.VERSION.SDK_INT;
        // The implementation is picked by SDK_INT: below 5 LegacyScroller, 5 to 7 FroyoScroller, 8
        // and above ModernScroller.
        if (version < 5) {
            scroller = new LegacyScroller(context);
        } else if (version < 8) {
            scroller = new FroyoScroller(context);
        } else {
            scroller = new ModernScroller(context);
        }
        // The listener is attached here, so every variant reports flings the same way.
        scroller.setOnFlingListener(flingListener);
        return scroller;
    }
}
