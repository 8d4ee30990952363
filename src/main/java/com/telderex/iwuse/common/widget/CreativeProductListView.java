package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView placed inside a scrolling page: it is as tall as all its rows and does not scroll
 * itself.
 */
public class CreativeProductListView extends ListView {

    public CreativeProductListView(Context context) {
        super(context);
    }

    public CreativeProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
