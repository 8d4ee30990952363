package com.telderex.iwuse.user.adapter;

import android.support.v4.app.Fragment;

import com.telderex.iwuse.R;
import com.telderex.iwuse.user.view.DesignerServiceFragment;
import com.telderex.iwuse.user.view.MyMessageFragment;
import com.telderex.iwuse.user.view.MyWorksFragment;

/**
 * Tabs of the designer's own workroom pager (UserTabPagerAdapter): works, service settings, profile.
 * tabIndex is both the page position and the fragment id.
 */
public enum PageAdapterTab {
    PAGE_TAB1(0, MyWorksFragment.class, R.string.his_works),
    PAGE_TAB2(1, DesignerServiceFragment.class, R.string.his_message),
    PAGE_TAB3(2, MyMessageFragment.class, R.string.his_inspiration);

    public final int tabIndex;
    public final int fragmentId;
    public final Class<? extends Fragment> clazz;
    public final int resId;

    PageAdapterTab(final int tabIndex, final Class<? extends Fragment> clazz, final int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
        this.fragmentId = tabIndex;
    }

    /** The tab at this index, or null. */
    public static PageAdapterTab fromTabIndex(final int tabIndex) {
        for (PageAdapterTab p : values()) {
            if (p.tabIndex == tabIndex) {
                return p;
            }
        }
        return null;
    }
}
