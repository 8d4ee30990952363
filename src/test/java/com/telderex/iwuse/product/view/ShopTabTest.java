/*
 * Robolectric test that opens MainActivity against the ShopServerRule fake server, switches to the
 * shop tab and checks where the title bar's search field and right-hand icon lead. tap() lets the
 * main looper run before and after each click, so that pending UI work has settled. The test waits
 * for four category tabs before touching the title. It then reads each started activity from the
 * shadow's queue of started intents. Login is reset before each test, which is why the cart icon
 * opens the login screen.
 */
package com.telderex.iwuse.product.view;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.product.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Job 48 from the main screen: its Shop tab, with the product search and the cart in its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShopTabTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void open() {
        // Resets the login state, which is why the right-hand title icon leads to LoginActivity
        // below.
        LoginScreens.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private void tap(View view) {
        // Advancing the main looper's clock by a second runs any delayed tasks that are due before
        // the click; idle() afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShopTabShowsTheShopAndItsTitleLeadsToSearchAndCart() {
        // The child at index 3 of the tab widget is the shop tab.
        tap(((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3));
        // Both checks are needed: the indicator is null until the shop fragment's view exists, and
        // four tabs means its categories have loaded.
        waitUntil(() -> main.findViewById(R.id.moretab_indicator) != null
                && ((ViewGroup) ((ViewGroup) main.findViewById(R.id.moretab_indicator)).getChildAt(0)).getChildCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_product_search).getVisibility());

        tap(main.findViewById(R.id.lay_product_search));
        // getNextStartedActivity() takes the intent off the queue, so the next check sees only
        // what the right-hand icon starts.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.iv_right));
        // With no login, the cart icon leads to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
