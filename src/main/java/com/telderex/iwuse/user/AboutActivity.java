/*
 * Shows the about screen: once the layout is set and the views are injected, it fills in the title
 * and a version line built from the app's version name, and the back button closes it.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;

import inject.ViewInjector;

/**
 * 关于: a plain page with the title and the app's version; only the back button is handled.
 */
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.tv_version)
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Injection has to come after setContentView so that the annotated ids can be found in the
        // inflated layout; the two setText calls below depend on those fields.
        ViewInjector.inject(this);

        titleText.setText(R.string.usercenter_about);
        // The app's version name fills the placeholder in about_version.
        versionText.setText(getString(R.string.about_version, StringUtils.getVersionName(this)));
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
}
