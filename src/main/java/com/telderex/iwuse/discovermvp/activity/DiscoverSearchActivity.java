/*
 * Shows a two-page search screen: a ViewPager holds a tag-search fragment and a user-search
 * fragment, which the user switches by swiping or by tapping the two tab labels, while an
 * indicator cursor slides between the two halves of the screen. onCreate injects the annotated
 * views, then initViews builds the listeners and the adapter, and setupIndicator sizes the cursor
 * and attaches the adapter, so initViews must run first. The search box feeds SearchTextWatcher
 * and SearchEditorActionListener. Those listeners read currentTab, isSearching and searchEdit
 * directly from this activity and post search requests on the EventBus.
 */
package com.telderex.iwuse.discovermvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.discovermvp.fragment.SearchTagsFragment;
import com.telderex.iwuse.discovermvp.fragment.SearchUserFragment;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import discoverpresenter.TagsPresenterImpl;
import inject.ViewInjector;

/**
 * Tag搜索界面
 */
public class DiscoverSearchActivity extends BaseFragmentActivity implements DiscoverSearchView {
    /** TAG搜索栏 */
    @ViewInject(R.id.lay_search)
    private LinearLayout searchLayout;

    /** TAG搜索栏Back按钮 */
    @ViewInject(R.id.iv_back)
    private ImageView backIcon;

    /** TAG搜索栏Cancel文字 */
    @ViewInject(R.id.tv_search_cancel)
    private TextView cancelText;

    /** 搜索栏 */
    @ViewInject(R.id.et_search)
    CustomEditText searchEdit;

    /** 标签页指示条位移 */
    private int indicatorOffset;

    /** 标签页指示条 */
    private ImageView cursor;

    /** Tab1 */
    private TextView tagsTab;

    /** Tab2 */
    private TextView userTab;

    /** ViewPager适配器 */
    private SearchPagerAdapter pagerAdapter;

    /** ViewPager */
    private ViewPager viewPager;

    /** FragmentManager */
    private FragmentManager fragmentManager;

    /** Tag搜索Presenter */
    private discoverpresenter.TagsPresenter presenter;

    /** 当前选中的Tab页 */
    int currentTab = 0;

    /** 搜索状态切换 */
    boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_discover_search);
        LogUtils.log(tag, "onCreate");
        // Must run before initViews, which dereferences the injected fields backIcon, cancelText,
        // searchLayout and searchEdit.
        ViewInjector.inject(this);
        initViews();
        // Runs after initViews because it uses cursor, viewPager and pagerAdapter, which are
        // created there.
        setupIndicator();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        presenter = new TagsPresenterImpl(this);
        // Reuses the shared header: the back arrow is hidden and the Cancel text is shown, and
        // back handles its click.
        backIcon.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);

        tagsTab = (TextView) findViewById(R.id.tvHomeTab1);
        // Each tab listener only moves the pager; colours and the cursor are updated in
        // onPageSelected, so a tap and a swipe go through the same path.
        tagsTab.setOnClickListener(new TabClickListener(0));
        userTab = (TextView) findViewById(R.id.tvHomeTab2);
        userTab.setOnClickListener(new TabClickListener(1));
        cursor = (ImageView) findViewById(R.id.cursor);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of 2 keeps both fragments attached while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new SearchPagerAdapter(fragmentManager);
        // Both listeners access searchEdit, currentTab and isSearching directly, so those fields
        // must stay package-visible.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * 初始化切换动画指示
     */
    private void setupIndicator() {
        // 获取分辨率宽度
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        int screenW = display.getWidth();
        // Cursor width is half the screen minus 24 px on each side; a 1080 px screen gives 540 -
        // 48 = 492 px, drawn 4 px tall with a 24 px left margin.
        int lineWidth = screenW / 2 - 24 * 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lineWidth, 4);
        lp.setMargins(24, 0, 0, 0);
        cursor.setLayoutParams(lp);
        // The cursor moves by one tab width, half the screen (540 px on a 1080 px screen), so it
        // keeps the same 24 px inset under the second tab.
        indicatorOffset = screenW / 2;
        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
        // currentTab starts at 0, so the tags page shows first; onPageSelected compares against
        // this value to choose the animation direction.
        viewPager.setCurrentItem(currentTab);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtils.log(tag, "onDestroy");
        presenter.destroy();
    }

    /**
     * Bound to the Cancel text only; the switch has no other case, so any other id does nothing.
     */
    @OnClick(R.id.tv_search_cancel)
    public void back(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tag, product and works results are not rendered by this activity, so these view callbacks
     * are empty.
     */
    @Override
    public void onTagsLoaded(UserPageQuery tags) {

    }

    @Override
    public void onProductsLoaded(ProductSpecialQuery products) {

    }

    @Override
    public void onWorksLoaded(WorksPage result) {

    }

    /**
     * Maps a tab label to its pager page: 0 for the tags tab and 1 for the user tab, as set in
     * initViews.
     */
    public class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Supplies the two search fragments and also acts as the page-change listener that recolours
     * the tabs and slides the cursor.
     */
    private class SearchPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fragmentManager;

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            // Registering in the constructor means viewPager must already be assigned when the
            // adapter is created.
            viewPager.setOnPageChangeListener(this);
            fragmentManager = fm;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // animation stays null when the selected page equals currentTab, so selecting the same
            // page again neither animates nor recolours.
            Animation animation = null;
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    if (currentTab == 1) {
                        // Going from page 1 to page 0 slides the cursor from x = indicatorOffset
                        // back to 0 (540 to 0 px on a 1080 px screen); the selected tab gets the
                        // main colour and the other tab turns gray.
                        animation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
                        tagsTab.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                        userTab.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    }
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    if (currentTab == 0) {
                        animation = new TranslateAnimation(0, indicatorOffset, 0, 0);
                        tagsTab.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                        userTab.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                    }
                    break;
            }
            // Assigned after the switch, because the switch needs the previous value to pick the
            // direction.
            currentTab = position;

            if (animation != null) {
                // fillAfter keeps the cursor at the animation's end, since its layout params still
                // place it under the first tab.
                animation.setFillAfter(true);
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }
        }

        /**
         * Creates a new fragment by class name on each call; only positions 0 and 1 produce one,
         * and getCount limits positions to those two.
         */
        @Override
        public Fragment getItem(int position) {
            Class<?> clazz;
            Fragment fragment = null;
            switch (position) {
                case 0:
                    clazz = SearchTagsFragment.class;
                    if (fragment == null) {
                        fragment = Fragment.instantiate(DiscoverSearchActivity.this, clazz.getName());
                    }
                    break;
                case 1:
                    clazz = SearchUserFragment.class;
                    if (fragment == null) {
                        fragment = Fragment.instantiate(DiscoverSearchActivity.this, clazz.getName());
                    }
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Clears isSearching so the editor listener accepts the next search, then hides the soft
     * keyboard for the window of the focused view.
     */
    @Override
    public void hideKeyboard() {
        isSearching = false;
        InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
