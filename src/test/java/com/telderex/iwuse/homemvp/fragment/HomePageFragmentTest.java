/*
 * Drives the home feed inside MainActivity. openFeed launches the activity and waits for the nine
 * stored rows, and the tests then tap row views and compare the screen with the works table
 * through works and num. Rows are addressed by index in feed order, so row 1 is idea 2004, row 2
 * idea 2003 and row 4 works 2005. The paging test calls the load-more and refresh listeners
 * directly and uses an EventBus subscriber to know when the extra page reply has come in; it then
 * reads the fragment's pageRequest offset and its private works list.
 */
package com.telderex.iwuse.homemvp.fragment;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.nextScreen;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.num;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.popup;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.row;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.waitForRows;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.works;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.homemvp.activity.IdeaDetailActivity;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 21: the home feed in MainActivity's home tab. Its rows, newest first: the chosen list 6602,
 * idea 2004 (Mei), idea 2003 (Lin), special 2006, works 2005 (Chen), chosen list 6601, special
 * 2007, works 2001, works 2002.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomePageFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    private MainActivity activity;

    private RecyclerView openFeed() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The tests index rows right after this, so the feed must be fully bound first.
        waitForRows(list, 9);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsTheContentsNewestFirstAndATapOpensOne() {
        RecyclerView list = openFeed();
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Week 14 picks", text(row(list, 0), R.id.tv_title));
        View idea = row(list, 1);
        assertEquals("Mei", text(idea, R.id.tv_author));
        assertEquals("2", text(idea, R.id.tv_like_num));
        assertEquals("1", text(idea, R.id.tv_share_num));
        assertEquals("1", text(idea, R.id.tv_comment_num));
        // The first child of the inline comment strip is the idea's only comment.
        assertEquals("Such a calm corner.", text(((android.view.ViewGroup) idea.findViewById(R.id.lay_comment_list)).getChildAt(0),
                R.id.tv_comment_content));

        ViewPager pictures = (ViewPager) idea.findViewById(R.id.pic_pager);
        // Tapping a picture opens the idea's detail screen.
        click(pictures.getChildAt(0).findViewById(R.id.drawee));
        assertEquals(IdeaDetailActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void loadingMoreAfterTheLastPageAddsNothingAndARefreshReloads() {
        RecyclerView list = openFeed();
        // The feed fragment is looked up by its container id in MainActivity.
        HomePageFragment feed = (HomePageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        final PageAnswers answers = new PageAnswers();
        EventBus.getDefault().register(answers);
        try {
            new HomePageLoadMoreListener(feed).onLoadMore();
            waitUntil(() -> answers.pages == 1);
        } finally {
            // The unsubscribe sits in finally, so a failed wait still leaves the bus without this
            // subscriber.
            EventBus.getDefault().unregister(answers);
        }
        // The offset has moved on to 10 while the list still holds 9, so the extra request brought
        // no rows.
        assertEquals(10, feed.pageRequest.offset);
        assertEquals(9, list.getAdapter().getItemCount());

        // a new idea was published meanwhile: pulling down shows it first
        JsonObject idea = works(server, 2004).deepCopy();
        idea.addProperty("worksId", 2100);
        idea.addProperty("worksName", "Fresh idea");
        // A later createTime puts the new idea at the head of the newest-first feed.
        idea.addProperty("createTime", "2016-04-06 08:00:00");
        server.server.store.table("works").add(idea);
        // A refresh resets the offset to 0 and reloads, so 9 rows plus the new one gives 10, with
        // 2100 first.
        new HomePageRefreshListener(feed).onRefresh();
        waitForRows(list, 10);
        assertEquals(0, feed.pageRequest.offset);
        // works is read by reflection to check the fragment's own data, not just the adapter's
        // count.
        assertEquals(2100, ((com.telderex.iwuse.homemvp.model.Works) org.robolectric.util.ReflectionHelpers
                .<java.util.List<?>>getField(feed, "works").get(0)).worksId);
    }

    @Test
    public void aLikeNeedsLoginAndCountsOnce() {
        RecyclerView list = openFeed();
        click(row(list, 1).findViewById(R.id.iv_like_num));
        // A like while signed out opens login and changes no count.
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));

        ShopServerRule.loginAs("13800000001", "123456");
        click(row(list, 1).findViewById(R.id.iv_like_num));
        // The like takes the count from 2 to 3, both on screen and in the store.
        waitUntil(() -> "3".equals(text(row(list, 1), R.id.tv_like_num)));
        assertEquals(3, num(works(server, 2004), "likeCount"));

        // A second like, through the iv_like view, is refused with a toast and leaves both counts
        // at 3.
        click(row(list, 1).findViewById(R.id.iv_like));
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(row(list, 1), R.id.tv_like_num));
        assertEquals(3, num(works(server, 2004), "likeCount"));
    }

    @Test
    public void followingAnAuthorFromTheFeed() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = openFeed();
        View works = row(list, 4);
        assertEquals("Chen", text(works, R.id.tv_author));
        // The signed-in account does not follow this author yet.
        assertEquals("+ Follow", text(works, R.id.tv_concern));
        click(works.findViewById(R.id.tv_concern));
        waitUntil(() -> "Following".equals(text(row(list, 4), R.id.tv_concern)));
        boolean stored = false;
        for (JsonObject f : server.server.store.where("favorites", "userId", 1001)) {
            // |= keeps any earlier match, so the loop checks every favorite of user 1001 without
            // stopping early.
            stored |= "ACCOUNT".equals(f.get("extType").getAsString()) && f.get("extId").getAsInt() == 1006;
        }
        assertTrue(stored);
    }

    @Test
    public void aShareIsCounted() {
        RecyclerView list = openFeed();
        click(row(list, 4).findViewById(R.id.lay_share_num));
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // Picks position 1, the second platform; the share count goes from 2 to 3.
        platforms.getListView().performItemClick(null, 1, 1);
        waitUntil(() -> "3".equals(text(row(list, 4), R.id.tv_share_num)));
        assertEquals(3, num(works(server, 2005), "shareCount"));
    }

    @Test
    public void onlyTheAuthorMayDeleteAWorks() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = openFeed();
        click(row(list, 1).findViewById(R.id.iv_operate));
        View menu = popup().getContentView();
        // Row 1 is another author's idea, so its menu hides delete.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_setting_del).getVisibility());
        popup().dismiss();

        // Row 2 is the signed-in account's own idea, so delete is offered and asks for
        // confirmation.
        click(row(list, 2).findViewById(R.id.iv_operate));
        menu = popup().getContentView();
        click(menu.findViewById(R.id.tv_setting_del));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Confirming drops the feed from 9 rows to 8, and the works row stays in the store with
        // status DELETED.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("DELETED", works(server, 2003).get("status").getAsString());
    }

    /** Counts the feed pages the service answers (the reply after the last page carries none). */
    public static class PageAnswers {
        /**
         * volatile makes the count written in onEvent visible to the waitUntil loop.
         */
        volatile int pages;

        public void onEvent(HomemvpMessage msg) {
            // Messages with any other what value are ignored.
            if (msg.what == 393217) {
                pages++;
            }
        }
    }
}
