/*
 * Lists creative works that match either a search keyword or a style, paging through
 * CreativeService. The intent chooses the mode: a non-empty "type" extra means keyword search,
 * otherwise style_id and style_name are read. initView sends the first page request. Replies
 * arrive as code 131081 in onEventMainThread, which replaces the list while refreshing is true and
 * appends to it otherwise, moving offset on by pageSize each time. refreshing starts true and
 * onLoadMore clears it.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.home.adapter.CreativeAdapter;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;

import app.home.designer.CreativeService;
import app.home.event.ResultEvent;
import helper.PageHelper;
import app.media.ScrollListenerProvider;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CreativeScreenActivity extends BaseActivity implements AbsListView.OnScrollListener, PullToRefreshLayout.OnPullRefreshListener {

	@ViewInject(R.id.lv_creative)
	private CustomListView listView;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.refresh_view)
	private PullToRefreshLayout refreshLayout;

	private CreativeAdapter adapter;

	private ScrollListenerProvider scrollListenerProvider;

	/** 滚动监听监听 */
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Backing list shared with the adapter. It is changed in place and followed by
	 * notifyDataSetChanged, so the adapter sees every change.
	 */
	private ArrayList<Creative> creatives = new ArrayList<Creative>();

	/** 创意商品服务 */
	private CreativeService service = AppContext.getInstance().creativeService;

	private PageHelper pageHelper;

	private boolean loading;

	private Handler handler = new Handler();

	CreativePage query = new CreativePage();

	/**
	 * Start index of the next page. It grows by pageSize (10) with each reply, so after two
	 * replies a load-more asks for pageIndex 20.
	 */
	int offset = 0;
	private int pageSize = 10;

	private int styleId = 0;
	private String styleName = "";

	/**
	 * True makes the next 131081 reply replace the list and finish the pull-down; false makes it
	 * append and finish the load-more.
	 */
	boolean refreshing = true;
	String logTag = FileUtils.getExtension(getClass().getName());
	private int unusedCount = 0;

	private int type = 0;
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creative_screen);
		LogUtils.info(TAG, "onCreate");
		EventBus.getDefault().register(this);
		ViewInjector.inject(this);
		initView();
	}

	@Override
	public void initData() {

	}

	private void initView() {
		Intent it = getIntent();
		if (!StringUtils.isEmpty(it.getStringExtra("type"))) {
			// parseInt throws NumberFormatException on non-numeric text. Only type 1 sends the
			// keyword in the query below, while the adapter gets -1 in place of a style id.
			type = Integer.parseInt(it.getStringExtra("type"));
			keyword = it.getStringExtra("keyword");
			titleText.setText("\"" + keyword + "\"相关创意");
			adapter = new CreativeAdapter(CreativeScreenActivity.this, creatives, -1, getWindowManager().getDefaultDisplay().getWidth());
		} else {
			// Without a "type" extra, style_id has to hold a number; a missing extra makes
			// parseInt(null) throw NumberFormatException.
			styleId = Integer.parseInt(it.getStringExtra("style_id"));
			styleName = it.getStringExtra("style_name");
			titleText.setText("\"" + styleName + "\"相关创意");
			adapter = new CreativeAdapter(CreativeScreenActivity.this, creatives, styleId, getWindowManager().getDefaultDisplay().getWidth());
		}
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		refreshLayout.setOnRefreshListener(this);
		listView.setPullDownEnabled(true);
		listView.setPullUpEnabled(true);

		query.pageIndex = offset;
		query.pageSize = pageSize;

		if (type == 1) {
			query.keyword = keyword;
		} else {
			query.tagId = styleId;
			query.styleName = styleName;
		}
		// The first page request goes out here rather than in onResume, so coming back to this
		// screen does not reload it.
		showLoading();
		service.loadMatchingCreatives(query);
		pageHelper = ImageUtils.getPageHelper(CreativeScreenActivity.this);
		// Only a subclass that implements ScrollListenerProvider takes this branch, and its
		// listener replaces the scroll listener set above.
		if (this instanceof ScrollListenerProvider) {
			ScrollListenerProvider l = (ScrollListenerProvider) this;
			listView.setOnScrollListener(l.getScrollListener());
			listView.setOnTouchListener(l.getTouchListener());
			scrollListener = l.getScrollListener();
		}
		if (scrollListenerProvider != null) {
			listView.setOnScrollListener(scrollListenerProvider.getScrollListener());
			listView.setOnTouchListener(scrollListenerProvider.getTouchListener());
		}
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
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		LogUtils.info(TAG, "onDestroy");
	}

	@OnClick(R.id.iv_back)
	public void back(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(ResultEvent result) {
		LogUtils.info(TAG, "onEventMainThread:" + result.code);
		hideLoading();
		switch (result.code) {
		case 131081:
			LogUtils.info(TAG, "EVENTTYPE_CREATIVE");
			// A refresh drops the old items before the new page is added. A load-more keeps them
			// and appends.
			if (refreshing) {
				refreshLayout.refreshFinish();
				creatives.removeAll(creatives);
			} else {
				refreshLayout.loadMoreFinish();
			}
			// offset moves forward on every reply, including one whose data is null.
			offset += pageSize;
			if(result.data != null){
				creatives.addAll((ArrayList<Creative>) result.data);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		LogUtils.info(TAG, "onRefresh");
		// The refresh runs through CreativeScreenRefreshTask, posted on the main-thread handler
		// with a 10 ms delay.
		handler.postDelayed(new CreativeScreenRefreshTask(this), 10);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		LogUtils.info(TAG, "onRefresh->offset=" + offset);
		// Marks the next reply as an append and requests the page that starts at the current
		// offset.
		refreshing = false;
		query.pageIndex = offset;
		AppContext.getInstance().creativeService.loadMatchingCreatives(query);
	}

}
