/*
 * Checks the designer's detail and contact page against the test server: profile fields, service
 * flags, the login gate on contacts, the call confirmation and the share count. open passes the
 * designer id and returns only once the name has loaded, so the profile fields can be read at
 * once. Dialog steps use Robolectric's ShadowAlertDialog to fetch the latest dialog and click it.
 * State written by taps is checked in the server store.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.loginAs;
import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 42: the designer's detail and contact page: profile, services, contacts (login), call, share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DesignerSubDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Logs out and clears shared screen state, so the first test sees the page as a signed-out
        // user.
        HomeScreens.reset();
    }

    private DesignerSubDetailActivity open(int designerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerSubDetailActivity.class);
        intent.putExtra("DesignerId", designerId);
        DesignerSubDetailActivity activity = Robolectric.buildActivity(DesignerSubDetailActivity.class, intent).setup().get();
        // The name appearing signals that the profile answer has been applied to the views.
        waitUntil(() -> "Zhou".equals(text(activity, R.id.tv_name)));
        return activity;
    }

    private static String text(DesignerSubDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndServicesAndAsksForALoginBeforeTheContacts() {
        DesignerSubDetailActivity activity = open(1002);
        assertEquals("ShanghaiXuhui", text(activity, R.id.itv_place));
        assertEquals("Light, calm rooms.", text(activity, R.id.tv_signature));
        assertEquals("Interior designer, Nordic and modern homes.", text(activity, R.id.tv_description));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itv_inside_design).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.itv_soft_guide).getVisibility());
        // While logged out, the contact grid stays GONE and the look-contact link stands in its
        // place; tapping the link leads to login.
        assertEquals(View.GONE, activity.findViewById(R.id.nsgv_contact).getVisibility());

        click(activity, R.id.tv_login_look_contact);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSeesTheContactsAndCallsThePhone() {
        // Signing in before open makes the page load the contact list and hide the login link.
        loginAs("13800000004", "654321");
        DesignerSubDetailActivity activity = open(1002);
        GridView contacts = (GridView) activity.findViewById(R.id.nsgv_contact);
        waitForRows(contacts, 4);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login_look_contact).getVisibility());

        // Position 0 is the phone entry; getView builds the row outside the grid, so its number
        // view can be clicked directly.
        View phone = contacts.getAdapter().getView(0, null, contacts);
        TextView number = (TextView) phone.findViewById(R.id.tv_contact);
        assertEquals("13800000002", number.getText().toString());
        number.performClick();
        // Tapping the number opens a confirmation dialog first, and only the dialog's positive
        // button starts the call.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries ACTION_CALL with a tel: URI made from the number shown in the
        // row.
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void sharingTheDesignerIsCounted() {
        DesignerSubDetailActivity activity = open(1002);
        click(activity, R.id.iv_right);
        // The right header icon opens a share dialog, and its item 0 is clicked without checking
        // which target that item names.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        JsonObject designer = server.server.store.find("designers", "userId", 1002);
        // The designer row is fetched once and then polled; the has check covers the polls that
        // run before the shareCount field exists.
        waitUntil(() -> designer.has("shareCount") && designer.get("shareCount").getAsInt() == 1);
    }
}
