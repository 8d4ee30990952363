/*
 * Supplies the product page pager with one scrolling fragment per ProductAdapterTab. The fragments
 * are built once in the constructor and kept in an array indexed by tab position. Fragments the
 * manager already holds, for example after the activity is recreated, are reused by class rather
 * than created again. Each time the pager requests a page, its fragment is recorded in the
 * callback map and, if a scroll listener is set, wired to it.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import com.telderex.iwuse.common.widget.sina.OnScrollTabHolderListener;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;

import java.util.List;

/**
 * tab页面的adapter
 */
public class ProductTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Sized from the enum so each tabIndex has a slot; a slot stays null if its fragment could not
     * be created.
     */
    protected final ScrollTabHolderFragment[] fragments = new ScrollTabHolderFragment[ProductAdapterTab.values().length];

    protected final Context context;

    /**
     * Keyed by position and filled only in getFragmentAt, so it holds just the pages the pager has
     * requested.
     */
    private SparseArrayCompat<OnScrollTabHolderListener> tabCallbacks;

    private OnScrollTabHolderListener scrollTabListener;

    public ProductTabPagerAdapter(final FragmentManager fm, final Context context, final ViewPager pager) {
        super(fm);
        this.context = context;
        this.tabCallbacks = new SparseArrayCompat<>();

        createFragments(fm);
    }

    /**
     * Reuses fragments already held by the manager, otherwise creates new ones.
     */
    @SuppressWarnings("unchecked")
    private void createFragments(final FragmentManager fm) {
        for (ProductAdapterTab pane : ProductAdapterTab.values()) {

            try {
                ScrollTabHolderFragment fragment = null;

                List<Fragment> fragmentList = fm.getFragments();
                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {
                        // An exact class match is required, so a subclass of the tab's fragment
                        // class is not reused.
                        if (f.getClass() == pane.clazz) {
                            fragment = (ScrollTabHolderFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // newInstance needs an accessible no-argument constructor; on failure the
                    // exception is printed and the slot stays null.
                    fragment = (ScrollTabHolderFragment) pane.clazz.newInstance();
                }
                fragments[pane.tabIndex] = fragment;

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only fragments requested after this call receive the listener, since it is applied inside
     * getFragmentAt and not to fragments already handed out.
     */
    public void setScrollTabListener(OnScrollTabHolderListener scrollTabListener) {
        this.scrollTabListener = scrollTabListener;
    }

    public ScrollTabHolderFragment getFragmentAt(int position) {
        final ScrollTabHolderFragment sth = fragments[position];
        // Putting the same position again replaces the entry, keeping one per page.
        tabCallbacks.put(position, sth);
        if (scrollTabListener != null) {
            sth.setScrollTabListener(scrollTabListener);
        }
        return sth;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentAt(position);
    }

    public int getTabCount() {
        return ProductAdapterTab.values().length;
    }

    public SparseArrayCompat<OnScrollTabHolderListener> getScrollTabCallbacks() {
        return tabCallbacks;
    }

    @Override
    public int getCount() {
        return ProductAdapterTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ProductAdapterTab pane = ProductAdapterTab.fromTabIndex(position);
        final int resId = pane != null ? pane.resId : 0;
        // An unknown position yields an empty title instead of an error; position 1, for example,
        // gives the sale record string.
        return resId != 0 ? context.getText(resId) : "";
    }

}
