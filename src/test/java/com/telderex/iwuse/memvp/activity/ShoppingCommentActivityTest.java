/*
 * Robolectric tests of ShoppingCommentActivity backed by ShopServerRule's server. The first opens
 * the screen from a product detail with a product id and reads the one review listed. The second
 * signs in, opens it for a sale order, then rates and describes the first product. It checks both
 * the evaluation the server stored and the row shown after the list reloads. Every test builds the
 * screen through open, which keeps the controller so close can tear it down. Loading is
 * asynchronous, so the tests poll the activity's private comments list, read by reflection,
 * through waitUntil.
 */
package com.telderex.iwuse.memvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.memvp.model.CommentEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 57: a product's reviews, and writing one for a product of a received order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShoppingCommentActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Runs before each test, so each one starts from the same LoginScreens state and not from
        // what an earlier test left behind.
        LoginScreens.reset();
    }

    /**
     * Stays null until open runs, which lets close skip teardown for a test that never opened the
     * screen.
     */
    private ActivityController<ShoppingCommentActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            // Takes the activity through pause, stop and destroy, in the order the lifecycle
            // expects after resume.
            controller.pause().stop().destroy();
        }
    }

    private ShoppingCommentActivity open(Intent intent) {
        // setup() creates, starts, resumes and shows the activity, so its loading has already
        // begun when open returns.
        controller = Robolectric.buildActivity(ShoppingCommentActivity.class, intent).setup();
        return controller.get();
    }

    private static List<CommentEntity> comments(ShoppingCommentActivity activity) {
        // Reads the private field "comments" by name, so renaming that field breaks these tests
        // when they run, not when they compile.
        return ReflectionHelpers.getField(activity, "comments");
    }

    private static View row(ShoppingCommentActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // A RecyclerView creates no view holders until it is measured and laid out. The fixed 720
        // by 4000 size leaves room for the asked row, because findViewHolderForAdapterPosition
        // returns null for a row that was never bound and itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theProductDetailsReviewLinkListsTheProductsReviews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCommentActivity.class)
                .putExtra("WhereGoInto", "ProductDetail").putExtra("ProductId", 3001);
        final ShoppingCommentActivity activity = open(intent);
        // Waits for the list to be non-empty before asserting that it holds exactly one review.
        waitUntil(() -> comments(activity).size() > 0);
        assertEquals(1, comments(activity).size());
        assertEquals(activity.getString(R.string.all_comment),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TextView review = (TextView) row(activity, 0).findViewById(R.id.tv_comment_content);
        assertEquals("Lovely warm light, solid base.", review.getText().toString());
    }

    @Test
    public void aBuyerReviewsAProductOfAReceivedOrder() {
        ShopServerRule.loginAs("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCommentActivity.class)
                .putExtra("SaleOrderId", 8102);
        final ShoppingCommentActivity activity = open(intent);
        waitUntil(() -> comments(activity).size() > 0);
        View row = row(activity, 0);
        // For a sale order, the first row shows its write-comment area, which holds the stars, the
        // text field and the publish button used below.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_write_comment).getVisibility());

        // Four stars of five, a few words, publish.
        ((ViewGroup) row.findViewById(R.id.ll_level)).getChildAt(3).performClick();
        ((EditText) row.findViewById(R.id.et_reason)).setText("Comfortable, a little firm.");
        // Publishing sends the review to the server, so the next step polls the server's store
        // rather than the screen.
        row.findViewById(R.id.btn_publish_comment).performClick();

        waitUntil(() -> review(8102, 3002) != null);
        JsonObject review = review(8102, 3002);
        assertEquals(4, review.get("degree").getAsInt());
        assertEquals("Comfortable, a little firm.", review.get("description").getAsString());
        // The first comment's anonymous flag turning true is the sign that the list reloaded after
        // publishing. Idling the main looper then lets the adapter's update reach the views before
        // the row is rebuilt and read.
        waitUntil(() -> comments(activity).get(0).anonymous);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Comfortable, a little firm.",
                ((TextView) row(activity, 0).findViewById(R.id.tv_comment_content)).getText().toString());
        // Only one entry is left after the reload, so publishing did not add a second row for the
        // same product.
        assertTrue(comments(activity).size() == 1);
    }

    private JsonObject review(int saleOrderId, int productId) {
        // Scans the evaluations stored under the sale order and keeps the one for this product and
        // user 1001. It returns null when none matches, which keeps waitUntil polling.
        for (JsonObject ev : server.server.store.where("evaluations", "saleOrderId", saleOrderId)) {
            if (ev.get("productId").getAsInt() == productId && ev.get("userId").getAsInt() == 1001) {
                return ev;
            }
        }
        return null;
    }
}
