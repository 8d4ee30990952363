package com.telderex.iwuse.memvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import app.commentlist.CommentListFragment;
import de.greenrobot.event.EventBus;
import publishevent.PublishEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Jobs 91 and 92: my reviews, the reviewed and to-review tabs (Me_GetEvaluatedList), writing a review
 * (Me_WriteEvaluation) that moves to the reviewed tab and is also published as an idea.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyShoppingCommentActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<MyShoppingCommentActivity> controller;
    private MyShoppingCommentActivity activity;

    /** Catches the publish result of the review's idea. */
    public static class Published {
        volatile int code;

        public void onEvent(PublishEvent event) {
            code = event.type;
        }
    }

    @Before
    public void open() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
        controller = Robolectric.buildActivity(MyShoppingCommentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private RecyclerView tab(int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentListFragment && f.getArguments().getInt(CommentListFragment.EXTRA_COMMENT_INDEX) == index
                    && f.getView() != null && f.getView().findViewById(R.id.rv_list) != null) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(position);
    }

    @Test
    public void writingAReviewMovesTheProductToTheReviewedTab() {
        // Lin received order 8102 (product 3002) and has reviewed nothing yet.
        // The reviewed tab shows first; the user switches to the to-review tab.
        waitUntil(() -> tab(0) != null && tab(0).getVisibility() == View.GONE);
        ((ViewPager) activity.findViewById(R.id.moretab_viewPager)).setCurrentItem(1);
        waitUntil(() -> tab(1) != null && tab(1).getAdapter().getItemCount() == 1);
        final RecyclerView toReview = tab(1);
        View item = row(toReview, 0);
        ((TextView) item.findViewById(R.id.et_reason)).setText("Fits the shelf nicely.");
        Published published = new Published();
        EventBus.getDefault().register(published);
        try {
            item.findViewById(R.id.btn_publish_comment).performClick();

            waitUntil(() -> toReview.getAdapter().getItemCount() == 0);
            JsonObject review = server.server.store.where("evaluations", "userId", 1001).get(0);
            assertEquals(3002, review.get("productId").getAsInt());
            assertEquals(8102, review.get("saleOrderId").getAsInt());
            assertEquals(5, review.get("degree").getAsInt());
            assertEquals("Fits the shelf nicely.", review.get("description").getAsString());
            // The default share choice publishes the review as an idea too.
            waitUntil(() -> published.code == 524291);
            assertTrue(server.server.store.where("works", "createBy", 1001).stream()
                    .anyMatch(w -> "Fits the shelf nicely.".equals(w.get("worksDesc").getAsString())));
        } finally {
            EventBus.getDefault().unregister(published);
        }
        // The review is put at the top of the reviewed tab.
        assertEquals(1, tab(0).getAdapter().getItemCount());

        // The user edits it down to 3 stars; editing it again shows those 3 stars, and submitting
        // keeps degree 3.
        RecyclerView reviewed = tab(0);
        row(reviewed, 0).findViewById(R.id.tv_edit_comment).performClick();
        ((ViewGroup) row(reviewed, 0).findViewById(R.id.ll_level)).getChildAt(2).performClick();
        row(reviewed, 0).findViewById(R.id.btn_publish_comment).performClick();
        // back to the read-only row once the app has the server's answer
        waitUntil(() -> row(reviewed, 0).findViewById(R.id.ll_look_comment).getVisibility() == View.VISIBLE);
        assertEquals(3, degree());
        row(reviewed, 0).findViewById(R.id.tv_edit_comment).performClick();
        ViewGroup stars = (ViewGroup) row(reviewed, 0).findViewById(R.id.ll_level);
        int selected = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            selected += stars.getChildAt(i).isSelected() ? 1 : 0;
        }
        assertEquals(3, selected);
        ((TextView) row(reviewed, 0).findViewById(R.id.et_reason)).setText("Fits the shelf, but scratches.");
        row(reviewed, 0).findViewById(R.id.btn_publish_comment).performClick();
        waitUntil(() -> "Fits the shelf, but scratches.".equals(review().get("description").getAsString()));
        assertEquals(3, degree());
    }

    /** Lin's review as the server holds it (read under the store's lock; the server writes from its own thread). */
    private JsonObject review() {
        synchronized (server.server.store) {
            return server.server.store.where("evaluations", "userId", 1001).get(0).deepCopy();
        }
    }

    private int degree() {
        return review().get("degree").getAsInt();
    }
}
