/*
 * Taps the QQ, WeChat or Weibo button on LoginActivity and follows the sign-in through to the
 * local server's USER_PostToken and the profile load. Each test builds a fresh LoginActivity and
 * waits for it to finish, then checks the current user and, through nextStarted, which screen
 * opens next. In these tests the two accounts with no phone go on to the bind-phone screen and the
 * account with one does not. The WeChat path needs the test itself to build WXEntryActivity from
 * the intent the WeChat step started.
 */
package com.telderex.iwuse.loginmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 12: logging in with QQ, WeChat or Weibo from the login screen, through the sign-in stand-ins
 * to the server's USER_PostToken and the profile load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ThirdPartyLoginTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void open() {
        // Resets the fast-tap guard so the first login tap is not dropped.
        LoginScreens.reset();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Takes the oldest recorded activity start off the queue; each call uses one up, and null
     * means none is left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void qqAccountWithoutPhoneGoesOnToBindAPhone() {
        click(activity, R.id.itv_oauth_qq);
        waitUntil(() -> activity.isFinishing());

        assertTrue(AppConfig.isLogin);
        // The QQ sign-in maps to the server's existing account 1003.
        assertEquals(1003, AppContext.getInstance().currentUser.userId);
        assertEquals("QQ Friend", AppContext.getInstance().currentUser.nickName);
        Intent next = nextStarted();
        // This account has no phone, so the bind-phone screen opens and is told to go on to the
        // profile editor.
        assertEquals(BoundPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ShouldGoToEditUser", false));
    }

    @Test
    public void weChatSignInReturnsThroughWxEntryActivity() {
        click(activity, R.id.itv_oauth_wx);
        // The WeChat stand-in answers by starting the app's WXEntryActivity.
        Intent[] answer = new Intent[1];
        waitUntil(() -> (answer[0] = nextStarted()) != null);
        assertEquals(WXEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Building WXEntryActivity with that intent hands the WeChat answer back to the app, which
        // then continues the login.
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();

        // Token exchange at the WeChat host (this machine's server), then USER_PostToken.
        waitUntil(() -> activity.isFinishing());
        // The WeChat account resolves to user 1004.
        assertEquals(1004, AppContext.getInstance().currentUser.userId);
        assertEquals("Mei", AppContext.getInstance().currentUser.nickName);
        // The account has a phone: no bind-phone screen.
        assertEquals(null, nextStarted());
    }

    @Test
    public void firstWeiboSignInCreatesTheAccount() {
        click(activity, R.id.itv_oauth_weibo);
        waitUntil(() -> activity.isFinishing());

        // The first Weibo sign-in creates the account, so only the id's sign and the nickname's
        // prefix are fixed.
        assertTrue(AppContext.getInstance().currentUser.userId > 0);
        assertTrue(AppContext.getInstance().currentUser.nickName.startsWith("WB user"));
        // A new Weibo account has no phone either, so the bind-phone screen follows.
        assertEquals(BoundPhoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
