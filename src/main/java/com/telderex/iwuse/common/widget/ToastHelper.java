package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message as a Toast. duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public class ToastHelper {

    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public void show(String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
