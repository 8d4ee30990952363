/*
 * Displays the designer agreement as a static page under a title bar; the only interaction is the
 * back button, which closes the page.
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

public class DesignerAgreementActivity extends BaseActivity
{

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @Override
    public void initData()
    {

    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_designer_agreement);
        ViewInjector.inject(this);
        this.titleView.setText(R.string.designer_agreement_title_bar);

    }

    @OnClick({R.id.iv_back})
    public void handeClickListener(View paramView)
    {
        // Any id other than the back button falls to default and leaves the page open.
        switch (paramView.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
