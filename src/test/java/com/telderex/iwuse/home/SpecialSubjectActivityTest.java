/*
 * Checks the special page reached through the advert click listener. It covers the title, the
 * collect count, the mixed content rows, the comment count and lists, and the link to the full
 * comment screen. Collecting first sends a logged-out user to login, then adds and removes a
 * favorites row in the server's store. A signed-in user's comment raises the count. Pages are
 * opened only through open, which asserts that the listener targets the special screen and then
 * starts that same intent, so the page reads the listener's own extras.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.loginAs;
import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.navigation.SpecialSubjectClickListener;

/** Job 37: the special page opened from the product search's adverts; its contents, comments, collect and comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SpecialSubjectActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Clears state shared between tests before each one.
        HomeScreens.reset();
    }

    /** Opens the page the way the search page's advert does. */
    private SpecialSubjectActivity open(int specialId) {
        // A plain Activity hosts the listener the way the search page would; the listener starts
        // the next screen from it.
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        new SpecialSubjectClickListener(search, specialId).onClick(new View(search));
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SpecialSubjectActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the page exactly the extras the listener put
        // there.
        return Robolectric.buildActivity(SpecialSubjectActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // This throws if the id is missing or the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSpecialWithItsContentsCommentsAndRelatedWorks() {
        SpecialSubjectActivity activity = open(2006);
        // The title arrives asynchronously from the server, so the test waits for it before
        // reading anything else.
        waitUntil(() -> "Reading nooks".equals(text(activity, R.id.tv_txt_title)));
        // tv_right holds the collect count, which is 12 for special 2006.
        assertEquals("12", text(activity, R.id.tv_right));
        AdapterView<?> contents = (AdapterView<?>) activity.findViewById(R.id.lv_pic);
        // There are five content rows: an advert at position 0 and a product at position 1.
        assertEquals(5, contents.getAdapter().getCount());
        assertEquals("ADVERT", ((Creative.Contents) contents.getAdapter().getItem(0)).extType);
        Creative.Contents product = (Creative.Contents) contents.getAdapter().getItem(1);
        assertEquals("PRODUCT", product.extType);
        // A product row shows its name and opens the product.
        View row = contents.getAdapter().getView(1, null, contents);
        assertEquals(product.productName, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // The comment count, the comment list and the related works each load on their own, so
        // each one is awaited separately.
        waitUntil(() -> "1".equals(text(activity, R.id.tv_commentnum)));
        waitForRows((AdapterView<?>) activity.findViewById(R.id.lv_comment), 1);
        waitForRows((AdapterView<?>) activity.findViewById(R.id.gv_creative), 1);

        click(activity, R.id.lay_comment_more);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreativeCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen gets the special's id under "special_id"; the default of 0 would mean
        // the extra is missing.
        assertEquals(2006, comments.getIntExtra("special_id", 0));
    }

    @Test
    public void collectingNeedsALoginThenCollectsAndUncollects() {
        SpecialSubjectActivity activity = open(2007);
        waitUntil(() -> "8".equals(text(activity, R.id.tv_right)));
        // When logged out, tapping collect opens login and sends nothing, so the count stays at 8.
        click(activity, R.id.iv_right_one);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This signs in as user 1004, the id the favorites scan below looks for.
        loginAs("13800000004", "654321");
        click(activity, R.id.iv_right_one);
        waitUntil(() -> "9".equals(text(activity, R.id.tv_right)));
        JsonObject fav = null;
        // Scans the whole table for user 1004's SPECIAL favorite, and the last match wins. If
        // there is none, fav stays null and the next line throws a NullPointerException.
        for (JsonObject f : server.server.store.table("favorites")) {
            if (f.get("userId").getAsInt() == 1004 && "SPECIAL".equals(f.get("extType").getAsString())) {
                fav = f;
            }
        }
        assertEquals(2007, fav.get("extId").getAsInt());

        // A second tap removes the collect: the count goes back to 8 and the stored row leaves the
        // table, as checked with the JsonObject's equals.
        click(activity, R.id.iv_right_one);
        waitUntil(() -> "8".equals(text(activity, R.id.tv_right)));
        assertEquals(false, server.server.store.table("favorites").contains(fav));
    }

    @Test
    public void aSignedInUserCommentsOnTheSpecial() {
        loginAs("13800000004", "654321");
        SpecialSubjectActivity activity = open(2006);
        waitUntil(() -> "1".equals(text(activity, R.id.tv_commentnum)));
        EditText input = (EditText) activity.findViewById(R.id.et_comment);
        input.setText("So cosy");
        // The comment is sent by the keyboard's send action. The count then goes from 1 to 2 and
        // the input is emptied.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitUntil(() -> "2".equals(text(activity, R.id.tv_commentnum)));
        assertEquals("", input.getText().toString());
    }
}
