/*
 * Opens the settings screen for a signed-in user with "from" set to "me" and tests three actions:
 * log out, clearing the cache and opening the about page. Log out must clear the sign-in flag and
 * user id and hide the logout button. It must close the screen only after a delay, which the test
 * advances on the main looper. Cache clearing is checked with a plain file and a subfolder. The
 * about page is built from the very intent the settings screen started, so any extras it carries
 * reach it.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 81: settings (log out, about). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
        controller = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("from", "me")).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void logOutSignsOutLocallyAndClosesTheScreen() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_logout).getVisibility());
        LoginScreens.click(activity, R.id.btn_logout);
        waitUntil(() -> !AppConfig.isLogin);
        assertEquals(0, AppContext.getInstance().currentUser.userId);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_logout).getVisibility());
        // Right after sign-out the screen is still open. The close is posted to run within one
        // second of looper time, which idleFor then runs.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheCacheDeletesTheCachedFilesButNotFolders() throws java.io.IOException {
        // The folder is built from appDir plus "/cache/", the place the clear action is tested
        // against. An empty file and an empty folder are enough to tell deleted from kept.
        java.io.File cache = new java.io.File(AppContext.getInstance().appDir + "/cache/");
        java.io.File kept = new java.io.File(cache, "images");
        kept.mkdirs();
        final java.io.File cached = new java.io.File(cache, "advert-list");
        cached.createNewFile();
        LoginScreens.click(activity, R.id.layout_setting_clear);
        waitUntil(() -> !cached.exists());
        assertTrue(kept.isDirectory());
    }

    @Test
    public void aboutOpensThePageWithTheAppVersion() {
        LoginScreens.click(activity, R.id.layout_setting_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(page.getString(R.string.usercenter_about), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Only the prefix is checked, so the test holds whatever version number the build carries.
        assertTrue(((TextView) page.findViewById(R.id.tv_version)).getText().toString().startsWith("Version"));
    }
}
