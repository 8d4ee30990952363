/*
 * Updates the guide screen when the user lands on a page. It swaps the slogan image for guide
 * pages and toggles the enter button, the indicator and skip according to whether the page is the
 * last one.
 */
package com.telderex.iwuse.general;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telderex.iwuse.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final GuideActivity activity;
    
    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }
    
    @Override
    public void onPageSelected(int arg0) {
        // Slogans change only when adverFlag is false. Only pages 0 to 3 have images, so a fifth
        // page or later keeps the last image set.
        if (!activity.adverFlag) {
            if (arg0 == 0) {
                activity.textImage.setImageResource(R.drawable.img_text1);
            } else if (arg0 == 1) {
                activity.textImage.setImageResource(R.drawable.img_text2);
            } else if (arg0 == 2) {
                activity.textImage.setImageResource(R.drawable.img_text3);
            } else if (arg0 == 3) {
                activity.textImage.setImageResource(R.drawable.img_text4);
            }
        }
        int count = activity.viewPager.getAdapter().getCount();
        // With 4 pages, page 3 shows enter and hides the indicator, and pages 0 to 2 do the
        // reverse.
        if (arg0 == count - 1) {
            activity.enterButton.setVisibility(View.VISIBLE);
            activity.pageIndicator.setVisibility(View.GONE);
        } else {
            activity.enterButton.setVisibility(View.GONE);
            activity.pageIndicator.setVisibility(View.VISIBLE);
        }
        // Skip is visible on every page but the last, and only when there is more than one page.
        // With a count of 1, page 0 is the last page anyway.
        if (arg0 != count - 1 && count > 1) {
            activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            activity.skipButton.setVisibility(View.GONE);
        }
        
    }
    
    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

}
