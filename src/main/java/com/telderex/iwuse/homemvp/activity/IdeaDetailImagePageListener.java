/*
 * Keeps the picture counter in step with the image pager by rewriting it on each page change.
 */
package com.telderex.iwuse.homemvp.activity;

import android.support.v4.view.ViewPager;

class IdeaDetailImagePageListener implements ViewPager.OnPageChangeListener {
  final IdeaDetailActivity activity;

  IdeaDetailImagePageListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    // Positions start at zero, so the second page of five images shows 2/5.
    activity.picNumText.setText((position + 1) + "/"
        + activity.work.images.size());
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
  }
}
