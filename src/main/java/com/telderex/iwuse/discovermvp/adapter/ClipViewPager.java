/*
 * Extends ViewPager so that lifting a finger on a page selects that page. On ACTION_UP,
 * dispatchTouchEvent asks findChildAt which child lies under the raw screen touch point. It
 * converts that child's offset from the current scroll into a page index and moves there before
 * the normal ViewPager handling runs.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClipViewPager extends ViewPager {

	public ClipViewPager(Context context) {
		super(context);
	}

	public ClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			View curV = findChildAt(ev);
			if (null != curV) {
                // Offset in whole pages from the current item. With current item 5, child left
                // 1500, scrollX 1200, no padding, width 300 and no margin, round(300/300)=1 gives
                // page 6.
                int curViewPosition = getCurrentItem() + Math.round((curV.getLeft() - getScrollX() - getPaddingLeft())
                        / (float) (curV.getWidth() + getPageMargin()));
				if (getCurrentItem() != curViewPosition) {
					setCurrentItem(curViewPosition);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private View findChildAt(MotionEvent ev){
        View childView = null;
        int childCount = getChildCount();
        int[] ParentLocationXY = new int[2];
        for (int i = 0; i < childCount; i++) {
		    View child = getChildAt(i);
		    child.getLocationOnScreen(ParentLocationXY);
		    int parentL = ParentLocationXY[0];
		    int parentT = ParentLocationXY[1];
		    int parentR = ParentLocationXY[0] + child.getWidth();
		    int parentB = ParentLocationXY[1] + child.getHeight();
		    float evX = ev.getRawX(), evY = ev.getRawY();
		    if (evX > parentL && evX < parentR
		            && evY > parentT && evY < parentB) {
		        childView = child;
		        break;
		    }
        }
        return childView;
    }
}
