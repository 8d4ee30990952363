/*
 * Opens idea 2004 through open, which waits until its author and its single comment are shown. It
 * then checks the detail, the other ideas, replying, deleting, liking, collecting and reporting.
 * Counts in the bottom bar are read from the activity's own fields, because list rows reuse the
 * same view ids. Actions that need an account send a logged-out user to login. After loginAs, each
 * action is checked both on screen and in the server's store tables.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.nextScreen;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.num;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.popup;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.works;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 25: idea 2004 (Mei's "Linen corner", one comment by Lin). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class IdeaDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    private IdeaDetailActivity activity;

    /**
     * The wait expects the author "Mei" and exactly one comment, so it only fits idea 2004 as it
     * is set up.
     */
    private IdeaDetailActivity open(int worksId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdeaDetailActivity.class);
        intent.putExtra("worksId", worksId);
        activity = Robolectric.buildActivity(IdeaDetailActivity.class, intent).setup().get();
        waitUntil(() -> "Mei".equals(text(R.id.tv_author)) && comments().getCount() == 1);
        return activity;
    }

    /** A view's text (the counts of the bottom bar are read from the screen's own fields: the lists' rows
     * reuse their ids). */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ListView comments() {
        return (ListView) activity.findViewById(R.id.lv_comment_list);
    }

    private Comment comment(int position) {
        return (Comment) comments().getAdapter().getItem(position);
    }

    @Test
    public void theIdeaIsShownWithItsCommentAndTheOtherIdeas() {
        open(2004);
        // Before any action, idea 2004 has 2 likes and 1 comment.
        assertEquals("2", activity.likeNumText.getText().toString());
        assertEquals("1", activity.commentNumText.getText().toString());
        assertEquals("Cushions on a window seat.", text(R.id.tv_content));
        assertEquals("Such a calm corner.", comment(0).content);
        ListView others = (ListView) activity.findViewById(R.id.lv_hot_topic_list);
        // The other-ideas list loads separately; it is expected to hold one entry, idea 2003.
        waitUntil(() -> others.getAdapter() != null && others.getAdapter().getCount() == 1);
        assertEquals("Lamp by the bed", ((Works) others.getAdapter().getItem(0)).title);
        // performItemClick with an inflated row fires the list's item listener, which should open
        // this same detail screen for idea 2003.
        others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(IdeaDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2003, next.getIntExtra("worksId", 0));
    }

    @Test
    public void aReplyIsSentStoredAndShownFirst() {
        ShopServerRule.loginAs("13800000004", "654321");
        open(2004);
        // Tapping a comment opens the comment popup, prefilled with a reply prefix that names the
        // comment's writer.
        comments().performItemClick(comments().getAdapter().getView(0, null, comments()), 0, 0);
        EditText input = (EditText) popup().getContentView().findViewById(R.id.et_comment);
        assertEquals("回复Lin:", input.getText().toString());
        // The sent text keeps the prefix, but the stored message is just "Thank you!", so the
        // prefix is stripped before sending. The reply points at comment 6004.
        input.setText("回复Lin:Thank you!");
        click(popup().getContentView().findViewById(R.id.tv_send));
        waitUntil(() -> comments().getCount() == 2);
        // The new reply is shown at position 0, ahead of the older comment.
        assertEquals("Thank you!", comment(0).content);
        assertEquals(6004, comment(0).reCommentId);
        assertEquals("2", activity.commentNumText.getText().toString());
        JsonObject stored = server.server.store.find("comments", "message", "Thank you!");
        // The reply is stored as written by user 1004 on idea 2004.
        assertEquals(1004, stored.get("createBy").getAsInt());
        assertEquals(2004, stored.get("extId").getAsInt());
    }

    @Test
    public void onlyTheWriterMayDeleteAComment() {
        ShopServerRule.loginAs("13800000004", "654321");
        open(2004);
        // User 1004 did not write Lin's comment, so the delete option must be hidden.
        longPressComment(0);
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.tv_comment_del).getVisibility());
        popup().dismiss();

        // The user switches to 1001 without reopening the screen, so the option's visibility is
        // decided when the long press happens.
        ShopServerRule.loginAs("13800000001", "123456");
        longPressComment(0);
        click(popup().getContentView().findViewById(R.id.tv_comment_del));
        waitUntil(() -> comments().getCount() == 0);
        assertEquals("0", activity.commentNumText.getText().toString());
        // Deleting keeps the stored row and changes its checkStatus to the value asserted here.
        assertEquals("DELETEED", server.server.store.find("comments", "commentId", 6004).get("checkStatus").getAsString());
    }

    /** Long-presses a shown comment (the list's own long-click listener, on its laid-out row). */
    private void longPressComment(int position) {
        // Idling first lets the list lay out its child rows. getChildAt counts visible children,
        // so it matches the adapter position only while the list is unscrolled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = comments().getChildAt(position);
        // Calls the list's own listener directly instead of simulating a touch.
        comments().getOnItemLongClickListener().onItemLongClick(comments(), row, position, position);
    }

    @Test
    public void likeCollectAndReportNeedLoginAndReachTheServer() {
        open(2004);
        // While logged out, the like tap opens login.
        click(activity.likeNumLayout);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));

        ShopServerRule.loginAs("13800000001", "123456");
        click(activity.likeNumLayout);
        // The like count goes from 2 to 3, both on screen and in the works row.
        waitUntil(() -> "3".equals(activity.likeNumText.getText().toString()));
        assertEquals(3, num(works(server, 2004), "likeCount"));

        click(activity.findViewById(R.id.iv_setting));
        click(popup().getContentView().findViewById(R.id.tv_setting_collect));
        // Collecting from the settings popup sets the work's favorited flag and stores an IDEA
        // favorite for user 1001.
        waitUntil(() -> activity.work.favorited);
        assertTrue(server.server.store.where("favorites", "userId", 1001).stream()
                .anyMatch(f -> "IDEA".equals(f.get("extType").getAsString()) && f.get("extId").getAsInt() == 2004));

        click(activity.findViewById(R.id.iv_setting));
        click(popup().getContentView().findViewById(R.id.tv_setting_accuse));
        ListView reasons = (ListView) popup().getContentView().findViewById(R.id.list_accuse);
        // Picks the second reason; the stored reason must equal entry 1 of accuse_reason.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        waitUntil(() -> server.server.store.where("reports", "userId", 1001).size() == 1);
        JsonObject report = server.server.store.where("reports", "userId", 1001).get(0);
        assertEquals(2004, report.get("extId").getAsInt());
        assertEquals(activity.getResources().getStringArray(R.array.accuse_reason)[1], report.get("reason").getAsString());
        // Clears the toasts Robolectric recorded during this test.
        ShadowToast.reset();
    }
}
