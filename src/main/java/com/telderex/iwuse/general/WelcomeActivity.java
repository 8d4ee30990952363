package com.telderex.iwuse.general;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.general.model.AdvertInfo;

import java.util.List;

import api.ApiResponse;
import app.advert.event.MessageEvent;
import de.greenrobot.event.EventBus;

/**
 * Launcher splash. It asks for the advert pages and reports the install while it shows; the
 * adverts that come back are cached for GuideActivity. After SPLASH_TIME the guide opens when
 * adverts were cached, else the main screen with the advert screen over it until the home feed
 * has loaded.
 */
public class WelcomeActivity extends BaseActivity {

    /** Message of the splash timer; WelcomeHandler calls goNext() on it. */
    static final int MSG_GO_NEXT = 1048577;

    private static final long SPLASH_TIME = 2000;

    Handler handler = new WelcomeHandler(this);

    /** Set once the advert list came back non-empty and was cached for GuideActivity. */
    boolean advertsCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome_adver);
        EventBus.getDefault().register(this);
        AppContext.getInstance().advertTaskManager.fetchAdvertList();
        AppContext.getInstance().advertTaskManager.activateDevice(this);
        handler.sendEmptyMessageDelayed(MSG_GO_NEXT, SPLASH_TIME);
    }

    /**
     * Code 0 is the advert list: data is the whole ApiResponse, whose data is the parsed
     * List of AdvertInfo on success.
     */
    @SuppressWarnings("unchecked")
    public void onEventMainThread(MessageEvent event) {
        if (event.code == 0 && event.data instanceof ApiResponse) {
            Object data = ((ApiResponse) event.data).data;
            if (data instanceof List && !((List<AdvertInfo>) data).isEmpty()) {
                advertsCached = FileUtils.writeObject(data,
                        FileUtils.getCachePath(GuideActivity.class.getSimpleName()));
            }
        }
    }

    void goNext() {
        if (advertsCached) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            startActivity(new Intent(this, WelcomeAdverActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(MSG_GO_NEXT);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
