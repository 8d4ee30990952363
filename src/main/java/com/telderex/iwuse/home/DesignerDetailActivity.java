/*
 * Shows one designer's profile header above a tabbed ViewPager and slides that header up as the
 * current tab's list scrolls. onCreate injects views, registers on the greenrobot EventBus and
 * asks designerService for the detail by the DesignerId extra. The screen is then filled in
 * onEventMainThread as ResultEvents arrive, and those events also drive the follow state. Each
 * page reports scrolling through the OnScrollTabHolderListener callbacks onScroll and
 * onHeaderScroll, and the activity translates the header, clamped at minTranslation. Below
 * Honeycomb the translation is posted to the header as a Runnable instead of being set directly,
 * and pendingTranslation keeps the last value for page switches.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.sina.OnScrollTabHolderListener;
import com.telderex.iwuse.common.widget.sina.PagerSlidingTabStrip;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.general.BrowseImageActivity;
import com.telderex.iwuse.home.adapter.InspirationPagerAdapter;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import animation.ViewPropertyHelper;
import app.home.event.ResultEvent;
import inject.ViewInjector;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DesignerDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, OnScrollTabHolderListener {

	/**
	 * Build.VERSION.SDK is the API level as a string, so it is parsed before the compare. This is
	 * true only below API 11, and then every header move takes the posted-Runnable path.
	 */
	public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

	public DesignerDetailActivity activity;

	/**
	 * Starts as a placeholder holding only the id (see loadDesigner) and is replaced by the loaded
	 * object when the detail event arrives; click handlers read it in either state.
	 */
	public Designer designer;

	private PagerSlidingTabStrip tabStrip;

	private ViewPager viewPager;

	private InspirationPagerAdapter pagerAdapter;

	/**
	 * The view moved by translationY. It is looked up in initTabs, so nothing may touch it before
	 * that runs.
	 */
	LinearLayout header;

	// 头部高度
	private int maxHeaderHeight;

	/**
	 * Most negative translationY the header may take; onScroll clamps with Math.max, so the header
	 * never slides further up than this.
	 */
	private int minTranslation;

	@ViewInject(R.id.rl_title_bar)
	private RelativeLayout titleBar;

	@ViewInject(R.id.tv_detail)
	private TextView detailText;

	@ViewInject(R.id.iv_right)
	private ImageView rightIcon;

	@ViewInject(R.id.ll_level)
	private LinearLayout levelLayout;

	@ViewInject(R.id.iv_bg_designer)
	private SimpleDraweeView bgImage;

	@ViewInject(R.id.iv_shadow)
	private ImageView shadowImage;

	@ViewInject(R.id.iv_headimg)
	private SimpleDraweeView headImage;

	@ViewInject(R.id.tv_designer_name)
	private TextView nameText;

	@ViewInject(R.id.itv_place)
	private ImageTextView placeView;

	@ViewInject(R.id.tv_attention)
	private TextView attentionText;

	@ViewInject(R.id.ll_attention)
	private LinearLayout attentionLayout;

	@ViewInject(R.id.iv_has_attention)
	private ImageView hasAttentionIcon;

	/**
	 * Taken from the last intent's DesignerId extra, 0 when the extra is absent; the share link
	 * falls back to it.
	 */
	private int designerId;

	/**
	 * Local follow flag, flipped on each attention click before the service answers and reset from
	 * the server value when the follow-state event arrives.
	 */
	private boolean attended = false;

	/**
	 * Reused list, cleared and refilled with the avatar on each detail load and published as
	 * AppContext.browseImages.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_designer_detail);
		// Injection must run before initTabs, which calls setVisibility on the injected rightIcon.
		ViewInjector.inject(this);
		// Registered before the load request below so an event posted by that request can reach
		// this activity; paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		showLoading();
		// Header sizes are read before any scroll callback can use minTranslation or
		// maxHeaderHeight.
		initHeaderHeights();
		initTabs();
		titleBar.setOnTouchListener(new DesignerDetailTouchListener(this));

		loadDesigner(getIntent());

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Puts a placeholder Designer carrying only the id in place, so the detail button has an id
	 * before the response arrives, then asks designerService for the detail.
	 */
	private void loadDesigner(Intent intent) {
		// get designer
		designerId = intent.getIntExtra("DesignerId", 0);
		designer = new Designer();
		designer.id = designerId;
		AppContext.getInstance().designerService.loadSubDesignerDetail(designerId);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showLoading();
		FrescoUtils.loadResourceImage(bgImage, R.drawable.header_default_bk, FrescoUtils.FrescoDisplayType.RES);
		loadDesigner(intent);
	}

	/**
	 * Response of DataManager
	 * 
	 * @param result
	 */
	public void onEventMainThread(ResultEvent result) {
		switch (result.code) {
		case 131330: { // designer detail loaded
			hideLoading();
			designer = (Designer) result.data;
			FrescoUtils.loadThumbnail(headImage, designer.avatar, 3);
			// removeAll on itself empties the list, and the same list object stays published on
			// AppContext.
			imageUrls.removeAll(imageUrls);
			imageUrls.add(designer.avatar);
			AppContext.getInstance().browseImages = imageUrls;

			nameText.setText(designer.name);
			placeView.setText(designer.location);
			levelLayout.removeAllViews();
			// Draws five 30x30 px stars from the rating. For example, 3.5 gives full stars for
			// i=0..2 (i<3.5), a half star at i=3 (4>3.5 and 4==ceil(3.5)) and an empty star at
			// i=4. A whole 3.0 gives three full and two empty, since no i+1 both exceeds 3 and
			// equals ceil(3).
			for (int i = 0; i < 5; i++) {
				ImageView starImg = new ImageView(this);
				starImg.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
				levelLayout.addView(starImg);
				if (i + 1 > designer.rating && i + 1 == Math.ceil(designer.rating)) {
					starImg.setImageResource(R.drawable.icon_star_half);
				} else if (i < designer.rating) {
					starImg.setImageResource(R.drawable.icon_star_fill);
				} else {
					starImg.setBackgroundResource(R.drawable.icon_star_normal);
				}
			}
			// The background is the first space whose appType code is 1 and whose image is not
			// blank, sized to the display width; the break stops at that first hit.
			if (designer.settingSpaces.designerSpaces != null) {
				for (int i = 0; i < designer.settingSpaces.designerSpaces.size(); i++) {
					if (designer.settingSpaces.designerSpaces.get(i).appType.code == 1) {
						String imgUrl = designer.settingSpaces.designerSpaces.get(i).spaceImage;
						if (!StringUtils.isBlank(imgUrl)) {
							FrescoUtils.loadImageWithSize(bgImage, imgUrl, getWindowManager().getDefaultDisplay().getWidth());
							break;
						}
					}
				}
			}
			// The follow state is requested only after the detail, since the request takes the
			// loaded Designer; its answer comes back as the follow-state case below.
			AppContext.getInstance().designerService.getDesignerFavoriteId(designer);
		}
			break;
		// A failed load shows a long toast and closes the screen.
		case 131353: { // loading the designer detail failed
			new ToastHelper(this).show(R.string.get_data_fail, Toast.LENGTH_LONG);
			finish();
		}
			break;
		// Only the look is reset here; attended was already cleared by the click handler.
		case 131335: { // attention cancelled
			attentionText.setCompoundDrawables(null, null, null, null);
			hasAttentionIcon.setVisibility(View.GONE);
			attentionText.setText(getString(R.string.add_attention));
			attentionText.setTextColor(getResources().getColor(R.color.green));
			attentionLayout.setBackgroundResource(R.drawable.about_btn_bg3);
		}
			break;
		// Switches the pager to PAGE_TAB2, and the page change then runs onPageSelected as a swipe
		// would.
		case 131360: { // switch to the second tab
			viewPager.setCurrentItem(PageAdapterTab.PAGE_TAB2.tabIndex);

		}
			break;

		case 131336: { // attention state loaded

			// A favoriteId above 0 counts as followed. When no one is logged in, the unfollowed
			// look is shown whatever the value.
			int favoriteId = (Integer) result.data;
			designer.favoriteId = favoriteId;
			if (AppConfig.isLogin) {
				if (favoriteId > 0) {
					attended = true;

					hasAttentionIcon.setVisibility(View.VISIBLE);
					attentionText.setText(getString(R.string.had_attention));
					attentionText.setTextColor(getResources().getColor(R.color.white));
					attentionLayout.setBackgroundResource(R.drawable.about_btn_bg2);
				} else {
					attended = false;
					hasAttentionIcon.setVisibility(View.GONE);
					attentionText.setText(getString(R.string.add_attention));
					attentionText.setTextColor(getResources().getColor(R.color.green));
					attentionLayout.setBackgroundResource(R.drawable.about_btn_bg3);
				}
			} else {
				attended = false;
				hasAttentionIcon.setVisibility(View.GONE);
				attentionText.setText(getString(R.string.add_attention));
				attentionText.setTextColor(getResources().getColor(R.color.green));
				attentionLayout.setBackgroundResource(R.drawable.about_btn_bg3);
			}
		}
			break;
		case 131334: { // attention added
			// A null payload leaves the look unchanged; otherwise the payload must be an Integer.
			if (result.data != null) {
				int favoriteId = (Integer) result.data;
				designer.favoriteId = favoriteId;
				hasAttentionIcon.setVisibility(View.VISIBLE);
				attentionText.setText(getString(R.string.had_attention));
				attentionText.setTextColor(getResources().getColor(R.color.white));
				attentionLayout.setBackgroundResource(R.drawable.about_btn_bg2);
			}
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Last header scroll reported by onHeaderScroll; computeScrollY adds it for the first row, and
	 * onScroll checks it against resetPending.
	 */
	int scrollOffset = 0;

	/**
	 * When this is set and scrollOffset is 0, the next onScroll is consumed without moving the
	 * header; every onScroll on the current page clears it.
	 */
	boolean resetPending;

	/**
	 * Last clamped translation on the legacy path, applied by scrollUpTask and read by
	 * onPageSelected instead of the header's Y.
	 */
	int pendingTranslation;

	/**
	 * InitTabs
	 */
	private void initTabs() {
		rightIcon.setVisibility(View.VISIBLE);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.show_tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		header = (LinearLayout) findViewById(R.id.header);
		pagerAdapter = new InspirationPagerAdapter(getSupportFragmentManager(), this, viewPager);

		pagerAdapter.setScrollTabHolder(this);
		// An offscreen limit equal to the tab count keeps every page's fragment alive, so each
		// page's scroll holder is still there when onPageSelected looks it up.
		viewPager.setOffscreenPageLimit(pagerAdapter.getTabCount());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorColorResource(R.color.green);
		tabStrip.setUnderlineColorResource(R.color.transparent);
		tabStrip.setTextColorResource(R.color.black);
		tabStrip.setViewPager(viewPager);
	}

	private void initHeaderHeights() {
		maxHeaderHeight = getResources().getDimensionPixelSize(R.dimen.designer_max_header_height);
		// minTranslation = -(max - title) + title = 2*title - max; for example, max 300 px and
		// title 50 px give -200.
		minTranslation = -(getResources().getDimensionPixelSize(R.dimen.designer_max_header_height)
				- getResources().getDimensionPixelSize(R.dimen.titlebar_height))
				+ getResources().getDimensionPixelSize(R.dimen.titlebar_height);
	}

	@OnClick({ R.id.iv_back, R.id.iv_right, R.id.iv_headimg, R.id.tv_detail, R.id.ll_attention })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // back
			finish();
			break;
		case R.id.iv_right: // share
			// An avatar without an http or https prefix gets IMAGE_URL_BASE prepended, so "a.jpg"
			// becomes IMAGE_URL_BASE + "a.jpg". An empty or non-http share link is replaced by
			// DESIGNER_URL_BASE + designerId.
			if (designer != null) {
				String imageUrl = designer.avatar;
				if (imageUrl != null && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
					imageUrl = AppConfig.IMAGE_URL_BASE + imageUrl;
				}

				String url = designer.shareLink;
				if (StringUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
					url = AppConfig.DESIGNER_URL_BASE + designerId;
				}
				ActionLog actionLog = new ActionLog();
				actionLog.designerId = designerId;
				actionLog.action = "SHARE_DESIGNER";
				UmengHelper.share(this, designer.name, url, imageUrl, designer.location, actionLog);
			}
			break;
		case R.id.iv_headimg:
			Intent intent = new Intent(this, BrowseImageActivity.class);
			intent.putExtra("type", "0");
			startActivity(intent);
			break;
		case R.id.tv_detail:
			Intent detailIntent = new Intent(this, DesignerSubDetailActivity.class);
			// Uses designer.id, which the placeholder already holds, so this also works before the
			// detail arrives.
			detailIntent.putExtra("DesignerId", designer.id);
			startActivity(detailIntent);
			break;
		case R.id.ll_attention:
			// Logged-out users are sent to login. Otherwise the flag flips at once, and the look
			// follows when the added or cancelled event arrives.
			if (!AppConfig.isLogin) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				startActivity(loginIntent);
			} else {
				if (!attended) {
					AppContext.getInstance().designerService.collectDesigner(designer);
					attended = true;
				} else {
					AppContext.getInstance().designerService.uncollectDesigner(designer);
					attended = false;
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UmengHelper.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		tabStrip.onPageScrolled(arg0, arg1, arg2);

	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);
		// Looks up the newly shown page's holder by position and passes it the header's current
		// bottom edge, so that page's list can line up with the moved header.
		OnScrollTabHolderListener currentHolder = pagerAdapter.getScrollTabHolders().valueAt(position);

		if (isLegacySdk) {
			// The legacy path uses pendingTranslation instead of reading the header's Y.
			currentHolder.adjustScroll(header.getHeight() + pendingTranslation);
		} else {
			currentHolder.adjustScroll((int) (header.getHeight() + ViewPropertyHelper.getY(header)));
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		tabStrip.onPageScrollStateChanged(arg0);

	}

	/**
	 * Left empty: the activity is registered as a holder only to receive scroll reports, and the
	 * pages do the adjusting.
	 */
	@Override
	public void adjustScroll(int scrollY) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

		// Scroll reports from any page other than the current one are ignored, so offscreen pages
		// cannot move the header.
		if (viewPager.getCurrentItem() == pagePosition) {

			if (scrollOffset == 0 && resetPending) {

				resetPending = false;
			} else {

				resetPending = false;

				int scrollY = computeScrollY(view);

				// The translation is minus the list scroll, clamped; for example, scrollY 520 with
				// minTranslation -200 gives max(-520, -200) = -200.
				int translation = Math.max(-scrollY, minTranslation);

				if (isLegacySdk) {
					pendingTranslation = translation;
					header.post(scrollUpTask);
				} else {
					ViewPropertyHelper.setTranslationY(header, translation);
				}
			}
		}
	}

	/**
	 * Estimates the list's scroll from its first visible row. Row 0 gives -top plus scrollOffset
	 * and row 1 gives -top. Later rows count rows 0 and 1 together as maxHeaderHeight and each
	 * further row as the first visible child's height. For example, pos 4, top -20, height 100 and
	 * maxHeaderHeight 300 give 20 + 200 + 300 = 520. A list with no children gives 0.
	 */
	public int computeScrollY(AbsListView view) {
		int pos = view.getFirstVisiblePosition();

		View firstVisChild = view.getChildAt(0);
		if (firstVisChild != null) {

			int top = firstVisChild.getTop();

			if (pos == 0) {
				return -top + scrollOffset;
			} else if (pos == 1) {
				return -top;
			} else {
				return -top + ((pos - 2) * firstVisChild.getHeight()) + maxHeaderHeight;
			}
		}
		return 0;
	}

	// Applies the header translation posted on pre-Honeycomb devices
	Runnable scrollUpTask = new Runnable() {
		@Override
		public void run() {
			ViewPropertyHelper.setTranslationY(header, pendingTranslation);
		}
	};

	/**
	 * Legacy counterpart for onHeaderScroll; it reads scrollOffset when the task runs, not when it
	 * was posted.
	 */
	Runnable scrollDownTask = new Runnable() {
		@Override
		public void run() {
			ViewPropertyHelper.setTranslationY(header, -scrollOffset);
		}
	};

	@Override
	public void onHeaderScroll(boolean rawY, int scrollY, int pagePosition) {

		if (viewPager.getCurrentItem() == pagePosition) {

			scrollOffset = scrollY;

			if (isLegacySdk) {
				header.post(scrollDownTask);
			} else {
				ViewPropertyHelper.setTranslationY(header, -scrollY);
			}
		}
	}
}
