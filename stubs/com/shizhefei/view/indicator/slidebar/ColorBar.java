// Stand-in for the shizhefei indicator library's ColorBar (com.shizhefei.view.indicator.slidebar):
// a solid bar of one color under the selected tab, as wide as the tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {

    private final int color;
    private final int height;

    /**
     * @param colorRes color resource of the bar
     * @param height   bar height in pixels
     */
    public ColorBar(Context context, int colorRes, int height) {
        this.color = context.getResources().getColor(colorRes);
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}
