/*
 * Opens the nickname editor for signed-in account 1001 and checks both paths through its submit
 * button. A typed nickname must be saved on the test server's account record and returned to the
 * caller under "data" with RESULT_OK. An empty field must produce the hint toast and leave both
 * the screen open and the stored nickname unchanged. Sign-in and activity creation happen in
 * open() before each test, and close() destroys the activity afterwards.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Job 83: editing the nickname (USER_EditProfile). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EditUtilActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<EditUtilActivity> controller;
    private EditUtilActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        // This phone number signs in as the account the assertions read as 1001, whose stored
        // nickname starts as "Lin".
        ShopServerRule.loginAs("13800000001", "123456");
        controller = Robolectric.buildActivity(EditUtilActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void savesTheNewNicknameAndReturnsIt() {
        LoginScreens.type(activity, R.id.edt_changetarget, "Lin Lin");
        LoginScreens.click(activity, R.id.btn_submit);
        waitUntil(() -> activity.isFinishing());
        assertEquals("Lin Lin", server.server.store.account(1001).get("nickname").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Lin Lin", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void anEmptyNicknameIsRefusedBeforeAnythingIsSent() {
        LoginScreens.click(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.user_changename_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The nickname is still "Lin", the starting value, which shows no edit reached the server.
        assertEquals("Lin", server.server.store.account(1001).get("nickname").getAsString());
    }
}
