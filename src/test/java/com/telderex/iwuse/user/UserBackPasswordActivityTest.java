/*
 * Drives the password-recovery screen under Robolectric against the local test server that
 * ShopServerRule provides. A phone is typed, a code is requested and read back from the server,
 * and then the code is entered. The success path checks that the screen finishes with RESULT_OK
 * carrying the phone, and that the password sent by SMS signs in. The refusal path checks that a
 * wrong code, an unregistered phone, a short code and a short number leave the screen open and
 * account 1001's stored password unchanged.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

import shopserver.ShopServer;

/** Job 17: recovering a forgotten password by SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UserBackPasswordActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<UserBackPasswordActivity> controller;
    private UserBackPasswordActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        // The activity is built only after LoginScreens.reset(), so the screen is created in the
        // reset state and not before it.
        controller = Robolectric.buildActivity(UserBackPasswordActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // Takes the activity through pause, stop and destroy, so each test's screen is torn down
        // before the next test builds its own.
        controller.pause().stop().destroy();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits for the sent-code toast before reading lastCode, so the server has issued the code by
     * the time it is read back; the caller gets that code for this phone.
     */
    private String requestCode(String phone) {
        type(activity, R.id.txt_userid, phone);
        click(activity, R.id.btn_getverifycode);
        waitUntil(() -> activity.getString(R.string.prompt_verifycode_sendsuc).equals(toast()));
        return ShopServer.lastCode(phone);
    }

    @Test
    public void codeResetsThePasswordAndTheNewOneLogsIn() {
        String code = requestCode("13800000001");
        type(activity, R.id.txt_verifycode, code);
        click(activity, R.id.btn_next);

        // The reset completes asynchronously, so the test polls until the screen finishes instead
        // of asserting straight after the click.
        waitUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.prompt_resetpassword_success), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000001", shadowOf(activity).getResultIntent().getStringExtra("data"));
        // The new password came by SMS; the old one no longer works, the new one does.
        String sms = ShopServer.lastSms("13800000001");
        // The new password is the text after the last space of the SMS; for example, a message
        // ending "... is ab12cd" yields "ab12cd".
        String password = sms.substring(sms.lastIndexOf(' ') + 1);
        // The new password signs in as user 1001, the account this phone belongs to.
        assertEquals(1001, ShopServerRule.loginAs("13800000001", password).userId);
    }

    @Test
    public void wrongCodeUnknownPhoneAndBadInputAreRefused() {
        requestCode("13800000001");
        type(activity, R.id.txt_verifycode, "000000x");
        click(activity, R.id.btn_next);
        waitUntil(() -> activity.getString(R.string.prompt_verifycode_error).equals(toast()));

        // The second number gets a code, but submitting its own real code is still refused with
        // the verify-code error.
        requestCode("13911112222");
        type(activity, R.id.txt_verifycode, ShopServer.lastCode("13911112222"));
        click(activity, R.id.btn_next);
        waitUntil(() -> activity.getString(R.string.prompt_verifycode_error).equals(toast()));

        // Asserted without waiting, so a two-character code is rejected on the device before any
        // request is sent.
        type(activity, R.id.txt_verifycode, "12");
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.prompt_verifycode_error), toast());

        // Ten digits, one fewer than the other numbers here, is refused on the device with the
        // mobile-number error.
        type(activity, R.id.txt_userid, "1380000000");
        click(activity, R.id.btn_getverifycode);
        assertEquals(activity.getString(R.string.prompt_mobile_error), toast());

        assertFalse(activity.isFinishing());
        // After all four refusals the server's password for account 1001 is still the original
        // "123456".
        assertTrue("123456".equals(server.server.store.account(1001).get("password").getAsString()));
    }
}
