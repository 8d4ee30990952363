/*
 * Signs in account 1001, then changes its nickname on the test server before opening the
 * account-safety screen. This shows the screen fetched the profile afresh instead of reusing the
 * one from sign-in. The test waits for the new nickname to appear, checks that the user name is
 * unchanged and the app's current user updated, then tries the password and nickname entries. The
 * nickname entry is started for a result, and a returned nickname must appear on the screen. The
 * test builds its own controller, which close() tears down.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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

/** Job 82: account safety (the profile from USER_GetUserInfo; nickname and password entries). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SafeActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<SafeActivity> controller;

    @Before
    public void signIn() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersProfileAndLeadsToNicknameAndPassword() {
        // The server's nickname changed since sign-in: the screen shows the fresh one.
        server.server.store.account(1001).addProperty("nickname", "Lin W.");
        controller = Robolectric.buildActivity(SafeActivity.class).setup();
        final SafeActivity activity = controller.get();
        waitUntil(() -> "Lin W.".equals(text(activity, R.id.tv_nikename)));
        assertEquals("Lin", text(activity, R.id.tv_username));
        assertEquals("Lin W.", AppContext.getInstance().currentUser.nickName);

        LoginScreens.click(activity, R.id.layout_password);
        assertEquals(UserChanagePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginScreens.click(activity, R.id.layout_nikename);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditUtilActivity.class.getName(), edit.getComponent().getClassName());
        // No edit screen runs. receiveResult hands the activity the result the editor would have
        // returned, so the label must update from that extra alone.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", "Lin Lin"));
        assertEquals("Lin Lin", text(activity, R.id.tv_nikename));
    }
}
