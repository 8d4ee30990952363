/*
 * Tests the profile form shown after sign-up, signed in as account 1001. Setup builds the activity
 * with the recommend-talent extra and waits until the tag grid holds four tags; teardown destroys
 * it. The avatar test answers the picker with a small PNG written to the cache dir and waits for
 * the uploaded photo path on the server account. It then saves the nickname and introduction and
 * checks the store, the locally saved user info and the next screen. Other tests check that a
 * blank nickname is refused and that skipping still stores a tag.
 */
package com.telderex.iwuse.loginmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.utils.UserSessionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

/** Job 15: completing the profile after sign-up (avatar, nickname, introduction, tag). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EditUserInforActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<EditUserInforActivity> controller;
    private EditUserInforActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
        Intent intent = new Intent().putExtra("ShouldShowRecommendTalent", true);
        controller = Robolectric.buildActivity(EditUserInforActivity.class, intent).setup();
        activity = controller.get();
        // The account tags (LOGIN_GetSmallTag) fill the grid.
        GridView tags = (GridView) activity.findViewById(R.id.gv_tag);
        // The tags load asynchronously; the grid is full once it holds the four account tags.
        waitUntil(() -> tags.getAdapter().getCount() == 4);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private String serverField(String name) {
        // Reads the field from the server's record for account 1001, not from the screen.
        return server.server.store.account(1001).get(name).getAsString();
    }

    @Test
    public void uploadsTheAvatarThenSavesTheProfileAndGoesOnToTheTalents() throws IOException {
        click(activity, R.id.fl_headimg);
        // The result has to be delivered against this recorded request so that the activity's
        // result handler accepts it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "head.png");
        // try-with-resources closes the file before its path is handed to the activity.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked image is passed as a file path in the data extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));
        // PUBLISH_PostImage, then USER_EditProfile with the uploaded picture.
        waitUntil(() -> serverField("photo").startsWith("/images/up-"));

        type(activity, R.id.et_nickname, "Lin Lin");
        click(activity, R.id.tv_change_introduction);
        // The introduction is whatever the change button filled in, so the test reads it back
        // instead of assuming a value.
        String introduction = ((android.widget.TextView) activity.findViewById(R.id.et_introduction)).getText().toString();
        click(activity, R.id.btn_right);

        waitUntil(() -> activity.isFinishing());
        assertEquals("Lin Lin", serverField("nickname"));
        assertEquals(introduction, serverField("introduction"));
        // Saving also updates the locally stored user info.
        assertEquals("Lin Lin", UserSessionHelper.loadUserInfo().nickName);
        assertEquals(RecommendTalentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyNicknameIsRefused() {
        // A nickname of only spaces counts as empty.
        type(activity, R.id.et_nickname, "  ");
        click(activity, R.id.btn_right);

        assertEquals(activity.getString(R.string.user_changename_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stored nickname keeps its old value.
        assertEquals("Lin", serverField("nickname"));
    }

    @Test
    public void skipKeepsTheProfileWithATagAndCloses() {
        // btn_left skips the form without editing any fields.
        click(activity, R.id.btn_left);

        waitUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Even a skip leaves the account with a positive tagId.
        assertTrue(server.server.store.account(1001).get("tagId").getAsInt() > 0);
    }
}
