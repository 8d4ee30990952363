/*
 * Exercises the comment list of works 2001 against the shop server. open builds the activity with
 * the worksId and worksType extras and waits for a given row count; send types into commentInput
 * and fires the IME send action, the same path the keyboard's send key takes. Tests cover order,
 * reply quoting, delete rights, single likes, the divider decoration and paging, and they check
 * both the rows and the server store. The Pages subscriber counts EventBus messages, so paging can
 * be checked even when a page adds no rows.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.nextScreen;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.popup;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.row;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 29: all comments of works 2001 (Lin's "Love the window seat!", then Mei's "Where is the lamp from?"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WorksCommentListAcitvityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    private WorksCommentListAcitvity activity;

    /**
     * rows must equal the number of comments the first load shows: 2 for the stored fixture, 16
     * once the paging test has added sixteen more.
     */
    private RecyclerView open(int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksCommentListAcitvity.class);
        intent.putExtra("worksId", 2001);
        intent.putExtra("worksType", "WORKS");
        activity = Robolectric.buildActivity(WorksCommentListAcitvity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitForRows(list, rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void send(String text) {
        activity.commentInput.setText(text);
        // TextView.onEditorAction hands the action to the view's editor action listener, as a real
        // send key would.
        activity.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void theCommentsAreListedNewestFirstAndASentOneComesFirst() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = open(2);
        // The newest comment comes first, and on screen an @ is inserted after the reply prefix
        // before the quoted name.
        assertEquals("回复@Lin:Where is the lamp from?", text(row(list, 0), R.id.tv_comment_content));
        assertEquals("Love the window seat!", text(row(list, 1), R.id.tv_comment_content));

        send("So bright!");
        waitForRows(list, 3);
        assertEquals("So bright!", text(row(list, 0), R.id.tv_comment_content));
        // A successful send also clears the input.
        assertEquals("", activity.commentInput.getText().toString());
        JsonObject stored = server.server.store.find("comments", "message", "So bright!");
        // createBy is the id of the account that loginAs signed in.
        assertEquals(1001, stored.get("createBy").getAsInt());
    }

    @Test
    public void aReplyQuotesTheCommentItAnswers() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = open(2);
        click(row(list, 0));
        // Tapping a row fills the input with the reply prefix and the author's name, without the
        // @.
        assertEquals("回复Mei:", activity.commentInput.getText().toString());
        send("回复Mei:From the corner shop.");
        waitForRows(list, 3);
        // On screen the reply gets the @ form, while the stored message is only the text after the
        // prefix.
        assertEquals("回复@Mei:From the corner shop.", text(row(list, 0), R.id.tv_comment_content));
        // reCommentId points at 6002, the comment that was in row 0 when it was tapped.
        assertEquals(6002, server.server.store.find("comments", "message", "From the corner shop.").get("reCommentId").getAsInt());
    }

    @Test
    public void onlyTheWriterMayDeleteAComment() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = open(2);
        row(list, 0).performLongClick();
        // Row 0 belongs to someone else, so the long-press menu hides delete; it is dismissed
        // before the next long press opens another menu.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.tv_comment_del).getVisibility());
        popup().dismiss();

        row(list, 1).performLongClick();
        // Row 1 is the signed-in user's own comment, so delete is offered here.
        click(popup().getContentView().findViewById(R.id.tv_comment_del));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The record stays in the store with a changed checkStatus; only the list drops the row.
        assertEquals("DELETEED", server.server.store.find("comments", "commentId", 6001).get("checkStatus").getAsString());
    }

    @Test
    public void aCommentLikeCountsOnce() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = open(2);
        click(row(list, 0).findViewById(R.id.lay_comment_like));
        // Advances the main looper's clock by two seconds so any work the like posted with a delay
        // runs before the count is polled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitUntil(() -> "1".equals(text(row(list, 0), R.id.tv_comment_likenum)));
        // The second tap on the same comment is refused with a toast.
        click(row(list, 0).findViewById(R.id.lay_comment_like));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        // The server count stays at 1, so the refusal happens without a second request.
        assertEquals(1, server.server.store.find("comments", "commentId", 6002).get("likeCount").getAsInt());
    }

    @Test
    public void eachCommentHasItsDividerAcrossTheListBelowIt() {
        RecyclerView list = open(2);
        View last = row(list, 1);
        // Drawing into a 720x1280 bitmap makes the item decorations paint, and it fixes the list
        // width that the expected right edge uses.
        list.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // The drawable keeps the bounds of the strip drawn last, the one below the second comment.
        Rect strip = ((Drawable) ReflectionHelpers.getField(list.getItemDecorationAt(0), "divider")).getBounds();
        // Expected strip: it runs from the left padding to 720 minus the right padding, starts at
        // the last row's bottom and is 20 pixels tall.
        assertEquals(new Rect(list.getPaddingLeft(), last.getBottom(), 720 - list.getPaddingRight(), last.getBottom() + 20), strip);
    }

    @Test
    public void writingNeedsLogin() {
        // No loginAs here, so the input starts hidden.
        open(2);
        assertEquals(View.GONE, activity.commentInput.getVisibility());
        click(activity.findViewById(R.id.tv_comment));
        // Tapping the comment label while signed out only opens login.
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void loadingMoreStopsAtTheLastComment() {
        // Adds sixteen comments on works 2001 (ids 9000 to 9015), so it now holds 18 in all.
        for (int i = 0; i < 16; i++) {
            server.server.store.table("comments").add(com.google.gson.JsonParser.parseString(
                    "{\"commentId\":" + (9000 + i) + ",\"extType\":\"WORKS\",\"extId\":2001,\"createBy\":1004,\"message\":\"c" + i
                    + "\",\"reCommentId\":0,\"checkStatus\":\"PASS\",\"likeCount\":0,\"createTime\":\"2016-05-01 10:00:" + (10 + i) + "\"}")
                    .getAsJsonObject());
        }
        // The first load shows 16 of the 18.
        RecyclerView list = open(16);
        assertEquals(16, list.getAdapter().getItemCount());
        final Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        // Calls the listener directly instead of scrolling to the end; this page brings the
        // remaining 2, so the list grows to 18.
        new WorksCommentLoadMoreListener(activity).onLoadMore();
        waitForRows(list, 18);
        new WorksCommentLoadMoreListener(activity).onLoadMore();
        // The second load is answered but adds nothing; waiting for two answers makes sure that
        // reply arrived before the count of 18 is checked.
        waitUntil(() -> pages.count == 2);
        assertEquals(18, list.getAdapter().getItemCount());
        // Unregistering keeps this subscriber off the default bus for later tests.
        EventBus.getDefault().unregister(pages);
    }

    /** Counts the comment pages the service answers (the one after the last carries none). */
    public static class Pages {
        /**
         * volatile makes the count written in onEvent visible to the waitUntil loop even when the
         * two run on different threads.
         */
        volatile int count;

        public void onEvent(HomemvpMessage msg) {
            // Messages with any other what value are ignored.
            if (msg.what == 393222) {
                count++;
            }
        }
    }
}
