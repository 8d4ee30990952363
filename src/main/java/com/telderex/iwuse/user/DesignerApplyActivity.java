/*
 * Introduces the designer application with a full-width illustration and an apply button. Apply
 * starts DesignerOneStepActivity for a result. When that step returns RESULT_OK, this screen
 * finishes too, so the user returns past the whole application flow.
 */
package com.telderex.iwuse.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;

import inject.ViewInjector;

/**
 * 申请成为设计师界面
 *
 */

public class DesignerApplyActivity extends BaseActivity
{

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.sdv_introdution)
    private SimpleDraweeView introImage;
    @ViewInject(R.id.btn_apply)
    private Button applyButton;
    /**
     * Request code that onActivityResult checks to recognise the return from the first application
     * step.
     */
    private static final int REQUEST_DESIGNER_ONE_STEP = 999;

    @Override
    public void initData()
    {

    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_designer_apply);
        ViewInjector.inject(this);
        this.titleView.setText(R.string.txt_todesigner_title);

        WindowManager wm = this.getWindowManager();

        // 屏幕宽
        int width = wm.getDefaultDisplay().getWidth();
        FrescoUtils.loadResourceImage(introImage, R.drawable.apply_designer_introduction, FrescoUtils.FrescoDisplayType.RES);

        // The expression cancels to 750/2262, about 0.33, on any screen. On a 1080-pixel-wide
        // screen the image is about 3257 pixels tall, always in a fixed 750:2262 shape.
        float ratio = width / (width / 750f * 2262f);
        introImage.setAspectRatio(ratio);

    }

    @OnClick({R.id.iv_back, R.id.btn_apply})
    public void handeClickListener(View paramView)
    {
        switch (paramView.getId())
        {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_apply:
                startActivityForResult(new Intent(this, DesignerOneStepActivity.class), REQUEST_DESIGNER_ONE_STEP);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled returns keep this screen open.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                //处理流程二
                case REQUEST_DESIGNER_ONE_STEP:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
