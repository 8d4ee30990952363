/*
 * Walks through the app start. The welcome screen caches the adverts and, after its timed step,
 * opens the guide. The guide's enter button opens the main screen with its home feed. Without
 * adverts, the welcome screen starts an advert screen over the main screen, and it closes once the
 * feed is in. The me tab, for a signed-out user, leads to the login screen.
 */
package com.telderex.iwuse.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.user.MeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 2, 3, 6, 7: from the launcher through the guide to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class StartTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void theStartGoesThroughTheGuideToTheHomeFeed() {
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // advertsCached is awaited before time moves on, so the guide is built from adverts that
        // have arrived; two seconds of looper time then let the welcome screen's timed step run.
        ShopServerRule.waitUntil(() -> welcome.advertsCached);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // the one running landing advert of the server's data is the guide's one page
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals(1, guide.viewPager.getAdapter().getCount());
        guide.enterButton.performClick();
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.list);
        // The feed fills from the server in the background, so the test waits for at least one
        // item before checking the tab.
        ShopServerRule.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // The home fragment is looked up by its tag TAB_HOME; after the switch the same tag still
        // finds it, hidden rather than removed.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAB_HOME").isVisible());

        // a tab switch: the shop shows, the home feed hides
        main.onTabSelected(3);
        // The fragment change runs on the main looper, so it is idled before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAB_PRODUCT").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("TAB_HOME").isHidden());
    }

    @Test
    public void withoutAdvertsTheAdvertScreenCoversTheMainScreenUntilTheFeedIsIn() {
        // Emptying the landingAds table in the server store sends the welcome screen down its
        // no-advert path.
        server.server.store.table("landingAds").clear();
        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the last started comes first: the advert screen over the main screen
        Intent cover = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WelcomeAdverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        final Activity advert = Robolectric.buildActivity(WelcomeAdverActivity.class, cover).setup().get();
        // A main screen built here loads the feed, and the advert screen is expected to finish
        // once that feed is in; waitUntil polls for it.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopServerRule.waitUntil(() -> advert.isFinishing());
    }

    @Test
    public void theMeTabSendsASignedOutUserToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 is the me tab; signed out, it starts MeActivity, whose login entry then starts
        // LoginActivity.
        main.onTabSelected(4);
        Intent me = shadowOf(main).getNextStartedActivity();
        assertEquals(MeActivity.class.getName(), me.getComponent().getClassName());

        MeActivity screen = Robolectric.buildActivity(MeActivity.class, me).setup().get();
        LoginScreens.click(screen, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
