/*
 * Supplies the tab fragments for a ViewPager, one per PageAdapterTab constant. The constructor
 * fills a fixed array indexed by each tab's tabIndex. It reuses fragments the FragmentManager
 * already holds and creates the rest by reflection. getItem returns these same instances through
 * getFragment, which records each one in scrollTabHolders by position and passes it the shared
 * scroll listener if one is set. setScrollTabHolder therefore has to run before the pager asks for
 * pages.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import com.telderex.iwuse.common.widget.sina.OnScrollTabHolderListener;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;

import java.util.List;

public class InspirationPagerAdapter extends FragmentPagerAdapter {
    /**
     * Passed to a fragment only when getFragment hands it out; fragments fetched before this is
     * set do not receive it.
     */
    private OnScrollTabHolderListener     scrollTabHolder;

    /**
     * 存储所有的Fragment的数组
     */
    protected final ScrollTabHolderFragment[] fragments = new ScrollTabHolderFragment[PageAdapterTab.values().length];
    /**
     * 上下文环境
     */
    protected final Context                   context;

    /**
     * Fragments handed out so far, keyed by pager position; getFragment overwrites the entry each
     * time it is called for that position.
     */
    private SparseArrayCompat<OnScrollTabHolderListener> scrollTabHolders;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public int getTabCount() {
        return PageAdapterTab.values().length;
    }

    public InspirationPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm);
        this.context = context;
        scrollTabHolders = new SparseArrayCompat<OnScrollTabHolderListener>();
        initFragments(fm);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments(final FragmentManager fm) {
        for (PageAdapterTab tab : PageAdapterTab.values()) {
            try {
                // 尝试从当前已经存在的Fragment中获取，如果已经存在，则重用
                List<Fragment> list = fm.getFragments();
                ScrollTabHolderFragment fragment = null;
                if (list != null) {
                    for (Fragment item : list) {
                        // Compares exact classes, so an instance of a subclass of tab.clazz is not
                        // reused.
                        if (item.getClass() == tab.clazz) {
                            // fm存在，则重用
                            fragment = (ScrollTabHolderFragment) item;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // 此Fragment不存在，实例化一个新的
                    fragment = (ScrollTabHolderFragment) tab.clazz.newInstance();
                }
                // Stored by tabIndex rather than loop order, so every tabIndex must lie between 0
                // and the tab count minus one.
                fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void setScrollTabHolder(OnScrollTabHolderListener scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    /**
     * 获取对应位置的fragment
     * 
     * @param position PageAdapterTab的TabIndex
     * @return 此位置的Fragment
     */
    public ScrollTabHolderFragment getFragment(int position) {
        // position must be a valid tabIndex; every call returns the same instance built in the
        // constructor.
        ScrollTabHolderFragment fragment = fragments[position];
        scrollTabHolders.put(position, fragment);
        if (scrollTabHolder != null) {
            fragment.setScrollTabHolder(scrollTabHolder);
        }
        return fragment;
    }

    public SparseArrayCompat<OnScrollTabHolderListener> getScrollTabHolders() {
        return scrollTabHolders;
    }

    @Override
    public int getCount() {
        return PageAdapterTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index with no matching tab, or a tab whose resId is 0, gets an empty title.
        PageAdapterTab tab = PageAdapterTab.fromTabIndex(position);
        int resId = 0;
        if (tab != null) {
            resId = tab.resId;
        }
        return resId != 0 ? context.getText(resId) : "";
    }

}
