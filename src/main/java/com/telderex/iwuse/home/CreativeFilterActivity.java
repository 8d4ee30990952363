/*
 * Shows the fragment_creative layout and injects its lv_creative ListView. initView and initData
 * have empty bodies, so this screen sets no adapter and sends no requests.
 */
package com.telderex.iwuse.home;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;

import inject.ViewInjector;

public class CreativeFilterActivity extends BaseActivity {

	@ViewInject(R.id.lv_creative)
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_creative);
		ViewInjector.inject(this);
		initView();
	}

	@Override
	public void initData() {

	}

	private void initView() {

	}

}
