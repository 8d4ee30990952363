/*
 * Two-tab screen for adding follows: a ViewPager shows ConcernUserFragment and HotUserFragment,
 * two tab labels switch pages on click, and an underline cursor slides between the two halves of
 * the screen. initViews must run before initPager. It finds the views and creates the adapter,
 * whose constructor registers the adapter as the pager's page-change listener; initPager then
 * sizes the cursor and attaches the adapter. onPageSelected keeps currentTab, the tab colours and
 * the cursor animation in step, so tab clicks and swipes share one path.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.homemvp.fragment.ConcernUserFragment;
import com.telderex.iwuse.homemvp.fragment.HotUserFragment;

import de.greenrobot.event.EventBus;
import inject.ViewInjector;

public class ConcernListActivity extends BaseFragmentActivity implements MarkerInterface {
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    private ImageView cursorView;
    private TextView tab1Text;
    private TextView tab2Text;
    /**
     * Distance in pixels the cursor moves between tabs: half the screen width, set in initPager.
     */
    private int cursorOffset;
    /**
     * Tab the cursor currently sits under (0 or 1); onPageSelected compares against it to choose
     * the animation direction.
     */
    private int currentTab = 0;

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private ConcernPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_concern_list);
        LogUtils.debug(TAG, "onCreate");
        ViewInjector.inject(this);

        initViews();
        initPager();
    }

    private void initViews() {
        titleText.setText("添加关注");

        tab1Text = (TextView) findViewById(R.id.tvHomeTab1);
        tab1Text.setOnClickListener(new TabClickListener(0));
        tab2Text = (TextView) findViewById(R.id.tvHomeTab2);
        tab2Text.setOnClickListener(new TabClickListener(1));

        cursorView = (ImageView) findViewById(R.id.cursor);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 2 keeps both pages alive, since there are only two.
        viewPager.setOffscreenPageLimit(2);

        fragmentManager = getSupportFragmentManager();
        // Must come after viewPager is found, because the adapter's constructor calls
        // viewPager.setOnPageChangeListener.
        pagerAdapter = new ConcernPagerAdapter(fragmentManager);
    }

    private void initPager() {
        // The cursor is half the screen wide minus 48 px and inset 24 px from the left, so it is
        // centred under the first tab. On a 1080 px screen this gives a 492 px bar starting at x =
        // 24 and a 540 px offset.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int cw = width / 2 - 48;
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(cw, 4);
        lp1.setMargins(24, 0, 0, 0);
        cursorView.setLayoutParams(lp1);
        this.cursorOffset = width / 2;

        viewPager.setAdapter(pagerAdapter);

        viewPager.invalidate();
        // Selects the page held in currentTab, which is 0 at start.
        viewPager.setCurrentItem(currentTab);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
    }

    @OnClick({R.id.iv_back})
    public void back(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Supplies the two fragments and also handles page changes. Because it registers itself in its
     * constructor, it can only be created after viewPager is assigned.
     */
    private class ConcernPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fragmentManager;

        public ConcernPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
            this.fragmentManager = fm;
        }

        /**
         * Creates a new fragment by class name on each call: position 0 gives ConcernUserFragment,
         * position 1 gives HotUserFragment, and any other position returns null.
         */
        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    if (fragment == null) {
                        fragment = Fragment.instantiate(ConcernListActivity.this, ConcernUserFragment.class.getName());
                    }
                    break;

                case 1:
                    if (fragment == null) {
                        fragment = Fragment.instantiate(ConcernListActivity.this, HotUserFragment.class.getName());
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the positions that getItem handles.
            return 2;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        /**
         * Moves the cursor and swaps the tab colours only when the selected page differs from
         * currentTab. Going from 1 to 0 slides from cursorOffset back to 0, and going from 0 to 1
         * slides from 0 to cursorOffset; selecting the same page again builds no animation.
         */
        @Override
        public void onPageSelected(int i) {
            Animation animation = null;
            switch (i) {
                case 0:
                    viewPager.setCurrentItem(0);
                    switch (currentTab) {
                        case 0:
                            break;
                        case 1:
                            animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
                            tab1Text.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                            tab2Text.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                            break;
                    }
                    break;

                case 1:
                    viewPager.setCurrentItem(1);
                    switch (currentTab) {
                        case 1:
                            break;
                        case 0:
                            animation = new TranslateAnimation(0, cursorOffset, 0, 0);
                            tab1Text.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                            tab2Text.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                            break;
                    }
                    break;
            }
            // Updated after the switch, because the switch needs the previous tab to choose the
            // direction.
            currentTab = i;
            if (animation != null) {
                // setFillAfter keeps the cursor drawn at the animation's end point while its
                // layout position stays at the left margin, which is why the return animation
                // starts from cursorOffset.
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursorView.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Selects the page whose index it was created with; when that changes the page, onPageSelected
     * updates the colours and the cursor.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

}
