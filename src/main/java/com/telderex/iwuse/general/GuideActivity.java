/*
 * Shows the guide or advert pages at startup from a list of AdvertInfo written to a cache file
 * beforehand. onCreate reads that file once and deletes it. If the list is missing or empty, or
 * its first item is type 2 and StringUtils.canShowAdvert refuses, the activity goes straight to
 * MainActivity. Otherwise an AdvertDispatcher feeds the pager adapter, and GuidePageChangeListener
 * reads this activity's package-private views and adverFlag on each page change to switch the
 * slogan image and the buttons.
 */
package com.telderex.iwuse.general;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.springindicator.viewpager.GuideFragmentPagerAdapter;
import com.telderex.iwuse.common.widget.springindicator.viewpager.ScrollerViewPager;
import com.telderex.iwuse.common.widget.viewpagerindicator.CirclePageIndicator;
import com.telderex.iwuse.general.model.AdvertInfo;

import app.advert.ui.AdvertDispatcher;

import java.util.List;

public class GuideActivity extends BaseFragmentActivity implements
                View.OnClickListener {
    
    /** 引导页面总View */
    ScrollerViewPager               viewPager;
    
    /** 向导页面下方的指示器 */
    CirclePageIndicator             pageIndicator;
    
    /** 跳过按钮 */
    Button                          skipButton;
    
    /** 立即体验按钮 */
    Button                          enterButton;
    
    /** 标语 */
    ImageView                       textImage;
    
    /** 判断是否有广告 */
    boolean                         adverFlag = true;
    
    /**
     * Created at construction but only attached to the indicator once pages are set up. It reads
     * adverFlag and the views through the activity reference, so those are assigned before any
     * page change fires.
     */
    private ViewPager.OnPageChangeListener  pageChangeListener = new GuidePageChangeListener(this);
    		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Hides the status bar so the guide pages fill the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager = (ScrollerViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);
        skipButton = (Button) findViewById(R.id.btn_skip);
        enterButton = (Button) findViewById(R.id.btn_enterwuse);
        textImage = (ImageView) findViewById(R.id.iv_guide_text);
        // 拿到缓存过来的图片的实体类
        String key = FileUtils.getCachePath(GuideActivity.class.getSimpleName());
        // The cache file is deleted right after reading, so the guide data is used only once. A
        // later launch without fresh data goes straight to MainActivity.
        List<AdvertInfo> advertInfos = (List<AdvertInfo>) FileUtils.readObject(key);
        FileUtils.deleteFile(key);
        if (null != advertInfos && !advertInfos.isEmpty()) {
            // Only the first item's advertType and isAdver decide the flow and slogan behaviour
            // for the whole list.
            if (advertInfos.get(0).advertType == 2
                            && !StringUtils.canShowAdvert(this)) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // isAdver false means the pages are guide pages. The slogan image then follows the
                // page, starting with img_text1 below.
                adverFlag = advertInfos.get(0).isAdver;
                AdvertDispatcher dispatcher = new AdvertDispatcher();
                dispatcher.dispatchAdverts(advertInfos);
                GuideFragmentPagerAdapter adapter = new GuideFragmentPagerAdapter(
                                getSupportFragmentManager(), dispatcher);
                viewPager.setAdapter(adapter);
                // initScroller is called after setAdapter, and the indicator is bound only once
                // the pager has an adapter.
                viewPager.initScroller();
                pageIndicator.setViewPager(viewPager);
                pageIndicator.setOnPageChangeListener(pageChangeListener);
                
                skipButton.setOnClickListener(this);
                enterButton.setOnClickListener(this);
                
                // With a single page, the enter button is shown at once and both skip and the
                // indicator are hidden. Some visibility calls repeat but end in the same state.
                if (!(viewPager.getAdapter().getCount() > 1)) {
                    skipButton.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                    skipButton.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.GONE);
                } else {
                    enterButton.setVisibility(View.GONE);
                    skipButton.setVisibility(View.GONE);
                    pageIndicator.setVisibility(View.VISIBLE);
                    if (!adverFlag) {
                        textImage.setImageResource(R.drawable.img_text1);
                    }
                    skipButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    
    // 点击事件的处理
    @Override
    public void onClick(View v) {
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        finish();
    }
}
