/*
 * Static explanation screen: onCreate sets the layout, injects the views and then sets the title
 * from a string resource. The only action is the back button, which finishes the activity.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;

import inject.ViewInjector;

public class BuyExplainActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_explain);

        // Must come before initTitle, because titleText stays null until the injector fills it.
        ViewInjector.inject(this);

        initTitle();
    }

    private void initTitle() {
        titleText.setText(R.string.setting_explain);
    }

    @OnClick(value = { R.id.iv_back })
    public void handeClickListener(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void initData() {

    }

}
