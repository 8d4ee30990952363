/*
 * Hosts MeFragment in a plain FragmentActivity and checks how it changes when a sign-in happens.
 * First the login panel shows and the account panel is hidden. After signing in, the
 * unread-message poll fills the badge, the username and credit appear, and tapping the message row
 * starts the message list screen.
 */
package com.telderex.iwuse.user.view;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.user.NewMessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 78 (the me tab) and the message side of job 105 (the unread poll's badge). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MeFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    @Before
    public void open() {
        LoginScreens.reset();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow attaches the fragment synchronously, so its views exist before the first
        // findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Looks views up on the host activity, whose content container holds the fragment.
     */
    private View view(int id) {
        return host.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginThenSigningInShowsTheAccountAndItsUnreadMessages() {
        // Logged out: only the login / register panel.
        assertEquals(View.VISIBLE, view(R.id.fl_no_login).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_is_login).getVisibility());

        // Signing in (327688) shows the account and polls the unread messages (USER_GetMessageByTypeList).
        ShopServerRule.loginAs("13800000001", "123456");
        // The unread poll answers asynchronously; the badge becomes visible with the count once
        // the answer arrives.
        waitUntil(() -> view(R.id.tv_msg_mum).getVisibility() == View.VISIBLE);
        assertEquals("2", text(R.id.tv_msg_mum));
        assertEquals("Lin", text(R.id.txt_usercenter_username));

        // onResume is called directly on the fragment so that it redraws its panels for the
        // signed-in state before the visibility checks.
        host.getSupportFragmentManager().findFragmentById(android.R.id.content).onResume();
        assertEquals(View.VISIBLE, view(R.id.ll_is_login).getVisibility());
        assertEquals(View.GONE, view(R.id.fl_no_login).getVisibility());
        // credit 1200000 is shown / 10000
        assertEquals("120", text(R.id.tv_integration));

        // The tap does not open a screen under Robolectric; it records the intent, which the
        // shadow's getNextStartedActivity returns.
        LoginScreens.click(host, R.id.ll_message);
        assertEquals(NewMessageListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
