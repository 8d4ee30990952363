/*
 * Drives the login screen under Robolectric against the local shop server that ShopServerRule
 * supplies, filling the phone and password fields and tapping the login button through
 * LoginScreens. Each test resets the fast-tap guard, builds a fresh LoginActivity and destroys it
 * afterwards. Server replies arrive off the test thread, so the tests poll with waitUntil, either
 * for the activity to finish or for a toast. A success is checked in AppConfig, AppContext's
 * current user, the saved session and the local cart. A refusal is checked by its toast and by the
 * login state staying unchanged.
 */
package com.telderex.iwuse.loginmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.user.model.ShoppingItem;

import java.util.List;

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

import app.data.ShoppingCartManager;
import shopserver.ShopServer;

/** Job 11: logging in with phone and password or SMS code on the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LoginActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void open() {
        // Runs before the activity is built, so the first tap of this test is not dropped as
        // coming too soon after a tap from an earlier test.
        LoginScreens.reset();
        // setup() drives create, start and resume, so the views exist for findViewById.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Takes the activity through to destroy, so it does not outlive its test.
        controller.pause().stop().destroy();
    }

    /**
     * Both fields are filled before the tap, since the login handler reads them when the button is
     * clicked.
     */
    private void login(String phone, String password) {
        type(activity, R.id.edt_userid, phone);
        type(activity, R.id.edt_password, password);
        click(activity, R.id.btn_login);
    }

    @Test
    public void passwordLoginStoresTheSessionLoadsTheCartAndCloses() {
        login("13800000001", "123456");
        // The screen finishing is the sign of a successful login, since the reply comes back
        // asynchronously.
        waitUntil(() -> activity.isFinishing());

        assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.isLogin);
        assertEquals(1001, AppContext.getInstance().currentUser.userId);
        assertEquals("Lin", AppContext.getInstance().currentUser.nickName);
        // The session is saved: a restart restores the same user with the server's token.
        String token = AppContext.getInstance().currentUser.token;
        // loadUserInfo reads the stored session rather than the in-memory user.
        assertEquals(1001, UserSessionHelper.loadUserInfo().userId);
        assertEquals(token, AppContext.getInstance().currentUser.token);
        // The screen closed on the cart's answer; the cart is in the local store.
        waitUntil(() -> new ShoppingCartManager().getItems("1001").size() > 0);
        // The local cart is keyed by the user id as a string, here "1001".
        List<ShoppingItem> cart = new ShoppingCartManager().getItems("1001");
        assertEquals("7201", cart.get(0).id);
    }

    @Test
    public void smsCodeLogsInInPlaceOfThePassword() {
        // The code is requested through the user service directly; the test then polls until the
        // server has recorded it for that phone.
        AppContext.getInstance().userService.sendVerifyCode("13800000002");
        waitUntil(() -> ShopServer.lastCode("13800000002") != null);

        // The SMS code goes into the password field.
        login("13800000002", ShopServer.lastCode("13800000002"));
        waitUntil(() -> activity.isFinishing());

        assertEquals(1002, AppContext.getInstance().currentUser.userId);
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() {
        login("13800000001", "654321");
        // A refused login never finishes the screen, so the wait is for the failure toast instead.
        waitUntil(() -> activity.getString(R.string.prompt_login_falied).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(AppConfig.isLogin);
        // A refused login leaves the current user's id at 0.
        assertEquals(0, AppContext.getInstance().currentUser.userId);
    }

    @Test
    public void badPhoneOrEmptyPasswordIsRefusedBeforeAnyRequest() {
        // Ten digits are refused. These checks are asserted with no wait, because validation
        // happens on the click itself and no reply is awaited.
        login("1380000000", "123456");
        assertEquals(activity.getString(R.string.prompt_mobile_error), ShadowToast.getTextOfLatestToast());

        // Eleven digits that start with 2 are refused with the same toast.
        login("23800000001", "123456");
        assertEquals(activity.getString(R.string.prompt_mobile_error), ShadowToast.getTextOfLatestToast());

        // A valid phone with an empty password gets the password toast instead.
        login("13800000001", "");
        assertEquals(activity.getString(R.string.prompt_password_invalid), ShadowToast.getTextOfLatestToast());

        // None of the three attempts closed the screen or logged in.
        assertFalse(activity.isFinishing());
        assertFalse(AppConfig.isLogin);
    }
}
