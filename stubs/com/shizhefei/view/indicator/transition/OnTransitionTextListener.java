// Stand-in for the shizhefei indicator library's OnTransitionTextListener
// (com.shizhefei.view.indicator.transition): colors each tab's text between the unselected and the
// selected color by its share of the selection.
package com.shizhefei.view.indicator.transition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor = 0xFF000000;
    private int unSelectColor = 0xFF808080;

    /** Sets both text colors from color resources. */
    public OnTransitionTextListener setColorRes(Context context, int selectColorRes, int unSelectColorRes) {
        selectColor = context.getResources().getColor(selectColorRes);
        unSelectColor = context.getResources().getColor(unSelectColorRes);
        return this;
    }

    /** The tab's text: the tab itself if it is a TextView, else the first TextView inside it. */
    public TextView getTextView(View tabItemView, int position) {
        return findTextView(tabItemView);
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView != null) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int blend(int from, int to, float percent) {
        float p = Math.max(0f, Math.min(1f, percent));
        int a = channel(from >>> 24, to >>> 24, p);
        int r = channel((from >> 16) & 0xFF, (to >> 16) & 0xFF, p);
        int g = channel((from >> 8) & 0xFF, (to >> 8) & 0xFF, p);
        int b = channel(from & 0xFF, to & 0xFF, p);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int channel(int from, int to, float p) {
        return Math.round(from + (to - from) * p);
    }
}
