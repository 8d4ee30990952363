/*
 * Presents a fixed list of views as 1000 pages, mapping page p to views[p % viewCount]. For
 * example, with 3 views page 7 shows views[1].
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LoopPagerAdapter extends PagerAdapter {
	
	
	private int viewCount;
	private ArrayList<View> views;
	
	public LoopPagerAdapter(ArrayList<View> views){
		this.views = views;
		viewCount = views.size();
	}

	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
	
	 @Override  
     public Object instantiateItem(ViewGroup container, int position) {  
         // destroyItem leaves views attached. So once every view is in the container, the one
         // being reused is detached first and then re-added at index 0. An empty list makes
         // viewCount zero and the modulo throws.
         if(((ViewPager) container).getChildCount() == viewCount){  
             ((ViewPager) container).removeView(views.get(position % viewCount));  
         }  
         ((ViewPager) container).addView(views.get(position % viewCount), 0);  
         return views.get(position % viewCount);  
     }  
  
     @Override  
     public void destroyItem(ViewGroup container, int position, Object object) {  
     }

}
