/*
 * Opens the works detail screen as the signed-in account and checks its counts, comment list,
 * other works, like and collect state, and sharing. open waits for three things at once, the
 * author name and an adapter on each of the two lists, because the assertions read all of them and
 * any could still be empty. aShareIsCounted picks the first platform in the share dialog and then
 * waits for both the on-screen share count and the stored shareCount to reach 5.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.num;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.popup;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.works;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.HomeMvpScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 26: works 2001 (Zhou's "Bright Nordic flat"), seen by Lin, who liked and collected it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class WorksDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    private WorksDetailActivity activity;

    private void open() {
        ShopServerRule.loginAs("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorksDetailActivity.class);
        intent.putExtra("worksId", 2001);
        activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        // Both adapters are checked as well as the name, because the lists may be bound after the
        // header.
        waitUntil(() -> "Zhou".equals(((TextView) activity.findViewById(R.id.tv_author)).getText().toString())
                && list(R.id.lv_comment_list).getAdapter() != null && list(R.id.lv_hot_topic_list).getAdapter() != null);
    }

    private ListView list(int id) {
        // Casts the view so callers can read counts and items.
        return (ListView) activity.findViewById(id);
    }

    @Test
    public void theWorksIsShownWithItsCommentsAndOtherWorks() {
        open();
        assertEquals("25", activity.likeCountText.getText().toString());
        assertEquals("2", activity.commentCountText.getText().toString());
        assertEquals(2, list(R.id.lv_comment_list).getCount());
        // Item 0 is the newest comment; it is read from the adapter's model, not from the drawn
        // row.
        assertEquals("Where is the lamp from?", ((Comment) list(R.id.lv_comment_list).getAdapter().getItem(0)).content);
        // the other works, Lin's own left out
        assertEquals(2, list(R.id.lv_hot_topic_list).getCount());
        // liked and collected already: no second like, no collect entry
        click(activity.likeLayout);
        // The account has already liked this works, so the tap gives only this toast.
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.iv_setting));
        // Because the works is already collected, the settings menu hides the collect entry.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.tv_setting_collect).getVisibility());
    }

    @Test
    public void aShareIsCounted() {
        open();
        click(activity.shareCountLayout);
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // Picks position 0, the first platform, with no item view.
        platforms.getListView().performItemClick(null, 0, 0);
        waitUntil(() -> "5".equals(activity.shareCountText.getText().toString()));
        // The store is polled on its own, since it may update at a different time than the screen.
        waitUntil(() -> num(works(server, 2001), "shareCount") == 5);
    }
}
