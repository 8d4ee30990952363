/*
 * Screen that shows comment tabs in a ViewPager under a scrolling tab indicator, with pages
 * supplied by CommentTabAdapter. After the views are injected, initViews sets the indicator's bar
 * and tab text colors and links the indicator and pager through IndicatorViewPager. Every result
 * from another activity first goes to UmengHelper. Only a successful result with request code 3100
 * is forwarded over EventBus, as two TaggedValue messages carrying the same Intent.
 */
package com.telderex.iwuse.memvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.UmengHelper;

import app.comment.ui.CommentTabAdapter;
import app.holder.TaggedValue;
import app.indicator.TabTextStyle;
import de.greenrobot.event.EventBus;

import inject.ViewInjector;

public class MyShoppingCommentActivity extends BaseFragmentActivity {

	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.moretab_indicator)
	private ScrollIndicatorView indicator;
	@ViewInject(R.id.moretab_viewPager)
	private ViewPager viewPager;

	private IndicatorViewPager indicatorViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shopping_comment);
		
		// Injection must come first, because initViews dereferences the injected titleView,
		// indicator and viewPager.
		ViewInjector.inject(this);
		initViews();

	}

	private void initViews() {
		titleView.setText(R.string.usercenter_shopping_comment);

		indicator.setScrollBar(new ColorBar(this, R.color.color_main_FF0183, 5));
		// 状态颜色变化
		indicator.setOnTransitionListener(new TabTextStyle().setColorRes(this, R.color.color_main_FF0183, R.color.color_gray_82898d));
		// The pager keeps two pages on each side of the current one alive instead of recreating
		// them when swiping.
		viewPager.setOffscreenPageLimit(2);
		// The indicator and pager must both be configured before this wrapper links them and the
		// adapter fills both.
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		CommentTabAdapter adapter = new CommentTabAdapter(getSupportFragmentManager(), this);
		indicatorViewPager.setAdapter(adapter);
	}

	@OnClick({ R.id.iv_back })
	public void back(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// UmengHelper sees every result, including cancelled ones and other request codes, before
		// the result code is checked here.
		UmengHelper.onActivityResult(this, requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3100: {
				// The same Intent is posted twice, each time in a newly built TaggedValue: first
				// with count 0, then with count 1.
				TaggedValue msg = new TaggedValue(655378, data);
				msg.count = 0;
				EventBus.getDefault().post(msg);
				
				msg = new TaggedValue(655378, data);
				msg.count = 1;
				EventBus.getDefault().post(msg);

				break;
			}
			}
		}
	}

}
