/*
 * Checks the change-password screen for a signed-in account against the test server. A valid
 * change finishes the screen and updates account 1001's stored password. A mismatched repeat is
 * refused on the device, and a wrong old password is refused by the server; both leave the
 * password at "123456".
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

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

/** Job 84: changing the password (USER_Resetpwd) and the rules it checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UserChanagePasswordActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<UserChanagePasswordActivity> controller;
    private UserChanagePasswordActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        // Signs in before the screen is built, because the change is made for the signed-in
        // account.
        ShopServerRule.loginAs("13800000001", "123456");
        controller = Robolectric.buildActivity(UserChanagePasswordActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Fills the old, new and repeat fields in that order and taps submit without waiting, so each
     * caller chooses whether to wait for a server reply.
     */
    private void submit(String old, String fresh, String again) {
        LoginScreens.type(activity, R.id.edt_passsword_old, old);
        LoginScreens.type(activity, R.id.edt_passsword_new, fresh);
        LoginScreens.type(activity, R.id.edt_passsword_renew, again);
        LoginScreens.click(activity, R.id.btn_submit);
    }

    /**
     * Reads the password straight from the server's store for account 1001, the id this phone
     * signs in as.
     */
    private String serverPassword() {
        return server.server.store.account(1001).get("password").getAsString();
    }

    @Test
    public void changesThePassword() {
        submit("123456", "abc12345", "abc12345");
        // The change goes through the server asynchronously, so the test polls for the screen to
        // finish before checking the store.
        waitUntil(() -> activity.isFinishing());
        assertEquals("abc12345", serverPassword());
        assertEquals(activity.getString(R.string.user_changepwd_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAMismatchedRepeatLocallyAndAWrongOldPasswordAtTheServer() {
        submit("123456", "abc12345", "abc1234");
        // Checked immediately after submit, so the mismatch toast appears before any request; the
        // server still holds "123456".
        assertEquals(activity.getString(R.string.prompt_changepassword_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("123456", serverPassword());

        // This submission passes the local checks, so the request reaches the server; the test
        // waits for its failure toast, and the screen stays open.
        submit("000000", "abc12345", "abc12345");
        waitUntil(() -> activity.getString(R.string.user_changepwd_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("123456", serverPassword());
    }
}
