/*
 * Scales each pager page linearly with its offset, from 0.75 at one page away or more up to 1.0
 * when centred.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
	
	public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
        if(position < -1) {
            position = -1;
        } else if(position > 1){
        	position = 1;
        }
        // Offset 0.5 or -0.5 gives tempScale 0.5 and a scale of 0.75+0.5*0.25=0.875.
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float scaleValue = MIN_SCALE + (tempScale * (MAX_SCALE - MIN_SCALE));
        view.setScaleX(scaleValue); 
        view.setScaleY(scaleValue);
        
        // Below API 19 the parent is asked to lay out again after the scale change.
        if (Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
	}

}
