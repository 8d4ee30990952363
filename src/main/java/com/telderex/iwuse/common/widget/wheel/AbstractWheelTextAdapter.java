package com.telderex.iwuse.common.widget.wheel;

import android.content.Context;

/**
 * Base of the app's wheel adapters: subclasses give the item count and each item's text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }
}
