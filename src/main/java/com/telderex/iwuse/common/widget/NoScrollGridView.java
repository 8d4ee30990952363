/*
 * A GridView that measures itself tall enough to show every row instead of scrolling within a
 * bounded height.
 */
package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
        public NoScrollGridView(Context context) {
        	super(context);    
        }
        
        public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        	super(context, attrs, defStyle);
        	
        }
        
        public NoScrollGridView(Context context, AttributeSet attrs) {
        	super(context, attrs);
        }
        
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        	 // Let the grid take as much height as it needs so all rows are shown
        	 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);   
             // Shifting right by two keeps the size within the bits a MeasureSpec reserves for
             // size, since the top two carry the mode.
             super.onMeasure(widthMeasureSpec, expandSpec); 
        }
}
