/*
 * Shows the user's messages on three pages, MessageCommentFragment, MessageLikeFragment and
 * MessageNotiFragment, in a CustomViewPager with setSwipeEnabled(false), so pages change through
 * the three tab layouts. initViews wires the tabs, creates the pager adapter that also listens for
 * page changes, clears the app-wide unread flag and count, and posts ResultEvent 132100;
 * initCursor then sizes the underline cursor to a third of the screen and attaches the adapter. On
 * each selection the adapter recolours all three tab labels, hides the badge of the chosen tab and
 * slides the cursor between positions derived from the tab width. UserTaskEvents with codes 329993
 * and 330000 show the badges on tabs two and three.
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
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CustomViewPager;
import com.telderex.iwuse.user.view.MessageCommentFragment;
import com.telderex.iwuse.user.view.MessageLikeFragment;
import com.telderex.iwuse.user.view.MessageNotiFragment;

import app.home.event.ResultEvent;

import de.greenrobot.event.EventBus;

import inject.ViewInjector;
import event.UserTaskEvent;

/**
 * 消息列表界面
 */
public class NewMessageListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.lay_tab1)
    private RelativeLayout tab1Layout;
    @ViewInject(R.id.lay_tab2)
    private RelativeLayout tab2Layout;
    @ViewInject(R.id.lay_tab3)
    private RelativeLayout tab3Layout;
    /**
     * Badge on the second tab, shown by event 329993 and hidden again when that tab is selected.
     */
    @ViewInject(R.id.iv_tab2)
    private ImageView tab2Badge;
    /**
     * Badge on the third tab, shown by event 330000 and hidden again when that tab is selected.
     */
    @ViewInject(R.id.iv_tab3)
    private ImageView tab3Badge;

    private ImageView cursorView;
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private CustomViewPager viewPager;
    /**
     * Width used for the step math in onPageSelected, tabWidth - 32; the view's own layout width
     * is tabWidth - 64.
     */
    private int cursorWidth;
    private MessagePagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Half the gap between tabWidth and cursorWidth; with the values set in initCursor it is 16 px
     * on any screen.
     */
    private int cursorOffset=0;
    private int currentPage = 0;

    /**
     * Both are set in initCursor and are zero before it runs.
     */
    int screenWidth=0;
    int tabWidth=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_message_list);
        LogUtils.info(TAG, "onCreate");
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);
        // initViews must run first: initCursor uses cursorView, viewPager and pagerAdapter, which
        // initViews assigns.
        initViews();
        initCursor();
    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setText("我的消息");

        tab1View = (TextView) findViewById(R.id.tvHomeTab1);
        tab1Layout.setOnClickListener(new TabClickListener(0));

        tab2View = (TextView) findViewById(R.id.tvHomeTab2);
        tab2Layout.setOnClickListener(new TabClickListener(1));

        tab3View = (TextView) findViewById(R.id.tvHomeTab3);
        tab3Layout.setOnClickListener(new TabClickListener(2));

        cursorView = (ImageView) findViewById(R.id.cursor);

        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(3);//设置缓存页面
        viewPager.setSwipeEnabled(false);
        fragmentManager = getSupportFragmentManager();
        // The adapter constructor calls viewPager.setOnPageChangeListener, so viewPager must be
        // assigned before this line.
        pagerAdapter = new MessagePagerAdapter(fragmentManager);

        // Opening this screen resets the app-wide unread flag and count and posts ResultEvent
        // 132100 for other subscribers; this activity does not handle ResultEvent itself.
        AppContext.getInstance().hasMessages = false;
        AppContext.getInstance().messageCount=0;
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.code = 132100;
        EventBus.getDefault().post(resultEvent);
    }

    private void initCursor() {
        screenWidth= getWindowManager().getDefaultDisplay().getWidth();
        // Integer division: e.g. a 1080 px screen gives 360 px per tab.
        tabWidth=screenWidth/3;

        // The drawn cursor is tabWidth - 64 px wide with a 36 px left margin, e.g. 296 px starting
        // at 36 on a 1080 px screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth - 64, 4);
        params.setMargins(24+12, 0, 0, 0);
        cursorView.setLayoutParams(params);
        // cursorWidth of tabWidth - 32 makes cursorOffset exactly 16, e.g. 328 and 16 when
        // tabWidth is 360.
        cursorWidth=tabWidth-32;
        cursorOffset=(tabWidth-cursorWidth)/2;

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
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
        // Pairs with the register in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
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
     * Only moves the pager; the adapter's onPageSelected handles colours, badges and the cursor.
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
     * 消息页面适配器
     */
    private class MessagePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private FragmentManager fragmentManager;

        /**
         * Also makes itself the pager's page-change listener, so creating this adapter replaces
         * any listener set before it.
         */
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call instantiates a fresh fragment by class name; a position above 2 would
            // return null, which getCount of 3 rules out.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (null == fragment) {
                        fragment = Fragment.instantiate(NewMessageListActivity.this, MessageCommentFragment.class.getName());
                    }
                    break;
                case 1:
                    if (null == fragment) {
                        fragment = Fragment.instantiate(NewMessageListActivity.this, MessageLikeFragment.class.getName());
                    }
                    break;
                case 2:
                    if (null == fragment) {
                        fragment = Fragment.instantiate(NewMessageListActivity.this, MessageNotiFragment.class.getName());
                    }
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;
            // One tab step is cursorWidth plus twice cursorOffset, which equals tabWidth; e.g. 328
            // + 2 * 16 = 360 on a 1080 px screen, so offsetTwo is 720.
            int offset=cursorOffset*2+cursorWidth;
            int offsetTwo=offset*2;
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    tab1View.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                    tab2View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    tab3View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    // The start point is the old tab's translation, so each case branches on
                    // currentPage before it is overwritten; reselecting the same tab leaves
                    // animation null and the cursor where it was.
                    if (currentPage == 1) {
                        animation = new TranslateAnimation(offset, 0, 0, 0);
                    }else if (currentPage == 2){
                        animation = new TranslateAnimation(offsetTwo, 0, 0, 0);
                    }
                    break;
                case 1:
                    // Selecting the tab hides its badge until another 329993 event shows it again.
                    tab2Badge.setVisibility(View.GONE);
                    viewPager.setCurrentItem(1);
                    tab1View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    tab2View.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                    tab3View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    if (currentPage == 0) {
                        // From tab one the slide starts at cursorOffset, e.g. 16 to 360 on a 1080
                        // px screen.
                        animation = new TranslateAnimation(cursorOffset, offset, 0, 0);
                    }else if (currentPage == 2){
                        animation = new TranslateAnimation(offsetTwo, offset, 0, 0);
                    }
                    break;
                case 2:
                    // Selecting the tab hides its badge until another 330000 event shows it again.
                    tab3Badge.setVisibility(View.GONE);
                    viewPager.setCurrentItem(2);
                    tab1View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    tab2View.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    tab3View.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                    if (currentPage == 0) {
                        // From tab one to tab three, e.g. 16 to 720 on a 1080 px screen.
                        animation = new TranslateAnimation(cursorOffset, offsetTwo, 0, 0);
                    }else if (currentPage == 1){
                        animation = new TranslateAnimation(offset, offsetTwo, 0, 0);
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

    /**
     * Badges are only shown here and hidden in onPageSelected when their tab is chosen; tab one
     * has no badge and other codes are ignored.
     */
    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code) {
            //第二个标签的新消息标记
            case 329993:
                tab2Badge.setVisibility(View.VISIBLE);
                break;
            //第三个标签的新消息标记
            case 330000:
                tab3Badge.setVisibility(View.VISIBLE);
                break;
        }
    }
}
