/*
 * Drives the customer-service feedback screen against the test shop server. A signed-in user types
 * a message and a phone number and taps confirm. The test then checks the toast, that the screen
 * closes, and which row reached the server's feedback table. A second case checks that an empty
 * message, and then a malformed phone, are each refused before anything is sent. Each test gets a
 * new ShopServerRule instance and a signed-in activity from open(), which close() tears down.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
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

/** Job 87: customer service feedback (USER_Feedback) and the fields it checks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CallServiceActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<CallServiceActivity> controller;
    private CallServiceActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        // Sign-in happens before the activity is built, so it is already in effect when the screen
        // is created.
        ShopServerRule.loginAs("13800000001", "123456");
        controller = Robolectric.buildActivity(CallServiceActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void sendsTheFeedbackWithThePhone() {
        LoginScreens.type(activity, R.id.et_message, "The lamp arrived without its bulb.");
        LoginScreens.type(activity, R.id.edt_mobile, "13800000001");
        LoginScreens.click(activity, R.id.btn_confirm);
        waitUntil(() -> activity.isFinishing());
        assertEquals("提交意见成功", ShadowToast.getTextOfLatestToast());
        // The second test finds the feedback table empty after refused attempts, so index 0 here
        // is this submission.
        JsonObject feedback = server.server.store.table("feedback").get(0);
        assertEquals("The lamp arrived without its bulb.", feedback.get("content").getAsString());
        assertEquals("13800000001", feedback.get("phone").getAsString());
    }

    @Test
    public void refusesAnEmptyMessageOrABadPhoneBeforeSending() {
        LoginScreens.type(activity, R.id.edt_mobile, "13800000001");
        LoginScreens.click(activity, R.id.btn_confirm);
        assertEquals("请输入意见！", ShadowToast.getTextOfLatestToast());

        LoginScreens.type(activity, R.id.et_message, "Hello");
        // The message is filled in this time, so the phone check is the one left to fire. Ten
        // digits starting with 2 make the malformed number.
        LoginScreens.type(activity, R.id.edt_mobile, "2380000000");
        LoginScreens.click(activity, R.id.btn_confirm);
        assertEquals("请输入正确手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.server.store.table("feedback").size());
    }
}
