/*
 * Full-screen advert page. onCreate registers with EventBus and posts one delayed message to a
 * WelcomeAdverHandler. An event with the matching code finishes the activity early, and onDestroy
 * unregisters from EventBus.
 */
package com.telderex.iwuse.general;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;

import app.advert.event.MessageEvent;
import de.greenrobot.event.EventBus;

/**
 * 显示广告展示图的界面
 * 
 */
public class WelcomeAdverActivity extends BaseActivity {

    /**
     * What code the message carries that onCreate posts to handler with a four-second delay.
     */
    static final int MSG_DELAY_FINISH = 1001;
    
    Handler handler = new WelcomeAdverHandler(this);
    
    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registration must be matched by the unregister in onDestroy. Otherwise EventBus keeps a
        // reference to a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_welcome_adver);
        // 删除上一次的
        handler.removeMessages(MSG_DELAY_FINISH);
        // 发送一个消息
        handler.sendEmptyMessageDelayed(MSG_DELAY_FINISH, 4 * 1000);
    }

    /**
     * 订阅EventBus传来的事件消息
     */
    public void onEventMainThread(MessageEvent event) {
        // Only an event whose code is 1048578 finishes the activity; other codes are ignored.
        switch (event.code) {
        case 1048578:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
