/*
 * Tests binding a phone to an account that signed in without one. The setup logs in through
 * userService with a third-party login request and waits until user 1003 is current, then builds
 * BoundPhoneActivity; teardown runs the controller through pause, stop and destroy. requestCode
 * types a phone, taps get-code and reads back the code the shop server recorded for that phone, so
 * the tests bind with a real code. One test checks that a bind swaps in a new session token; the
 * other checks that three refusals leave the screen open and the mobile unchanged.
 */
package com.telderex.iwuse.loginmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.user.model.LoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Job 14: binding a phone to an account signed in through QQ. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BoundPhoneActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<BoundPhoneActivity> controller;
    private BoundPhoneActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        // Signed in with the QQ account (no phone), as the login screen does it.
        LoginRequest request = new LoginRequest();
        request.loginType = 327685;
        request.openId = "qq-openid-1001";
        request.accessToken = "qq-token-1001";
        AppContext.getInstance().userService.login(request);
        // The login is asynchronous; user 1003 becoming current shows that this request's session
        // is in place.
        waitUntil(() -> AppContext.getInstance().currentUser.userId == 1003);

        Intent intent = new Intent().putExtra("ShouldGoToEditUser", true);
        controller = Robolectric.buildActivity(BoundPhoneActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String requestCode(String phone) {
        type(activity, R.id.cet_phone, phone);
        click(activity, R.id.btn_getverifycode);
        // The code exists only once the server has handled the request, so the test polls for it.
        waitUntil(() -> ShopServer.lastCode(phone) != null);
        return ShopServer.lastCode(phone);
    }

    @Test
    public void bindsThePhoneAndTakesTheNewSession() {
        // The token is read before binding so the test can show that the bind replaced it.
        String oldToken = AppContext.getInstance().currentUser.token;
        String code = requestCode("13900000456");
        type(activity, R.id.cet_verifycode, code);
        click(activity, R.id.btn_bound);

        // The screen finishing is the sign that the bind completed.
        waitUntil(() -> activity.isFinishing());
        assertEquals(1003, AppContext.getInstance().currentUser.userId);
        assertEquals("13900000456", AppContext.getInstance().currentUser.mobile);
        assertNotEquals(oldToken, AppContext.getInstance().currentUser.token);
    }

    @Test
    public void wrongCodeAndBadPhoneAreRefused() {
        requestCode("13900000457");
        // This value cannot match the issued code.
        type(activity, R.id.cet_verifycode, "000000x");
        click(activity, R.id.btn_bound);
        // The wrong code is rejected by the server, so the test waits for the toast.
        waitUntil(() -> activity.getString(R.string.phone_code_error).equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.cet_phone, "1390000");
        click(activity, R.id.btn_bound);
        // This assertion runs right after the click with no wait, so the short number is refused
        // before any request is made.
        assertEquals(activity.getString(R.string.prompt_mobile_error), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.cet_phone, "13900000457");
        type(activity, R.id.cet_verifycode, "");
        click(activity, R.id.btn_bound);
        // An empty code is refused the same way, even though the phone is now valid.
        assertEquals(activity.getString(R.string.prompt_verifycode_error), ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        // None of the refusals stored the number on the current user.
        assertNotEquals("13900000457", AppContext.getInstance().currentUser.mobile);
    }
}
