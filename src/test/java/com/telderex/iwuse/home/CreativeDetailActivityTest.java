/*
 * Drives the creative detail screen under Robolectric against the in-process shop server from
 * ShopServerRule, then reads the screen's views and the server's store tables to check what was
 * shown and what was written. Each test builds the activity with open, which puts the creative id
 * in the intent and runs setup. Loading is asynchronous, so every assertion that depends on a
 * server answer sits behind waitUntil or waitForRows. The reset before each test logs out and
 * clears shared screen state. The favorites and lastComment helpers scan store tables row by row,
 * so a test can check exactly what a tap wrote.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.loginAs;
import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 35: one creative's detail with its pictures, designer, products, comments and labels; collect; comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CreativeDetailActivityTest {

    /**
     * A JUnit rule, so each test gets its own server and store; the helpers below read
     * server.server.store directly.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Runs before every test so that a login or remembered state left by the previous test
        // cannot change which prompt or count a screen shows.
        HomeScreens.reset();
    }

    private CreativeDetailActivity open(int creativeId) {
        // The creative travels in the "creative_id" int extra, and setup() runs the activity
        // through its lifecycle up to resumed before get() returns it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreativeDetailActivity.class);
        intent.putExtra("creative_id", creativeId);
        return Robolectric.buildActivity(CreativeDetailActivity.class, intent).setup().get();
    }

    private static String text(CreativeDetailActivity a, int id) {
        // The view is cast to TextView, so the id must name a TextView in the activity's layout or
        // the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int favorites(int userId, String type, int extId) {
        // Counts matching rows instead of testing for presence, so a duplicate favorite written
        // for one collect would show as 2 rather than pass.
        int n = 0;
        for (JsonObject f : server.server.store.table("favorites")) {
            // All three fields must match; a row for the same creative with another user or
            // another extType is not counted.
            if (f.get("userId").getAsInt() == userId && type.equals(f.get("extType").getAsString()) && f.get("extId").getAsInt() == extId) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void showsTheCreativeWithItsDesignerPicturesProductsCommentsAndRelatedWorks() {
        CreativeDetailActivity activity = open(2001);
        // The name arriving shows that the detail answer has been applied, so the fields checked
        // right after it are read without further waiting.
        waitUntil(() -> "Bright Nordic flat".equals(text(activity, R.id.tv_creative_name)));
        assertEquals("Two rooms, one long window.", text(activity, R.id.tv_introduction));
        assertEquals("Zhou", text(activity, R.id.tv_name));
        // tv_right holds the collect count; the next test watches the same view go from 7 to 8 and
        // back to 7.
        assertEquals("19", text(activity, R.id.tv_right));
        assertEquals("321", text(activity, R.id.tv_readCount));
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.lv_pic)).getAdapter().getCount());
        // Its labels, the style label first.
        LinearLayout labels = (LinearLayout) activity.findViewById(R.id.ll_label);
        // The label container's first child is the row of tag views: three tags, with the style
        // tag first.
        android.view.ViewGroup tags = (android.view.ViewGroup) labels.getChildAt(0);
        assertEquals(3, tags.getChildCount());
        assertEquals("#Minimal", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_creative_tag)).getText().toString());

        // Products, comments and related creatives arrive in separate answers, so each is waited
        // for on its own instead of being assumed present once the name shows.
        waitForRows((AdapterView<?>) activity.findViewById(R.id.lv_product), 2);
        waitUntil(() -> "2".equals(text(activity, R.id.tv_commentnum)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_comment).getVisibility());
        waitForRows((AdapterView<?>) activity.findViewById(R.id.gv_creative), 1);

        // A label opens the creatives of that style.
        tags.getChildAt(0).findViewById(R.id.tv_creative_tag).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the designer check
        // below sees only the intent started by the picture tap.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreativeScreenActivity.class.getName(), next.getComponent().getClassName());
        // The style id is read with getStringExtra because it travels as a String, while the
        // designer id below travels as an int.
        assertEquals("331", next.getStringExtra("style_id"));
        // The designer's picture opens the designer's page.
        click(activity, R.id.iv_pic);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("DesignerId", 0));
    }

    @Test
    public void collectingNeedsALoginAndThenCollectsAndUncollects() {
        CreativeDetailActivity activity = open(2002);
        // Waiting for the count to reach 7 makes sure the detail has loaded before any collect
        // tap, so the +1 and -1 below start from a known value.
        waitUntil(() -> "7".equals(text(activity, R.id.tv_right)));
        // Logged out: the comment box is a login prompt, and collect opens the login.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_comment).getVisibility());
        // While logged out, the tap starts the login screen and writes nothing, which the zero
        // count right after confirms.
        click(activity, R.id.iv_right_one);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, favorites(1004, "WORK", 2002));

        // loginAs signs in while the activity stays open, so the next tap on the same screen must
        // pick up the new session.
        loginAs("13800000004", "654321");
        click(activity, R.id.iv_right_one);
        // The count going from 7 to 8, together with exactly one favorites row, shows that a
        // collect adds one row; the third tap toggles the count back to 7 and the rows back to
        // zero.
        waitUntil(() -> "8".equals(text(activity, R.id.tv_right)));
        assertEquals(1, favorites(1004, "WORK", 2002));

        click(activity, R.id.iv_right_one);
        waitUntil(() -> "7".equals(text(activity, R.id.tv_right)));
        assertEquals(0, favorites(1004, "WORK", 2002));
    }

    @Test
    public void aSignedInUserCommentsAndTheCountGrows() {
        // Signing in before open makes the screen come up with the comment input instead of the
        // login prompt.
        loginAs("13800000004", "654321");
        CreativeDetailActivity activity = open(2002);
        waitUntil(() -> "1".equals(text(activity, R.id.tv_commentnum)));
        EditText input = (EditText) activity.findViewById(R.id.et_comment);
        assertEquals(View.VISIBLE, input.getVisibility());

        input.setText("   ");
        // Calling onEditorAction with IME_ACTION_SEND triggers the same handling as the keyboard's
        // send key; whitespace-only input is tried first.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertNull(lastComment("Nice"));

        input.setText("Nice shelves");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The count moving from 1 to 2 shows that the server's answer came back, and the empty
        // input afterwards shows that the box is cleared after a successful send.
        waitUntil(() -> "2".equals(text(activity, R.id.tv_commentnum)));
        assertNotNull(lastComment("Nice shelves"));
        assertEquals("", input.getText().toString());
    }

    /**
     * Returns the first comments row with exactly this message whose createBy is 1004, the same
     * user id the favorites checks use for the signed-in user, or null when there is no such row.
     */
    private JsonObject lastComment(String message) {
        for (JsonObject c : server.server.store.table("comments")) {
            if (message.equals(c.get("message").getAsString()) && c.get("createBy").getAsInt() == 1004) {
                return c;
            }
        }
        return null;
    }
}
