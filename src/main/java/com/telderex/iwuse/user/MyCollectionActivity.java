/*
 * Shows the user's favourites as two pages, CollectionWorksFragment at page 0 and
 * CollectionProductFragment at page 1, in a CustomViewPager with setSwipeEnabled(false), so pages
 * change through the two tab labels. initViews wires the tabs and creates the pager adapter, which
 * also registers itself as the page-change listener; initCursor then sizes the underline cursor
 * from the screen width and attaches the adapter. On each page selection the adapter recolours the
 * tabs and slides the cursor by half a screen, using currentPage as the previous page. A
 * UserTaskEvent with code 331781 returns RESULT_OK with a value chosen by currentPage and closes
 * the activity.
 */
package com.telderex.iwuse.user;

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
import com.telderex.iwuse.common.widget.CustomViewPager;
import com.telderex.iwuse.user.view.CollectionProductFragment;
import com.telderex.iwuse.user.view.CollectionWorksFragment;

import de.greenrobot.event.EventBus;

import inject.ViewInjector;
import event.UserTaskEvent;

/**
 * 我的收藏夹界面
 */
public class MyCollectionActivity extends BaseFragmentActivity {
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    /**
     * Underline under the selected tab; its horizontal position after the first layout comes from
     * TranslateAnimation with fill-after, not from its layout params.
     */
    private ImageView cursorView;
    private TextView tab1View;
    private TextView tab2View;
    private CustomViewPager viewPager;
    /**
     * Cursor shift in pixels between the two tabs, set to half the screen width in initCursor.
     */
    private int cursorOffset;
    private CollectionPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Page selected last; onPageSelected reads it to choose the animation direction before
     * overwriting it, and the 331781 event reads it to choose the result value.
     */
    private int currentPage = 0;
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_collection);
        LogUtils.info(TAG, "onCreate");
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);
        // initViews must run first: initCursor uses cursorView, viewPager and pagerAdapter, which
        // initViews assigns.
        initViews();
        initCursor();
    }

    private void initViews() {
        titleView.setText("收藏夹");

        tab1View = (TextView) findViewById(R.id.tvHomeTab1);
        tab1View.setOnClickListener(new TabClickListener(0));

        tab2View = (TextView) findViewById(R.id.tvHomeTab2);
        tab2View.setOnClickListener(new TabClickListener(1));

        cursorView = (ImageView) findViewById(R.id.cursor);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setSwipeEnabled(false);
        fragmentManager = getSupportFragmentManager();
        // The adapter constructor calls viewPager.setOnPageChangeListener, so viewPager must be
        // assigned before this line.
        pagerAdapter = new CollectionPagerAdapter(fragmentManager);
    }

    private void initCursor() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Cursor is half a screen minus 48 px, and the 24 px left margin centres it under the
        // first tab; e.g. on a 1080 px screen it is 492 px wide starting at 24, leaving 24 px on
        // each side within the 540 px tab.
        int cursorWidth = screenWidth / 2 - 48;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cursorWidth, 4);
        params.setMargins(0 + 24, 0, 0, 0);
        cursorView.setLayoutParams(params);

        // Moving by half a screen puts the cursor at the same 24 px inset under the second tab,
        // e.g. 24 to 564 on a 1080 px screen.
        cursorOffset = screenWidth / 2;

        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
        viewPager.setCurrentItem(currentPage);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
    }

    @OnClick({R.id.iv_back})
    public void back(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only moves the pager; the change reaches the adapter's onPageSelected, which handles tab
     * colours and the cursor.
     */
    public class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 作品和商品适配器
     */
    private class CollectionPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fragmentManager;

        /**
         * Also makes itself the pager's page-change listener, so creating this adapter replaces
         * any listener set before it.
         */
        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call instantiates a fresh fragment by class name; a position other than 0 or 1
            // would return null, which getCount of 2 keeps from being asked.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (null == fragment) {
                        fragment = Fragment.instantiate(MyCollectionActivity.this, CollectionWorksFragment.class.getName());
                    }
                    break;
                case 1:
                    if (null == fragment) {
                        fragment = Fragment.instantiate(MyCollectionActivity.this, CollectionProductFragment.class.getName());
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages; getItem, onPageSelected and the half-screen cursor all assume
            // this count.
            return 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    // Colours and the cursor change only on a real move from page 1; reselecting
                    // page 0 leaves animation null, so nothing moves.
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
                        tab1View.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                        tab2View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    }
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    if (currentPage == 0) {
                        // Slides the cursor right by cursorOffset, e.g. from 0 to 540 px on a 1080
                        // px screen.
                        animation = new TranslateAnimation(0, cursorOffset, 0, 0);
                        tab1View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                        tab2View.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                    }
                    break;
            }
            // Stored after the direction was chosen from the old value, so the next selection
            // animates from here.
            currentPage = position;
            if (animation != null) {
                // Fill-after keeps the cursor at the end position, since the translation does not
                // move its layout.
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursorView.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code) {
            case 331781:
                Bundle bundle = new Bundle();
                //收藏 作品栏目为0表示是作品收藏，1表示商品收藏
                if (currentPage==0){
                    // Under key "date" the works tab gives 4115 and the products tab 4114; with
                    // currentPage outside 0 and 1 the bundle stays empty.
                    bundle.putInt("date", 4115);
                }else if (currentPage==1){
                    bundle.putInt("date", 4114);
                }
                // The extras are added to the intent that started this activity; setResult comes
                // before finish so the caller receives them.
                setResult(RESULT_OK,getIntent().putExtras(bundle));
                finish();
                break;
        }
    }
}
