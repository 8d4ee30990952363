/*
 * Covers the registration screen. requestCode types a phone, taps the get-code button and reads
 * back the code the server recorded for that phone. register fills the code, password and repeat
 * fields and taps confirm. A success must log the user in and open the next screen with the right
 * extra. Server refusals are checked by their toasts, local form checks are asserted straight
 * after the tap with no request sent, and the terms link must open and close its page.
 */
package com.telderex.iwuse.loginmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.user.ServiceProtocolActivity;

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
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Job 13: registering a new account, then the automatic login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RegisterActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<RegisterActivity> controller;
    private RegisterActivity activity;

    @Before
    public void open() {
        // Clears the fast-tap guard before building the screen, so the first tap in each test
        // counts.
        LoginScreens.reset();
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Asks for a code for the phone and returns the one the server sent. */
    private String requestCode(String phone) {
        // The phone is typed before the tap, since the code button reads it.
        type(activity, R.id.edt_regist_userid, phone);
        click(activity, R.id.btn_getverifycode);
        // The server records the code on its own thread, so the test polls until it is there.
        waitUntil(() -> ShopServer.lastCode(phone) != null);
        return ShopServer.lastCode(phone);
    }

    private void register(String code, String password, String repeat) {
        type(activity, R.id.edt_verifycode, code);
        type(activity, R.id.edt_regist_password, password);
        type(activity, R.id.edt_regist_repassword, repeat);
        click(activity, R.id.btn_regist_connfirm);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersLogsInAndGoesOnToTheProfile() {
        String code = requestCode("13900000123");
        // The code button counts down (one tick a second).
        Button codeButton = (Button) activity.findViewById(R.id.btn_getverifycode);
        // verifycode_timetask formatted with 59 is the first countdown text. Waiting for it shows
        // the countdown started after the code request.
        waitUntil(() -> codeButton.getText().toString().equals(activity.getString(R.string.verifycode_timetask, 59)));

        register(code, "abc123", "abc123");
        waitUntil(() -> activity.isFinishing());

        // The new user's id is only checked to be positive, since the server assigns it.
        assertTrue(AppConfig.isLogin);
        assertEquals("13900000123", AppContext.getInstance().currentUser.mobile);
        assertTrue(AppContext.getInstance().currentUser.userId > 0);
        // A new account has no tag yet: the profile editor opens, then the talents.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditUserInforActivity.class.getName(), next.getComponent().getClassName());
        // This extra asks the profile editor to go on to the recommended talents.
        assertTrue(next.getBooleanExtra("ShouldShowRecommendTalent", false));
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() {
        // This phone already has an account on the server, so registration is refused with the 409
        // toast whatever the code is.
        requestCode("13800000001");
        register("000000", "abc123", "abc123");
        waitUntil(() -> activity.getString(R.string.prompt_register_failed_409).equals(toast()));

        // A fresh phone with a code that does not match gets the 1200 toast.
        requestCode("13900000124");
        register("not-it", "abc123", "abc123");
        waitUntil(() -> activity.getString(R.string.prompt_register_failed_1200).equals(toast()));

        // Leaving the code field checks the code at once.
        activity.findViewById(R.id.edt_verifycode).getOnFocusChangeListener()
                .onFocusChange(activity.findViewById(R.id.edt_verifycode), false);
        // At least three toasts, the two refusals plus this one, so the match is a new toast and
        // not an earlier one.
        waitUntil(() -> activity.getString(R.string.prompt_verifycode_error).equals(toast())
                && ShadowToast.shownToastCount() >= 3);

        // After all three refusals the screen stays open and nobody is logged in.
        assertFalse(activity.isFinishing());
        assertFalse(AppConfig.isLogin);
    }

    @Test
    public void formMistakesAreRefusedBeforeAnyRequest() {
        type(activity, R.id.edt_regist_userid, "13900000125");
        // The repeat differs from the password, so the mismatch toast shows before anything else
        // is checked.
        register("123456", "abc123", "abc124");
        assertEquals(activity.getString(R.string.conform_password_error), toast());

        // A three-character password is refused as invalid.
        register("123456", "abc", "abc");
        assertEquals(activity.getString(R.string.prompt_password_invalid), toast());

        // An empty code is refused locally.
        register("", "abc123", "abc123");
        assertEquals(activity.getString(R.string.prompt_verifycode_error), toast());

        // A nine-digit phone. The test checks that the tap gives a toast and that the server never
        // saw a code request for it.
        type(activity, R.id.edt_regist_userid, "139000001");
        click(activity, R.id.btn_getverifycode);
        assertEquals(activity.getString(R.string.prompt_mobile_error), toast());
        assertEquals(null, ShopServer.lastCode("139000001"));
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        click(activity, R.id.tv_service);
        // The terms page is started from the activity, so the activity's shadow records it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceProtocolActivity.class.getName(), next.getComponent().getClassName());

        // Builds the terms page from the captured intent, as the system would.
        ServiceProtocolActivity terms = Robolectric.buildActivity(ServiceProtocolActivity.class, next).setup().get();
        click(terms, R.id.iv_back);
        // The back icon closes the page within the click.
        assertTrue(terms.isFinishing());
    }
}
