/*
 * Covers the publish tab of the main screen. Signed in, the tab opens the multi-image picker with
 * a limit of six. The picker's result is forwarded to the publish screen, whose grid then shows
 * the pictures. Signed out, the tab opens the login screen instead.
 */
package com.telderex.iwuse.general;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.publishmvp.PublishScreens;
import com.telderex.iwuse.publishmvp.activity.PublishActivity;

import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.imagechoose.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 118: the publish tab opens the picture picker (signed in only); the picked pictures go to the publish screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishTabTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void thePickedPicturesGoToThePublishScreen() throws Exception {
        ShopServerRule.loginAs("13800000001", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onTabSelected(2);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(6, picker.getIntExtra("max_select_count", 0));

        // PublishScreens.picture gives the paths of two named test pictures; this same list is
        // later compared with what reaches the publish screen.
        ArrayList<String> paths = new ArrayList<String>(Arrays.asList(PublishScreens.picture("IMG_7"), PublishScreens.picture("IMG_8")));
        // The result copies the picker's request and adds the paths under select_result, the key
        // the main screen reads them from.
        Intent picked = new Intent(picker);
        picked.putStringArrayListExtra("select_result", paths);
        // receiveResult hands the result to the main screen as if the picker had returned; the
        // main screen then starts PublishActivity with the paths under TempPickArrayResult.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(paths, publish.getStringArrayListExtra("TempPickArrayResult"));

        // The publish screen is built from the very Intent the main screen sent, so it reads the
        // paths the way it would in use.
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        // two pictures and the camera cell
        assertEquals(3, ((android.widget.GridView) screen.findViewById(com.telderex.iwuse.R.id.noScrollgridview)).getAdapter().getCount());
    }

    @Test
    public void thePublishTabNeedsASignIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onTabSelected(2);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
