/*
 * Search entry screen. On creation it asks productService for hot keywords and search adverts,
 * then fills a keyword grid, an advert list and a list of suggested keywords as results arrive on
 * EventBus. Tapping the search icon with non-blank text posts ServiceEvent 262181 carrying the
 * text. This activity subscribes to that code too, so it finishes itself once the event is
 * delivered. Typing and key presses in the input go to SearchTextWatcher and SearchKeyListener,
 * which are given this activity.
 */
package com.telderex.iwuse.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.product.adapter.AssociateAdapter;
import com.telderex.iwuse.product.adapter.SearchAdverAdapter;

import event.ServiceEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 搜索页面
 *
 */
public class SearchActivity extends BaseActivity {
	@ViewInject(R.id.et_input)
	EditText searchInput;//输入框
	private SearchAdverAdapter creativeAdapter;
	/**
	 * The same list instance is held by creativeAdapter, so it is changed in place rather than
	 * replaced.
	 */
	private ArrayList<Creative> creatives;//搜索广告词
	@ViewInject(R.id.lv_associate)
	 private ListView associateListView;
	@ViewInject(R.id.nsgv_hot_search)
	private NoScrollGridView hotSearchGrid;
	@ViewInject(R.id.lv_adver)
	private CreativeProductListView adverListView;
	@ViewInject(R.id.iv_back)
	private ImageView backButton;
	@ViewInject(R.id.iv_right)
	private ImageView searchButton;
	@ViewInject(R.id.sv_adver)
	private ScrollView adverScrollView;
	@ViewInject(R.id.ll_associate)
	private LinearLayout associateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewInjector.inject(this);
		// Registered before the two loads so their response events reach onEventMainThread.
		EventBus.getDefault().register(this);
		initViews();
		AppContext.getInstance().productService.loadHotSearchKeywords();
		AppContext.getInstance().productService.loadSearchAdver();
	}

	/**
	 * Builds the advert adapter over the empty creatives list and attaches the input listeners.
	 * The lists are filled later by events.
	 */
	private void initViews() {
		creatives = new ArrayList<Creative>();
		creativeAdapter = new SearchAdverAdapter(this, creatives);
		adverListView.setAdapter(creativeAdapter);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}

	@OnClick({R.id.iv_back,R.id.iv_right,R.id.tv_back})
	public void handeClickListener(View view) {
		// The click is handled only when StringUtils.isFastClick() returns false; otherwise it is
		// dropped.
		if(!StringUtils.isFastClick()){
			switch (view.getId()) {
			case R.id.iv_back:
			case R.id.tv_back:
				finish();
				break;
			case R.id.iv_right:
				// Trimmed, so input made only of spaces counts as empty and shows the reminder
				// toast instead of searching.
				String searchText = searchInput.getText().toString().trim();
				if (!"".equals(searchText)) {
					// Posted to every subscriber of ServiceEvent, including this activity, whose
					// case 262181 then calls finish().
					EventBus.getDefault().post(new ServiceEvent(262181,searchText));
				} else {
					new ToastHelper(this).show(R.string.search_input_remind, Toast.LENGTH_LONG);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Adapter for the hot keyword grid. Each cell shows one keyword, keeps it as the view's tag,
	 * and gets a new HotWordClickListener on every bind.
	 */
	class HotSearchAdapter extends BaseAdapter {
		Context context;
		private ArrayList<String> keywords;
		public HotSearchAdapter(Context context,ArrayList<String> keywords) {
			this.context = context;
			this.keywords = keywords;
		}
		@Override
		public int getCount() {
			return keywords.size();
		}
		@Override
		public Object getItem(int position) {
			return keywords.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position,View view,ViewGroup parent) {
			if (view == null) {
				// Views are inflated only when none is recycled. Recycled views are rebound with
				// the new position's keyword.
				view = LayoutInflater.from(context).inflate(R.layout.item_product_hot_search_new,null);
			}
			TextView keywordText = (TextView) view.findViewById(R.id.tv_keyword);
			keywordText.setText(keywords.get(position));
			view.setTag(keywords.get(position));
			view.setOnClickListener(new HotWordClickListener(this));
			return view;
		}
	}

	/**
	 * 处理搜索结果
	 *
	 * @param event 事件
	 */
	public void onEventMainThread(ServiceEvent event) {
		switch (event.code) {
			case 262180:
				ArrayList<String> associateKeywords = (ArrayList<String>) event.data;
				// An empty list hides the whole associate area instead of showing an empty list.
				if (associateKeywords.size() > 0) {
					// A new adapter is built for every result, so the list always shows only the
					// latest keywords.
					AssociateAdapter adapter = new AssociateAdapter(this, associateKeywords);
					associateListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					associateLayout.setVisibility(View.VISIBLE);
				} else {
					associateLayout.setVisibility(View.GONE);
				}
				break;
			case 262167:
				ArrayList<Creative> creativeList = (ArrayList<Creative>) event.data;
				// Removing the list from itself empties it while keeping the instance the adapter
				// holds. The new adverts are then added and the adapter is told to redraw.
				creatives.removeAll(creatives);
				creatives.addAll(creativeList);
				creativeAdapter.notifyDataSetChanged();
				break;
			case 262166:
				ArrayList<String> hotWordList = (ArrayList<String>) event.data;
				HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(this, hotWordList);
				hotSearchGrid.setAdapter(hotSearchAdapter);
				hotSearchAdapter.notifyDataSetChanged();
				break;
			// Reached from this screen's own search post, which closes the search page.
			case 262181:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no event is delivered while the activity is
		// being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onSetupViews() {
		
	}
}
