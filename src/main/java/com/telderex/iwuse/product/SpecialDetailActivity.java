/*
 * Shows one special: a header image taken from the launching intent's extras, then a paged product
 * list fetched through the product service. The service answers asynchronously through EventBus,
 * so onCreate registers this activity before initViews sends the first request, and onDestroy
 * unregisters it. onRefresh, onLoadMore and one MessageEvent code set the shared isRefresh flag
 * and the request offset before each load. handleResponse reads that flag to choose between
 * replacing and appending. The share button builds a title and two URLs from the intent values and
 * the last response, shares them, and reports the share to the server.
 */
package com.telderex.iwuse.product;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.pinterestlistview.xlistview.XListView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.ShareRecord;
import com.telderex.iwuse.product.adapter.SpecialProductAdapter;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductListContent;
import com.telderex.iwuse.product.model.ProductQuery;

import de.greenrobot.event.EventBus;
import app.advert.event.MessageEvent;
import event.ServiceEvent;
import api.ApiResponse;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * 专场详情页面
 */
public class SpecialDetailActivity extends FragmentActivity implements XListView.XListViewListener{
	@ViewInject(R.id.list_view)
	private XListView listView;
	@ViewInject(R.id.iv_right)
	private ImageView shareIcon;
	@ViewInject(R.id.tv_title)
	private TextView titleView;

	private ArrayList<ProductItem> items = null;
	private String specialUrl;
	private String specialName;
	private String thumbUrl;
	/**
	 * Defaults to 0 when the intent carries no productSpecialId, and that value then goes into the
	 * request and the share record.
	 */
	private int specialId;
	private ProductQuery request = new ProductQuery();
	private SpecialProductAdapter adapter;
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_detail);
		ViewInjector.inject(this);
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		//显示“分享”按钮
		shareIcon.setVisibility(View.VISIBLE);
		//获取页面显示需要的值
		specialName = getIntent().getStringExtra("productSpecialName");
		specialId = getIntent().getIntExtra("productSpecialId", 0);
		specialUrl = getIntent().getStringExtra("productSpecialUrl");
		//设置页面标题
		titleView.setText(specialName);
		// The banner is added as a top view of the list, so it sits above the product rows.
		View view = LayoutInflater.from(this).inflate(R.layout.single_drawee_view, null);
		SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
		FrescoUtils.displayImage(draweeView, specialUrl);
		listView.addTopView(view);
		adapter = new SpecialProductAdapter(this);
		adapter.setItems(items);
		listView.setListAdapter(adapter);
		
		// The first load keeps the request's default offset, so it fetches the opening page.
		request.specialId = specialId;
		//默认加载数据
		AppContext.getInstance().productService.loadSpecialDetail(request);
	}

	public void onEventMainThread(ServiceEvent event) {
		switch (event.code) {
		// Only this ServiceEvent code is handled here, and it routes to handleResponse; every
		// other code is ignored.
		case 262192:
			handleResponse(event);
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(MessageEvent event) {
		switch (event.code) {
		case 1048849:
			// Does the same as onRefresh: it resets to the first page and replaces the list when
			// the answer arrives.
			isRefresh = true;
			request.offset = 0;
			AppContext.getInstance().productService.loadSpecialDetail(request);
			break;
		default:
			break;
		}
	}

	/**
	 * 分享与返回按钮点击
	 * 
	 * @param v
	 */
	@OnClick( { R.id.iv_right, R.id.btn_back })
	public void back(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_right:
			//分享标题最多取前20个字符
			String specialName = "";
			if (!StringUtils.isEmpty(this.specialName)) {
				specialName = this.specialName;
			}
			// Trims the title to 20 characters, so a 25-character name is shared as its first 20.
			if (!specialName.equals("") && specialName.length() > 20) {
				specialName = specialName.substring(0, 20);
			}
			// The field itself is overwritten, so later taps see the already-prefixed value; for
			// example "a.jpg" becomes AppConfig.IMAGE_HOST + "a.jpg".
			if (!specialUrl.startsWith("http://")) {
				specialUrl = AppConfig.IMAGE_HOST + specialUrl;
			}
			if (StringUtils.isBlank(thumbUrl) || !thumbUrl.startsWith("http://")) {
				thumbUrl = AppConfig.SPECIAL_SHARE_URL + specialId;
			}
			UmengHelper.share(this, specialName, thumbUrl, specialUrl, specialName);
			//上传服务器分享次数
			ShareRecord shareParam = new ShareRecord();
			shareParam.targetId = specialId;
			shareParam.type = "SHARE_SPECIAL";
			AppContext.getInstance().creativeService.uploadShare(shareParam);
			break;
		}
	}

	/**
	 * 处理返回数据
	 * 
	 * @param event
	 */
	private void handleResponse(ServiceEvent event) {
		ApiResponse response = (ApiResponse) event.data;
		if (response.statusCode != 200) {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			if (isRefresh) {
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
				// Rolls back the step onLoadMore already took, so the next load-more asks for the
				// same page again: offset 0 went to 20 (pageSize 20), the request failed, and the
				// offset returns to 0.
				request.offset = request.offset - request.pageSize;
			}
		} else {
			ProductListContent specialContent = (ProductListContent) response.data;
			// The field now holds only the latest page, not the accumulated list.
			items = specialContent.products;
			thumbUrl = specialContent.shareUrl;
			// Compares totalCount with this page's size alone: totalCount 15 with 15 returned
			// turns load-more off, while 45 with 20 returned keeps it on.
			if ((specialContent.totalCount <= items.size()) || (items.size() == 0)) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			if (isRefresh) {
				listView.stopRefresh();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			} else {
				listView.stopLoadMore();
				adapter.addItems(items);
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled, and none triggers any action.
		return true;
	}

	/**
	 * 页面刷新
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		request.offset = 0;
		AppContext.getInstance().productService.loadSpecialDetail(request);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		isRefresh = false;
		// The offset advances before the request is sent; handleResponse undoes the step if the
		// request fails.
		request.offset = request.offset + request.pageSize;
		AppContext.getInstance().productService.loadSpecialDetail(request);
	}
}
