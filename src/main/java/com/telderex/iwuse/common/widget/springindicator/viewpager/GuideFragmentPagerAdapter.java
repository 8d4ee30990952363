/*
 * Serves the pages of a PagerFragmentManager to a FragmentPagerAdapter. Count, fragment and title
 * for a position are looked up in the manager each time the pager asks, so the adapter keeps no
 * page list of its own and the page order is the order of the addFragment calls.
 */
package com.telderex.iwuse.common.widget.springindicator.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Shows the pages held by a PagerFragmentManager.
 */
public class GuideFragmentPagerAdapter extends FragmentPagerAdapter {

    private final PagerFragmentManager pages;

    public GuideFragmentPagerAdapter(FragmentManager fm, PagerFragmentManager pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.getFragment(position);
    }

    @Override
    public int getCount() {
        return pages.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.getTitle(position);
    }
}
