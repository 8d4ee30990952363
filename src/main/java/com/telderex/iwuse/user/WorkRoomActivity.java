/*
 * Shows a designer's room: a header with background, avatar, name, star rating and fan count,
 * above a tabbed ViewPager whose pages are lists. The designer is read from AppContext when the
 * screen is created. Page lists report their scrolling through OnScrollTabHolderListener. onScroll
 * and onHeaderScroll move the shared header by translating it, or on old SDKs by storing
 * currentScroll and posting a runnable to the header. onPageSelected tells the newly shown page
 * where the header sits so that its list lines up. EventBus codes 329488 and 329489 report a save
 * result with a toast.
 */
package com.telderex.iwuse.user;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.sina.OnScrollTabHolderListener;
import com.telderex.iwuse.common.widget.sina.PagerSlidingTabStrip;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.user.adapter.UserTabPagerAdapter;

import animation.ViewPropertyHelper;
import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import inject.ViewInjector;

public class WorkRoomActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
    OnScrollTabHolderListener {

    /**
     * This is parsed from the legacy SDK string. Below API 11 views have no translationY, so
     * header moves go through runnables posted to the header instead.
     */
    public static final boolean isOldSdk = Integer.valueOf(Build.VERSION.SDK) < 11;

    @ViewInject(R.id.rl_title_bar)
    private RelativeLayout titleBar;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.iv_bg_designer)
    private SimpleDraweeView bgImage;

    @ViewInject(R.id.iv_shadow)
    private ImageView shadowImage;

    @ViewInject(R.id.iv_headimg)
    private SimpleDraweeView headImage;

    @ViewInject(R.id.tv_designer_name)
    private TextView nameView;

    @ViewInject(R.id.ll_level)
    private LinearLayout levelLayout;

    @ViewInject(R.id.tv_fans_num)
    private TextView fansView;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private UserTabPagerAdapter pagerAdapter;
    /**
     * The header shared by all pages, moved as the current page's list scrolls.
     */
    LinearLayout header;

    public Designer designer;

    /**
     * Full header height in pixels, which getListScrollY adds once a list has scrolled past its
     * second row.
     */
    private int headerHeight;
    /**
     * Most negative header offset that onScroll allows; it is computed in initDimens.
     */
    private int minScrollY;
    private boolean scrollHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_work_room);
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);

        // AppContext must already hold the designer before this screen opens, since its fields are
        // read straight away.
        designer = AppContext.getInstance().designer;
        titleView.setText(R.string.work_room);
        // Dimensions are read and views bound first, because the pager and tabs use them.
        // setupTabs relies on the adapter that setupPager installs on the pager.
        initDimens();
        bindViews();
        setupPager();
        setupTabs();
        titleBar.setOnTouchListener(new WorkRoomTouchBlocker(this));
        FrescoUtils.loadThumbnail(headImage,designer.avatar,3);

        // The background comes from the first space with appType code 1 that has a non-empty
        // image. A relative path gets IMAGE_URL_BASE prepended, while http and https URLs are used
        // as they are. If no space qualifies, no background is loaded.
        if(designer.settingSpaces.designerSpaces!=null){
            for (int i = 0;i<designer.settingSpaces.designerSpaces.size();i++){
                if(designer.settingSpaces.designerSpaces.get(i).appType.code==1){
                   String url=designer.settingSpaces.designerSpaces.get(i).spaceImage;
                    if(!StringUtils.isEmpty(url)){
                        if(!url.startsWith("http://") && !url.startsWith("https://")){
                            url=AppConfig.IMAGE_URL_BASE+url;
                        }
                        FrescoUtils.loadImageWithSize(bgImage,url,getWindowManager().getDefaultDisplay().getWidth());
                        break;
                    }
                }
            }
        }
        nameView.setText(designer.name);
        levelLayout.removeAllViews();
        // Five stars are drawn. For example, a rating of 3.5 gives filled stars at i 0 to 2, a
        // half star at i 3 (4 > 3.5 and 4 == ceil(3.5)), and an empty star at i 4. A whole rating
        // such as 3 never produces a half star.
        for (int i = 0;i<5;i++){
            ImageView imageView = new ImageView(this);
            // 30 by 30 in raw pixels, not scaled for screen density.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
            levelLayout.addView(imageView);
            if (i + 1 > designer.rating
                    && i + 1 == Math.ceil(designer.rating)){
                imageView.setImageResource(R.drawable.icon_star_half);
            } else if (i < designer.rating){
                imageView.setImageResource(R.drawable.icon_star_fill);
            } else {
                // Empty stars are set as the background, while the filled and half stars are set
                // as the image.
                imageView.setBackgroundResource(R.drawable.icon_star_normal);
            }
        }

        String fansNumStr = String.format(getString(R.string.fans_num),
                designer.favoriteCount);
        fansView.setText(fansNumStr);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 329488 shows the save-success toast and reloads the current user's designer detail from
     * userService. 329489 only shows the failure toast.
     */
    public void onEventMainThread(UserTaskEvent message) {
        switch (message.code) {
            case 329488:
                new ToastHelper(this).show(
                        R.string.save_success, 1);
                AppContext.getInstance().userService.getDesignerDetail(AppContext.getInstance().currentUser.userId);
                break;
            case 329489:
                new ToastHelper(this).show(
                        R.string.save_fail, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching the screen while
        // it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void bindViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.show_tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        header = (LinearLayout) findViewById(R.id.header);
    }

    private void initDimens() {
        // minScrollY = -(H - T) + T = 2T - H, for header height H and title bar height T. For
        // example, H = 300 and T = 50 give -200, so onScroll never raises the header past -200.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.wookroom_max_header_height);
        minScrollY = -(getResources().getDimensionPixelSize(R.dimen.wookroom_max_header_height) - getResources()
                .getDimensionPixelSize(R.dimen.titlebar_height)) + getResources().getDimensionPixelSize(R.dimen.titlebar_height);
    }

    private void setupPager() {
        pagerAdapter = new UserTabPagerAdapter(getSupportFragmentManager(), this, viewPager);
        pagerAdapter.setScrollTabHolder(this);

        // The offscreen limit equals the tab count, so every page is kept alive instead of being
        // dropped and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.tabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void setupTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColorResource(R.color.green);
        tabStrip.setUnderlineColorResource(R.color.transparent);
        tabStrip.setTextColorResource(R.color.black);
        tabStrip.setViewPager(viewPager);
    }

    @OnClick({R.id.iv_back, 2131559178, 2131559191})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Pager callbacks are passed on to the tab strip so its indicator follows the swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.onPageSelected(position);
        // Every page fragment must implement OnScrollTabHolderListener. The new page is told where the
        // shared header sits (height plus its negative offset) so its list scroll lines up with
        // it.
        OnScrollTabHolderListener currentFragment = pagerAdapter.getFragmentCache().valueAt(position);
        // On old SDKs the stored currentScroll replaces the translation. For example, a 300 px
        // header raised by 120 px gives adjustScroll(180).
        if (isOldSdk) {
            currentFragment.adjustScroll(header.getHeight() + currentScroll);
        } else {
            currentFragment.adjustScroll((int) (header.getHeight() + ViewPropertyHelper.getTranslationY(header)));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabStrip.onPageScrollStateChanged(state);
    }

    @Override
    public void adjustScroll(int scrollY) {

    }

    /**
     * Only the page currently shown moves the header; scroll events from background pages are
     * ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (viewPager.getCurrentItem() == pagePosition) {
            if (scrollOffset == 0 && scrollHandled) {
                scrollHandled = false;
            } else {
                scrollHandled = false;
                // The list's scroll distance is negated into a header offset and clamped. With
                // minScrollY at -200, a list scrolled 80 px puts the header at -80, and one
                // scrolled 500 px stops it at -200.
                int scrollY = getListScrollY(view);
                scrollY = Math.max(-scrollY, minScrollY);
                if (isOldSdk) {
                    currentScroll = scrollY;
                    header.post(new WorkRoomScrollDownRunnable(this));
                } else {
                    ViewPropertyHelper.setTranslationY(header, scrollY);
                }

            }
        }

    }

    /**
     * The last header scroll reported by onHeaderScroll; getListScrollY adds it while the list's
     * first row is visible.
     */
    int scrollOffset = 0;

    // 由首个可见项的位置和偏移推算列表的滚动距离
    public int getListScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        // An empty list counts as not scrolled.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int scrollY = -top;
        // Rows 0 and 1 are measured from their own top. From row 2 on, the header height is added
        // plus the heights of the rows above, each taken to be as tall as the first visible child.
        // For example, headerHeight 300, row height 100, and first visible position 4 with top -30
        // give 30 + 300 + 200 = 530.
        if (firstVisiblePosition == 0) {
            scrollY = -top + scrollOffset;
        } else if (firstVisiblePosition == 1) {
            scrollY = -top;
        } else {
            scrollY = -top + headerHeight + (firstVisiblePosition - 2) * c.getHeight();
        }
        return scrollY;
    }

    /**
     * Header offset kept for old SDKs in place of translationY. onScroll sets it and
     * onPageSelected reads it.
     */
    int currentScroll = 0;
    @Override
    public void onHeaderScroll(boolean z, int scrollY, int pagerPosition) {
        if (viewPager.getCurrentItem() == pagerPosition) {
            // Unlike onScroll, this path does not clamp to minScrollY, so the header moves up by
            // exactly scrollY.
            scrollOffset = scrollY;
            if (isOldSdk) {
                header.post(new WorkRoomScrollUpRunnable(this));
            } else {
                ViewPropertyHelper.setTranslationY(header, -scrollY);
            }
        }

    }
}
