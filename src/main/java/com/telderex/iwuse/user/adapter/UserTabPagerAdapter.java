/*
 * Backs a ViewPager with one ScrollTabHolderFragment per PageAdapterTab value. The constructor
 * fills tabFragments once, reusing any fragment of a matching class already held by the
 * FragmentManager and creating the rest by reflection. getItem hands out those fixed instances,
 * records each one in fragmentCache by position, and gives it the scroll holder if one has been
 * set. Page titles come from each tab's string resource.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;

import com.telderex.iwuse.common.widget.sina.OnScrollTabHolderListener;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;

import java.util.List;

public class UserTabPagerAdapter extends FragmentPagerAdapter {

	protected final Context context;
	/**
	 * The array is indexed by tab.tabIndex, so tab indexes must run from 0 to count - 1 without
	 * gaps.
	 */
	protected final ScrollTabHolderFragment[] tabFragments = new ScrollTabHolderFragment[PageAdapterTab.values().length];
	private SparseArrayCompat<OnScrollTabHolderListener> fragmentCache;
	private OnScrollTabHolderListener scrollTabHolder;

	public UserTabPagerAdapter(FragmentManager fm, Context context, ViewPager vp) {
		super(fm);
		this.context = context;
		// Filled by getTabFragment, so it holds only the positions the pager has actually
		// requested.
		fragmentCache = new SparseArrayCompat<OnScrollTabHolderListener>();
		createFragments(fm);
	}

	// Reuses fragments already held by the FragmentManager, creating the missing ones
	private void createFragments(FragmentManager fm) {
		for (PageAdapterTab tab : PageAdapterTab.values()) {
			try {
				// The fragment list is read again for each tab, and it may be null when the
				// manager holds no fragments.
				List<Fragment> fragments = fm.getFragments();
				ScrollTabHolderFragment fragment = null;
				if (fragments != null) {
					for (Fragment f : fragments) {
						// The class must match exactly, so an instance of a subclass is not
						// reused.
						if (f.getClass() == tab.clazz) {
							fragment = (ScrollTabHolderFragment) f;
							break;
						}
					}
				}
				if (fragment == null) {
					// newInstance needs an accessible no-argument constructor; if it fails, the
					// exception is printed and that slot stays null.
					fragment = (ScrollTabHolderFragment) tab.clazz
							.newInstance();
				}
				tabFragments[tab.tabIndex] = fragment;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only fragments handed out after this call receive the holder; set it before the pager asks
	 * for pages.
	 */
	public void setScrollTabHolder(OnScrollTabHolderListener scrollTabHolder) {
		this.scrollTabHolder = scrollTabHolder;
	}

	public ScrollTabHolderFragment getTabFragment(int pos) {
		final ScrollTabHolderFragment fragment = tabFragments[pos];
		// put replaces any earlier entry at the same position.
		fragmentCache.put(pos, fragment);
		if (scrollTabHolder != null) {
			fragment.setScrollTabHolder(scrollTabHolder);
		}
		return fragment;
	}

	public SparseArrayCompat<OnScrollTabHolderListener> getFragmentCache() {
		return fragmentCache;
	}

	@Override
	public Fragment getItem(int position) {
		return getTabFragment(position);
	}

	@Override
	public int getCount() {
		return PageAdapterTab.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		PageAdapterTab tab = PageAdapterTab.fromTabIndex(position);
		// A position with no tab, or a tab whose resId is 0, gets an empty title.
		int resourceId = tab != null ? tab.resId : 0;
		return resourceId != 0 ? context.getText(resourceId) : "";
	}

	/**
	 * Returns the same value as getCount.
	 */
	public int tabCount() { 
		return PageAdapterTab.values().length;
	}
}
