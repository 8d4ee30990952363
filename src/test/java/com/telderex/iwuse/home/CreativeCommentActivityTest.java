/*
 * Checks the comment screen, opened with either a creative_id or a special_id extra, against the
 * server data. Signed out, it lists the comments and turns the reply box into a login prompt.
 * Signed in, tapping a comment fills the input with a reply prefix naming the comment's author,
 * and sending stores a reply linked to that comment. A long press opens a menu whose type depends
 * on who wrote the comment, and its result leads to a reply or to a confirmed delete.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.loginAs;
import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.Comment;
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

/** Job 36: the comments of a creative or a special: list, reply, delete one's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CreativeCommentActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeScreens.reset();
    }

    /**
     * The extra's name picks what the comments belong to, and its value is an id in the server
     * data, such as creative 2001 or special 2006.
     */
    private CreativeCommentActivity open(String extra, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreativeCommentActivity.class);
        intent.putExtra(extra, id);
        return Robolectric.buildActivity(CreativeCommentActivity.class, intent).setup().get();
    }

    /**
     * Reads the model behind a row through the adapter instead of the row's views, so checks see
     * fields such as content and comment_per directly.
     */
    private static Comment row(ListView list, int position) {
        return (Comment) list.getAdapter().getItem(position);
    }

    @Test
    public void listsTheCommentsOfACreativeAndOfASpecial() {
        CreativeCommentActivity creative = open("creative_id", 2001);
        ListView list = (ListView) creative.findViewById(R.id.lv_comment);
        waitForRows(list, 2);
        assertEquals("Where is the lamp from?", row(list, 0).content);
        assertEquals("Love the window seat!", row(list, 1).content);
        assertEquals("Mei", row(list, 0).comment_per);

        CreativeCommentActivity special = open("special_id", 2006);
        ListView specialList = (ListView) special.findViewById(R.id.lv_comment);
        waitForRows(specialList, 1);
        assertEquals(1, specialList.getAdapter().getCount());
        assertEquals("Bookmarked!", row(specialList, 0).content);

        // Logged out, the reply box is a prompt that opens the login.
        assertEquals(View.VISIBLE, special.findViewById(R.id.tv_comment).getVisibility());
        special.findViewById(R.id.tv_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(special).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserRepliesToACommentAndDeletesHisOwn() {
        loginAs("13800000001", "123456");
        CreativeCommentActivity activity = open("creative_id", 2001);
        ListView list = (ListView) activity.findViewById(R.id.lv_comment);
        waitForRows(list, 2);

        // Tapping Mei's comment starts a reply to it.
        list.performItemClick(null, 0, 0);
        EditText input = (EditText) activity.findViewById(R.id.et_comment);
        assertEquals("回复Mei:", input.getText().toString());
        // append keeps the prefix, so the sent text is the prefix followed by the typed words,
        // which the content check confirms.
        input.append("from the market");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending goes through the server; the list grows from 2 to 3 only once the reply is back,
        // and the reply lands at the top.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        Comment reply = row(list, 0);
        assertEquals("回复Mei:from the market", reply.content);
        JsonObject stored = server.server.store.find("comments", "commentId", reply.comment_id);
        // The expected 6002 is the id of the tapped comment, so the stored reply points at the
        // comment it answers.
        assertEquals(6002, stored.get("reCommentId").getAsInt());

        // A long press on one's own comment offers deleting it; confirmed, it is gone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        // changeType 2 is the menu for one's own comment; a comment by another user gets 3, as the
        // last test checks.
        assertEquals("2", menu.getStringExtra("changeType"));
        // The menu answers through result_type: 1 asks to delete and leads to a confirm dialog,
        // while 0, used in the last test, asks to reply.
        shadowOf(activity).receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra("result_type", "1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming sends the delete; the list then drops back to 2 rows with the older comment
        // on top.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("DELETEED", stored.get("checkStatus").getAsString());
        assertEquals("Where is the lamp from?", row(list, 0).content);
    }

    @Test
    public void anotherUsersCommentOffersOnlyAReply() {
        loginAs("13800000001", "123456");
        CreativeCommentActivity activity = open("creative_id", 2001);
        ListView list = (ListView) activity.findViewById(R.id.lv_comment);
        waitForRows(list, 2);
        // This user did not write the comment at row 0, so the menu type is 3.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals("3", menu.getStringExtra("changeType"));
        shadowOf(activity).receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra("result_type", "0"));
        // result_type 0 starts a reply, filling the input with the same prefix that a tap gives.
        assertTrue(((EditText) activity.findViewById(R.id.et_comment)).getText().toString().startsWith("回复Mei:"));
    }
}
