/*
 * Hosts a three-page ViewPager with tab labels and a sliding cursor under them. onAttach keeps the
 * activity, and onViewCreated finds the views and builds the pager adapter, which also registers
 * itself as the page change listener. onActivityCreated registers for EventBus events and calls
 * setupPager to size the cursor and bind the adapter. Every page change goes through
 * onPageSelected, which animates the cursor from the previous tab, records the new tab in the
 * static currentTab and reports it to the host when the host is a ScrollListenerProvider. Tab
 * clicks and two EventBus codes only move the pager, and the listener does the rest.
 */
package com.telderex.iwuse.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;

import app.media.ScrollListenerProvider;
import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Replaced on each initViews call.
     */
    private TabPagerAdapter pagerAdapter;

	/**
	 * 三个Tab对应的文本
	 */
	private TextView tabOne;
	private TextView tabTwo;
    private TextView tabThree;

	/**
	 * 底部的Tab文本上面的游标
	 */
	private ImageView cursor;
	/**
	 * 游标的宽度
	 */
	private int cursorWidth;
    /**
     * 游标点击位移
     */
    private int cursorOffset = 0;
	/**
	 * 显示页面的viewpager
	 */
	private ViewPager viewPager;

	/**
	 * The activity is stored in onAttach and used as the context in setupPager and when
	 * instantiating tab fragments.
	 */
	private Activity activity;

	/**
	 * 当前停留的页
	 */
	public static int currentTab = 0;

	public static HomeFragment newInstance() {
		
		return new HomeFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_home, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setupPager();
	}

	/**
	 * 初始化资源成员
	 *
	 * @param view
	 */
	private void initViews(View view) {
		tabOne = (TextView) view.findViewById(R.id.tvHomeTab1);
		tabOne.setOnClickListener(new TabClickListener(0));

		tabTwo = (TextView) view.findViewById(R.id.tvHomeTab2);
		tabTwo.setOnClickListener(new TabClickListener(1));

        tabThree = (TextView) view.findViewById(R.id.tvHomeTab3);
        tabThree.setOnClickListener(new TabClickListener(2));

		cursor = (ImageView) view.findViewById(R.id.cursor);

		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		// A limit of 3 covers every other page of the three, so no page fragment is dropped while
		// swiping.
		viewPager.setOffscreenPageLimit(3);
		// This must come after viewPager is found, because the adapter's constructor registers
		// itself on viewPager.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
	}

	/**
	 * 初始化导航，对ViewPager 、Cursor 进行处理 .
	 */
	private void setupPager() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Each tab gets a third of the screen; on a 1080-pixel-wide display the cursor is 360
		// pixels wide.
		int width = dm.widthPixels / 3;
		android.view.ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		lp.width = width;
		cursorWidth = width;
        // Since cursorWidth was just set to width, this is 0, so the per-tab step in
        // onPageSelected is exactly one cursor width.
        cursorOffset = (width - cursorWidth) / 2;

		viewPager.setAdapter(pagerAdapter);
		viewPager.invalidate();
        // The new cursor is drawn under tab 0, so selection restarts from tab 0 and
        // onPageSelected moves the cursor to the kept tab.
        int tab = currentTab;
        currentTab = 0;
        viewPager.setCurrentItem(tab);
        pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * 接收页面切换通知
	 */
	public void onEventMainThread(ResultEvent event) {
		LogUtils.debug(TAG, "onEventMainThread:" + event.code);
		switch (event.code) {
			case 131602: {
				// The pager moves to index 1, the DesignerFragment page, and onPageSelected then
				// animates the cursor.
				viewPager.setCurrentItem(1);
			} break;
			case 131603: {
				viewPager.setCurrentItem(0);
			} break;
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
        super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out); 
	}

	private void updateTabVisibility() {
		// This runs after onPageSelected has updated currentTab, so the values sent match the
		// newly selected page; hosts that are not a ScrollListenerProvider get nothing.
		if (getActivity() instanceof ScrollListenerProvider) {
			ScrollListenerProvider provider = (ScrollListenerProvider) getActivity();
			if (currentTab == 0) {
				provider.setScrollState(8);
				provider.setScrollOffset(0);
			} else if (currentTab == 1) {
				provider.setScrollState(0);
				provider.setScrollOffset(8);

			} else {
                provider.setScrollState(8);
                provider.setScrollOffset(8);
			}
		}
	}

	/**
	 * Supplies the three page fragments and also listens for page changes, so cursor movement and
	 * currentTab follow every selection, whatever caused it.
	 */
	private class TabPagerAdapter extends FragmentStatePagerAdapter
			implements ViewPager.OnPageChangeListener {
		private FragmentManager fragmentManager;

		public TabPagerAdapter(FragmentManager fm) {
			super(fm); 
			// Registering here means viewPager must be assigned before the adapter is created.
			viewPager.setOnPageChangeListener(this);
			fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int index) {
			Fragment tab = null;
			switch (index) {
				case 0: {
					// A fragment already in the child manager under the class-name tag is reused;
					// otherwise Fragment.instantiate builds a new one through its no-argument
					// constructor. An index outside 0 to 2 returns null, and getCount keeps the
					// pager from asking for one.
					tab = fragmentManager.findFragmentByTag(CreativeFragment.class.getName());
					if (tab == null) {
						tab = (CreativeFragment) CreativeFragment.instantiate(activity, CreativeFragment.class.getName());
					}
				} break;
				case 1: {
					tab = fragmentManager.findFragmentByTag(DesignerFragment.class.getName());
					if (tab == null) {
						tab = (DesignerFragment) DesignerFragment.instantiate(activity, DesignerFragment.class.getName());
					}
				} break;
				case 2: {
					tab = fragmentManager.findFragmentByTag(InspirationFragment.class.getName());
					if (tab == null) {
						tab = (InspirationFragment) InspirationFragment.instantiate(activity, InspirationFragment.class.getName());
					}
				} break;
			}
			return tab;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
 
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// This is one tab step in pixels. With the cursor a third of a 1080-pixel screen and
			// cursorOffset 0, offset is 360, so tab 2 sits at 720. Each TranslateAnimation moves
			// from the old tab's x to the new one's, relative to the cursor's own position under
			// tab 0.
			int offset = cursorWidth + 2 * cursorOffset;
            Animation animation = null;
            switch (index) {
                case 0:
                    viewPager.setCurrentItem(0);
                    if (currentTab == 1) {
                        animation = new TranslateAnimation(offset, 0, 0, 0);
                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(2 * offset, 0, 0, 0);
                    }
                    break;

                case 1:
                    viewPager.setCurrentItem(1);
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(cursorOffset,
                                offset, 0, 0);
                        /*
                         * 参数1、2 ： Current item的左坐标变化值
                         *
                         * 参数3、4 ： Current item的上坐标变化值
                         */
                    } else if (currentTab == 2) {
                        animation = new TranslateAnimation(2 * offset, offset, 0,
                                0);
                    }
                    break;

                case 2:
                    viewPager.setCurrentItem(2);
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(cursorOffset,
                                2 * offset, 0, 0);
                        /*
                         * 参数1、2 ： Current item的左坐标变化值
                         *
                         * 参数3、4 ： Current item的上坐标变化值
                         */
                    } else if (currentTab == 1) {
                        animation = new TranslateAnimation(offset, 2 * offset,
                                0, 0);
                    }
                    break;
            }
            // The new tab is recorded only after the start point was chosen from the previous
            // value; selecting the already-current tab leaves animation null and the cursor where
            // it is.
            currentTab = index;
            if (animation != null) {
                // Fill-after keeps the cursor drawn at its end position once the 300 ms animation
                // ends, because the view itself never moves.
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }
            updateTabVisibility();
		}
	}

	/**
	 * Each tab label gets its own listener with a fixed page index; the resulting page change
	 * reaches onPageSelected through the pager's listener.
	 */
	public class TabClickListener implements View.OnClickListener {

		private int tabIndex = 0;

		public TabClickListener(int i) {
			this.tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
	}
}
