/*
 * Full-screen image viewer: it reads a list of Works.Image and a start index from the launching
 * Intent and shows them in a paging HackyViewPager with a caption and an "n/total" counter. Later
 * page changes are handed to BigImagePageChangeListener. buildImageUrl turns a relative or
 * absolute image path into a URL, with a size suffix chosen from the screen width measured in
 * onCreate, so before onCreate it gives the smallest suffix. getPathFromUri resolves a content Uri
 * to a file path through the MediaStore DATA column.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.browseimage.HackyViewPager;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;

import inject.ViewInjector;

import java.util.ArrayList;

/**
 * 大图查看
 */
public class BigImageActivity extends BaseActivity {

    @ViewInject(R.id.vp_image)
    private HackyViewPager viewPager;
    @ViewInject(R.id.image_content)
    TextView descText;
    @ViewInject(R.id.tv_image_num)
    TextView numText;
    /**
     * Filled from the "images" extra in onCreate; null until then.
     */
    ArrayList<Works.Image> images = null;
    /**
     * Position shown first, from the "index" extra (default 0); it also selects the image whose
     * caption is shown.
     */
    private int index = 0;
    /**
     * Display width in pixels, read in onCreate; 0 until then.
     */
    private int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_big_image);
        LogUtils.debug(TAG, "onCreate");
        ViewInjector.inject(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        Intent starter = getIntent();
        index = starter.getIntExtra("index", 0);
        if (starter.hasExtra("images"))
            images = (ArrayList<Works.Image>) starter.getSerializableExtra("images");
        // 15 dp converted to pixels: on a density-2.0 screen this is (int)(15 * 2.0) = 30 px
        // between pages.
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(margin);
        BigImagePagerAdapter adapter = new BigImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Jumps to the requested image before setting the caption and counter, so both describe
        // the same page.
        viewPager.setCurrentItem(index);
        descText.setText(images.get(index).picDesc);
        // The counter is 1-based: index 0 of 5 images shows "1/5".
        numText.setText((index + 1) + "/" + images.size());
        // Attached after the initial setCurrentItem, so only later page changes reach it; the
        // first caption and counter are set directly above.
        viewPager.setOnPageChangeListener(new BigImagePageChangeListener(this));
    }

    /**
     * Queries the content resolver for the Uri and returns its MediaStore DATA column. It returns
     * null when uri is null or when the query gives anything other than exactly one row, and
     * throws IllegalArgumentException when the query itself returns null.
     */
    final String getPathFromUri(Context ctx, Uri uri) {
        String path = null;
        if (uri != null) {
            Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                throw new IllegalArgumentException("Query on " + uri + " returns null result.");
            }
            // The finally block closes the cursor on every path, including when
            // getColumnIndexOrThrow throws because the DATA column is missing.
            try {
                if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
                    path = null;
                } else {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(Images.ImageColumns.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Prefixes AppConfig.IMAGE_URL_BASE to paths without an http or https scheme, then appends a
     * suffix for the width bucket. For example, "a.jpg" on a 1080 px wide screen becomes
     * IMAGE_URL_BASE + "a.jpg540x0". Each screenWidth falls into exactly one of the three
     * branches.
     */
    final String buildImageUrl(final String uri) {
        StringBuilder imageUrl = new StringBuilder();
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            imageUrl.append(AppConfig.IMAGE_URL_BASE);
        }
        imageUrl.append(uri);

        // size suffix picked by screen width
        if (screenWidth <= 360) {
            imageUrl.append("360x0");
        } else if (screenWidth > 360 && screenWidth <= 1240) {
            imageUrl.append("540x0");
        } else if (screenWidth > 1240) {
            // Widths above 1240 px, such as 1440, get the largest suffix.
            imageUrl.append("720x0");
        }
        return imageUrl.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initData() {

    }
}
