package com.telderex.iwuse.user;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;

import inject.ViewInjector;

/**
 * The terms of service the registration screen links to: a static page; back closes it.
 */
public class ServiceProtocolActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_protocol);
        ViewInjector.inject(this);
    }

    @OnClick({R.id.iv_back})
    public void handeClickListener(View view)
    {
        finish();
    }
}
