/*
 * Opens PersonCenterActivity with a UserId extra against the local server. It checks the profile
 * header, the works, fans and follows counts, and the list each count tab shows. It also covers
 * following another user, both signed in and logged out, a user the server does not have, and
 * uploading a new background picture. open() returns only once the nickname is filled in. rows()
 * unwraps a HeaderViewListAdapter, so counts include list rows and exclude headers. Tests sign in
 * only where they need to; the logged-out test depends on not calling signIn.
 */
package com.telderex.iwuse.memvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.pullzoom.PullZoomListView;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.user.HeadPhototActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;
import event.UserTaskEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 80: the personal centre, one's own and another user's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PersonCenterActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Null until a test builds the activity; close() checks for that.
     */
    private ActivityController<PersonCenterActivity> controller;

    @Before
    public void reset() {
        // Clears the fast-tap guard, so each test's first tap counts.
        LoginScreens.reset();
    }

    private static void signIn() {
        ShopServerRule.loginAs("13800000001", "123456");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PersonCenterActivity open(int userId) {
        // The screen reads the user to show from the "UserId" int extra.
        Intent intent = new Intent().putExtra("UserId", userId);
        controller = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup();
        final PersonCenterActivity activity = controller.get();
        // The profile arrives asynchronously; a non-empty nickname means it has been loaded. A
        // user without a nickname would make this wait fail.
        waitUntil(() -> text(activity, R.id.tv_nickname).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListAdapter rows(Activity activity) {
        ListAdapter a = ((ListView) activity.findViewById(R.id.ptz_list_view)).getAdapter();
        // The list has header views; the wrapped adapter's count is the rows alone.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void ownPageShowsProfileWorksFansAndFollows() {
        signIn();
        final PersonCenterActivity activity = open(1001);
        assertEquals("Lin", text(activity, R.id.tv_nickname));
        // 1001 wrote idea 2003, is followed by 1004 and follows 1002 and 1004.
        waitUntil(() -> "1".equals(text(activity, R.id.tv_creative_num)) && "1".equals(text(activity, R.id.tv_fans_num))
                && "2".equals(text(activity, R.id.tv_attention_num)));
        // The default tab lists the user's works: one row for idea 2003.
        assertEquals(1, rows(activity).getCount());
        // On one's own page the button offers profile editing instead of following.
        assertEquals(activity.getString(R.string.edit_person_infor), text(activity, R.id.btn_edit_infor));

        // Tapping the follows count switches the list to the two followed users; the fans count
        // then switches it to the single fan.
        LoginScreens.click(activity, R.id.ll_attention);
        assertEquals(2, rows(activity).getCount());
        LoginScreens.click(activity, R.id.ll_fans);
        assertEquals(1, rows(activity).getCount());
    }

    @Test
    public void followingAnotherUserFromTheirPage() {
        signIn();
        final PersonCenterActivity activity = open(1005);
        // On another user's page the same button shows the follow label.
        assertEquals(activity.getString(R.string.attention), text(activity, R.id.btn_edit_infor));
        // User 1005 starts with no fans.
        waitUntil(() -> "0".equals(text(activity, R.id.tv_fans_num)));

        LoginScreens.click(activity, R.id.btn_edit_infor);
        // The label turns to the followed label once the server accepts the follow.
        waitUntil(() -> activity.getString(R.string.had_attention).equals(text(activity, R.id.btn_edit_infor)));
        // The server records the follow and the fans list is reloaded with it.
        assertTrue(server.server.store.where("favorites", "userId", 1001).stream()
                .anyMatch(f -> f.get("extId").getAsInt() == 1005 && "ACCOUNT".equals(f.get("extType").getAsString())));
        // After the reload the new fan is counted.
        waitUntil(() -> "1".equals(text(activity, R.id.tv_fans_num)));
    }

    @Test
    public void followingWhileLoggedOutAsksToLogInFirst() {
        // No signIn here, so the follow tap happens while logged out.
        final PersonCenterActivity activity = open(1002);
        assertEquals("Zhou", text(activity, R.id.tv_nickname));
        // 1001, 1005 and 1006 follow 1002.
        waitUntil(() -> "3".equals(text(activity, R.id.tv_fans_num)));

        LoginScreens.click(activity, R.id.btn_edit_infor);
        // Instead of following, the tap starts LoginActivity, and the button keeps its follow
        // label.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.attention), text(activity, R.id.btn_edit_infor));
    }

    /** Collects the failures EventBus reports when a subscriber throws. */
    public static class SubscriberFailures {
        /**
         * Filled by EventBus when a subscriber throws; read after the screen has handled the
         * replies.
         */
        final List<SubscriberExceptionEvent> seen = new ArrayList<>();

        public void onEvent(SubscriberExceptionEvent failure) {
            seen.add(failure);
        }
    }

    @Test
    public void aUserTheServerDoesNotKnowShowsNoProfile() throws InterruptedException {
        // Registered before the screen is built, so failures during the first load are caught.
        SubscriberFailures failures = new SubscriberFailures();
        EventBus.getDefault().register(failures);
        try {
            // Built directly rather than through open(), whose nickname wait would never end for
            // this user.
            controller = Robolectric.buildActivity(PersonCenterActivity.class, new Intent().putExtra("UserId", 9999)).setup();
            // The sticky UserTaskEvent whose arg is 9999 shows the server has answered for this
            // user.
            waitUntil(() -> {
                UserTaskEvent reply = EventBus.getDefault().getStickyEvent(UserTaskEvent.class);
                return reply != null && reply.arg == 9999;
            });
            // A short pause, then draining the main looper, lets any delivery queued behind that
            // event run before the checks.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The 404 replies are not handed to the screen as a profile or a works page, so nothing
            // fails on their null data.
            assertEquals(0, failures.seen.size());
            // The nickname stays empty because no profile was shown.
            assertEquals("", text(controller.get(), R.id.tv_nickname));
        } finally {
            EventBus.getDefault().unregister(failures);
        }
    }

    @Test
    public void changingTheBackgroundUploadsThePictureAndSavesItAsTheSpaceImage() throws IOException {
        signIn();
        final PersonCenterActivity activity = open(1001);
        // A 4 by 4 PNG in the cache directory serves as the cropped picture handed back.
        File photo = new File(activity.getCacheDir(), "space.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the background opens the picture picker (HeadPhototActivity, changeType 1); it hands
        // back the cropped file.
        ((PullZoomListView) activity.findViewById(R.id.ptz_list_view)).getZoomView().performClick();
        // The picker is started for a result; only its intent is needed here.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HeadPhototActivity.class.getName(), pick.getComponent().getClassName());
        // changeType is passed as the string "1", not as an int.
        assertEquals("1", pick.getStringExtra("changeType"));
        // Returns RESULT_OK with the file path under "data", as the picker would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));
        // The server's live account object, polled until the upload is saved on it.
        final JsonObject account = server.server.store.account(1001);
        // One entry in spaceList means the new background was saved once.
        waitUntil(() -> account.has("spaceList") && account.getAsJsonArray("spaceList").size() == 1);
        String image = account.getAsJsonArray("spaceList").get(0).getAsJsonObject().get("spaceImage").getAsString();
        // The uploaded file's server path is the assertion message, so a failure shows it.
        assertTrue(image, image.startsWith("/images/up-"));
        // Me_ChangeBackground's answer reloads the profile, which now carries the new background.
        waitUntil(() -> image.equals(activity.userInfo.spaceImage));
    }
}
