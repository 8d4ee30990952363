/*
 * Keeps a pager's pages as two parallel lists, with fragment and title at the same index, filled
 * only through addFragment so both always stay the same length.
 */
package com.telderex.iwuse.common.widget.springindicator.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a fragment pager, in order, each with its title.
 */
public class PagerFragmentManager {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public Fragment getFragment(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException, for titles as
        // well.
        return fragments.get(position);
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public int getCount() {
        return fragments.size();
    }
}
