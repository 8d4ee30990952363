/*
 * Opens the message centre for a signed-in account and waits for its three tab lists to load from
 * the server. Opening the centre clears the app's new-message flag. The tests then check rendered
 * rows, including opening the commented work, replying through the popup, which stores a comment
 * on the server, and deleting a notice after confirming the dialog. Rows are only reachable after
 * the list has been measured and laid out by hand.
 */
package com.telderex.iwuse.user.view;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.activity.WorksDetailActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 106-109: the message centre and its comments / likes / notices tabs (USER_GetMessageComment,
 * Like, Noti; USER_DeleteMessage; replying with HOMEMVP_AddComment; opening the item).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageCentreTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<NewMessageListActivity> controller;
    private NewMessageListActivity activity;
    private RecyclerView comments;
    private RecyclerView likes;
    private RecyclerView notices;

    @Before
    public void open() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
        // The flag is set before the screen opens, so the first test can show that opening the
        // screen clears it.
        AppContext.getInstance().hasMessages = true;
        controller = Robolectric.buildActivity(NewMessageListActivity.class).setup();
        activity = controller.get();
        // The lists are looked up after setup, once each fragment's view has been created.
        comments = list(MessageCommentFragment.class);
        likes = list(MessageLikeFragment.class);
        notices = list(MessageNotiFragment.class);
        // Lin has one comment (a reply to his comment), one like (of his idea) and two notices.
        waitUntil(() -> comments.getAdapter().getItemCount() == 1 && likes.getAdapter().getItemCount() == 1
                && notices.getAdapter().getItemCount() == 2);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Returns the RecyclerView with id list from the first fragment of the given type. It fails
     * the test if no fragment of that type is attached.
     */
    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Robolectric lays nothing out here on its own, so the list is measured and laid out at
     * exactly 720x4000 to create its child rows. getChildAt counts only the rows that were laid
     * out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheThreeListsAndClearsTheNewMessageMark() {
        // The flag set to true before setup is now false.
        assertFalse(AppContext.getInstance().hasMessages);
        View comment = row(comments, 0);
        assertEquals("Mei", text(comment, R.id.tv_comment_name));
        assertEquals("回复@Lin：Where is the lamp from?", text(comment, R.id.tv_comment_content));
        assertEquals("Bright Nordic flat", text(comment, R.id.tv_recomment_works_name));
        assertEquals("Lamp week", text(row(notices, 0), R.id.tv_noti_title));

        // The commented works opens its detail.
        comment.findViewById(R.id.lay_recomment_works).performClick();
        // Clicking the work block starts WorksDetailActivity; the intent carries worksId 2001, the
        // commented work.
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("worksId", 0));
    }

    @Test
    public void replyingToACommentPostsItOnTheWorks() {
        // The reply icon opens a PopupWindow, which is taken as the latest popup from the
        // application's shadow.
        row(comments, 0).findViewById(R.id.iv_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = (EditText) popup.getContentView().findViewById(R.id.et_comment);
        // The input opens with a reply prefix naming the commenter, and the test keeps that prefix
        // in front of its text.
        assertEquals("回复Mei:", input.getText().toString());
        input.setText("回复Mei:From the market.");
        popup.getContentView().findViewById(R.id.tv_send).performClick();

        waitUntil(() -> "您的回复已提交".equals(ShadowToast.getTextOfLatestToast()));
        // The stored message is "From the market.", without the prefix typed before it, so the
        // prefix is not part of what reaches the server.
        JsonObject reply = server.server.store.where("comments", "createBy", 1001).stream()
                .filter(c -> "From the market.".equals(c.get("message").getAsString())).findFirst().get();
        // The reply is stored on work 2001, with reCommentId 6002 as the comment it answers.
        assertEquals(2001, reply.get("extId").getAsInt());
        assertEquals(6002, reply.get("reCommentId").getAsInt());
        // The list is reloaded after the reply.
        waitUntil(() -> comments.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deletingAMessageRemovesItAtTheServerAndFromTheList() {
        // Keeps the last MessageNotiFragment found; it stays null if none is attached.
        MessageNotiFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageNotiFragment) {
                fragment = (MessageNotiFragment) f;
            }
        }
        // What a left swipe on the first notice does: ask, then delete on "OK".
        fragment.currentPosition = 0;
        fragment.showDeleteDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The notice count drops from 2 to 1. Message 7103 is gone from the store while 7101
        // remains, so only the chosen notice was deleted.
        waitUntil(() -> notices.getAdapter().getItemCount() == 1);
        assertNull(server.server.store.find("messages", "msgId", 7103));
        assertTrue(server.server.store.find("messages", "msgId", 7101) != null);
    }
}
