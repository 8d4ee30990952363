/*
 * Shows a picked image inside a crop layout so the user can cut out a head image, and offers
 * confirm and cancel buttons. onCreate builds the crop view and both buttons in code on top of the
 * layout container. It then measures the image file named by the uri extra without decoding its
 * pixels and derives a sample size from the screen width. Finally it starts ClipHeadBitmapTask to
 * decode the image with those options. ClipHeadSaveListener and ClipHeadCancelListener handle the
 * two buttons, and each receives this activity.
 */
package com.telderex.iwuse.user;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.crop.ClipImageLayout;

import inject.ViewInjector;

public class ClipHeadImaActivity extends BaseActivity
{


    @ViewInject(R.id.lay_Image)
    private RelativeLayout layImage;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    ClipImageLayout cropView;


    /**
     * Cache path derived from HeadPhototActivity's class name rather than this class's name,
     * computed once per instance.
     */
    final String cachePath = FileUtils.getCachePath(HeadPhototActivity.class.getName());
    /**
     * Read from the type extra, defaulting to 0.
     */
    private int clipType = 0;
    private Button ensureButton;
    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_head_ima);
        ViewInjector.inject(this);
        this.titleView.setText(R.string.user_clip_image);

        // Treated as a file path, because it is passed straight to BitmapFactory.decodeFile.
        String uri = this.getIntent().getStringExtra("uri");
        clipType = this.getIntent().getIntExtra("type", 0);
        if (clipType == 1)
        {
        }

        // The crop layout fills the container, and the buttons added afterwards are drawn above
        // it.
        cropView = new ClipImageLayout(ClipHeadImaActivity.this, null, 1.0F);
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        layImage.addView(cropView, param1);

        // The button is 100dp wide, sits 10dp above the bottom edge and is pinned bottom-left; the
        // cancel button mirrors this on the right.
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(StringUtils.dip2px(ClipHeadImaActivity.this, 100.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        param2.setMargins(0, 0, 0, StringUtils.dip2px(ClipHeadImaActivity.this, 10.0F));
        param2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        ensureButton = new Button(ClipHeadImaActivity.this);
        ensureButton.setText(R.string.ensure);
        ensureButton.setOnClickListener(new ClipHeadSaveListener(ClipHeadImaActivity.this));
        layImage.addView(ensureButton, param2);


        RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(StringUtils.dip2px(ClipHeadImaActivity.this, 100.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        param3.setMargins(0, 0, 0, StringUtils.dip2px(ClipHeadImaActivity.this, 10.0F));
        param3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        param3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        cancelButton = new Button(ClipHeadImaActivity.this);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new ClipHeadCancelListener(ClipHeadImaActivity.this));
        layImage.addView(cancelButton, param3);

        Display currentDisplay = ClipHeadImaActivity.this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        currentDisplay.getSize(point);
        int screenW = point.x;
        int screenH = point.y;

        // 按屏幕宽度计算图片的采样率
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, so the full image is never loaded
        // just to measure it.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, opts);
        int srcHeight = opts.outHeight;
        int srcWidth = opts.outWidth;
        int inSampleSize = 1;
        // Both dimensions are compared with the screen width, and the larger one is divided by it
        // using integer division. A 3000x4000 image on a 1080-wide screen gives 4000/1080 = 3,
        // while a 1000x600 image keeps a sample size of 1.
        if (srcHeight > screenW || srcWidth > screenW)
        {
            if (srcWidth > srcHeight)
            {
                inSampleSize = srcWidth / screenW;
            }
            else
            {
                inSampleSize = srcHeight / screenW;
            }
        }
        opts.inSampleSize = inSampleSize;
        // Turning bounds-only decoding off lets the task reuse these options for the real decode
        // at the chosen sample size.
        opts.inJustDecodeBounds = false;
        new ClipHeadBitmapTask(ClipHeadImaActivity.this, uri, opts).execute("");
    }

    @Override
    public void initData()
    {

    }


    @OnClick({R.id.iv_back})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                // Only the back button sets RESULT_CANCELED; every id that reaches this method
                // finishes the activity.
                setResult(Activity.RESULT_CANCELED);
                break;
        }
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

}
