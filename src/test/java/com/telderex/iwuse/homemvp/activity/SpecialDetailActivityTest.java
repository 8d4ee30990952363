/*
 * Drives the special detail screen under Robolectric against the in-process shop server. open
 * builds the activity for a special id and blocks until the author field shows the expected name,
 * and that name is the sign that the detail reply has been bound. The tests then read the content
 * list and the buy bar, press buy, and check through inCart the cart rows the server stored for
 * user 1001. A buy press while signed out only routes to login; once loginAs has run, the same
 * button adds the set and moves on to the shopping cart.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.user.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 28: the curated specials 2006 ("Reading nooks": products 3001, 3005) and 2007 (3003 sold out). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SpecialDetailActivityTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    private SpecialDetailActivity activity;

    private void open(int id, final String author) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class);
        intent.putExtra("worksId", id);
        activity = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
        // The author view is filled only once the detail has loaded, so asserting before this poll
        // would read an empty view; author is final so the lambda can capture it.
        waitUntil(() -> author.equals(((TextView) activity.findViewById(R.id.tv_author)).getText().toString()));
    }

    private boolean inCart(int productId) {
        // Scans each cart line of user 1001 and returns true at the first matching productId; a
        // user with no cart lines gives false.
        for (JsonObject line : server.server.store.where("carts", "userId", 1001)) {
            if (line.get("productId").getAsInt() == productId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSpecialShowsItsContentsAndBuysItsSet() {
        open(2006, "Zhou");
        ListView contents = (ListView) activity.findViewById(R.id.lv_pic);
        assertEquals(5, contents.getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, so its title can be
        // read without the list laying rows out.
        View product = contents.getAdapter().getView(1, null, contents);
        assertEquals("Oak desk lamp", ((TextView) product.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_buy).getVisibility());

        // No one is signed in yet, so this press only opens the login screen and adds nothing.
        click(activity.findViewById(R.id.btn_buy));
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));

        ShopServerRule.loginAs("13800000001", "123456");
        // The second press, now with a session, is the one that reaches the server; the test waits
        // for the cart screen before reading the store.
        click(activity.findViewById(R.id.btn_buy));
        waitUntil(() -> ShoppingCartActivity.class.getName().equals(nextScreen(activity)));
        // Both products of the set must be stored, not just one.
        assertTrue(inCart(3001) && inCart(3005));
    }

    @Test
    public void aSoldOutProductIsLeftOutAndSaidSo() {
        // Login comes before open here, so the first buy press already goes through.
        ShopServerRule.loginAs("13800000001", "123456");
        open(2007, "Wu");
        click(activity.findViewById(R.id.btn_buy));
        waitUntil(() -> ShoppingCartActivity.class.getName().equals(nextScreen(activity)));
        // The toast is shown, and the cart screen still opens.
        assertEquals("部分商品无库存", ShadowToast.getTextOfLatestToast());
        assertTrue(inCart(3002));
        // The sold-out product is left out while its sibling 3002 is still added.
        assertTrue(!inCart(3003));
    }
}
