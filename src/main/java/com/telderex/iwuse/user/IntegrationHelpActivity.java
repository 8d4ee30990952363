/*
 * Help screen for integration points. onCreate registers on EventBus and asks userService to load
 * the help content. The reply arrives as code 332033 carrying an Integration object, whose
 * receiveDesc and useDesc strings are rendered as HTML into the "get" and "use" text views.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.user.model.Integration;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

public class IntegrationHelpActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(R.id.tv_integration_get)
	private TextView integrationGetView;
	@ViewInject(R.id.tv_integration_use)
	private TextView integrationUseView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_integration_help);
		LogUtils.e(TAG, "onCreate");
		ViewInjector.inject(this);
		// Registration happens before the load request, so the reply can be delivered to
		// onEventMainThread.
		EventBus.getDefault().register(this);
		
		titleView.setText(R.string.integration_help);
		AppContext.getInstance().userService.loadIntegrationHelp();
	}
	
	@OnClick({R.id.iv_back})
	public void handeClickListener(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
	
	@Override
	public void initData() {
	}
	
	public void onEventMainThread(UserTaskEvent msg) {
		switch (msg.code) {
		case 332033://返回成功
			// When the reply has no data, both views keep their layout defaults.
			if(msg.data!=null){
				Integration integration =(Integration)msg.data;
				// Html.fromHtml turns the markup in each description into styled text for the
				// TextView.
				integrationGetView.setText(Html.fromHtml(integration.receiveDesc));
				integrationUseView.setText(Html.fromHtml(integration.useDesc));
			}
			break;

		default:
			break;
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
		super.onDestroy();
		// Unregistering ends delivery of help replies after the activity is destroyed.
		EventBus.getDefault().unregister(this);
	}
	
}
