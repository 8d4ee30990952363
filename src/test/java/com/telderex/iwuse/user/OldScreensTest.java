/*
 * Opens four activities directly and checks what each shows on arrival. The wallet and
 * designer-application screens are checked by their title bar. The old profile screen is checked
 * by the user name and credit fetched for a signed-in account. The workroom screen is checked
 * against a designer object placed on the application beforehand. The controller field is typed
 * for any activity so each test can assign its own, and close() skips teardown when a test never
 * assigned one.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.Designer;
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

/** Screens nothing opens any more (wallet, designer application, workroom, old profile): each opens as the host would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OldScreensTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<? extends Activity> controller;

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A screen passed here must carry a tv_title TextView; without one the lookup fails with a
     * NullPointerException.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void walletOpensWithItsTitle() {
        controller = Robolectric.buildActivity(WalletActivity.class).setup();
        assertEquals(controller.get().getString(R.string.my_wallet), title(controller.get()));
    }

    @Test
    public void designerApplicationOpensWithItsTitle() {
        controller = Robolectric.buildActivity(DesignerApplyActivity.class).setup();
        assertEquals(controller.get().getString(R.string.txt_todesigner_title), title(controller.get()));
    }

    @Test
    public void oldProfileShowsTheServersProfile() {
        // This is a different account from the one the other files sign in, and its server profile
        // carries the name Mei.
        ShopServerRule.loginAs("13800000004", "654321");
        controller = Robolectric.buildActivity(UserActivity.class).setup();
        final Activity activity = controller.get();
        waitUntil(() -> "Mei".equals(((TextView) activity.findViewById(R.id.txt_username)).getText().toString()));
        // credit comes x10000 from the server, as on the me tab
        assertEquals("积 分: 45", ((TextView) activity.findViewById(R.id.txt_userdetail_totalintegral)).getText().toString());
    }

    @Test
    public void workroomShowsTheDesigner() {
        // The workroom reads the designer from the application rather than from an intent, so it
        // is set before the activity is built. The two nested settings objects are given empty
        // instances instead of being left null.
        Designer designer = new Designer();
        designer.name = "Studio One";
        designer.rating = 3.5;
        designer.settingSpaces = new Designer.SettingDesignerSpaces();
        designer.settingServer = new Designer.SettingDesignerServer();
        AppContext.getInstance().designer = designer;
        controller = Robolectric.buildActivity(WorkRoomActivity.class).setup();
        assertEquals(controller.get().getString(R.string.work_room), title(controller.get()));
        assertEquals("Studio One", ((TextView) controller.get().findViewById(R.id.tv_designer_name)).getText().toString());
    }
}
