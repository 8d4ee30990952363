/*
 * Opens the me screen without a loginAs call and tests two routes from it. Tapping the QQ sign-in
 * icon must end, against the test server, with the app signed in as "QQ Friend", the screen
 * finished, and the phone-binding screen started. Tapping the reviews entry must start the reviews
 * screen, and close must then finish the me screen. open() builds the screen after
 * LoginScreens.reset() and close() destroys it.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.BoundPhoneActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.memvp.activity.MyShoppingCommentActivity;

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

/** Job 79: the me screen opened after a login prompt (sign-in buttons, menu). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MeActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<MeActivity> controller;
    private MeActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        controller = Robolectric.buildActivity(MeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void qqSignInFromTheMeScreenSignsInAndAsksForAPhone() {
        LoginScreens.click(activity, R.id.itv_oauth_qq);
        waitUntil(() -> activity.isFinishing());
        assertTrue(AppConfig.isLogin);
        assertEquals("QQ Friend", AppContext.getInstance().currentUser.nickName);
        // The test reads the binding screen's intent from the application's shadow rather than the
        // activity's, so that is where the start is expected to be recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoundPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void menuOpensMyReviewsAndCloseGoesBack() {
        LoginScreens.click(activity, R.id.ll_my_shareorder);
        // The click only records the intent; the reviews screen is never created, so the me screen
        // stays open for the close button.
        assertEquals(MyShoppingCommentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginScreens.click(activity, R.id.tv_close);
        assertTrue(activity.isFinishing());
    }
}
