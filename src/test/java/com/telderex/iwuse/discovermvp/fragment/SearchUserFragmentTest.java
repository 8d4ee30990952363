/*
 * Checks the users tab of the discover search. Signed in, the recommended talents are listed with
 * a follow button whose text shows whether the user already follows each one. Tapping that button
 * records a favorite in the server store. Signed out, the same tap opens the login screen.
 */
package com.telderex.iwuse.discovermvp.fragment;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.discovermvp.DiscoverScreens;
import com.telderex.iwuse.discovermvp.activity.DiscoverSearchActivity;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 116: the users tab of the discover search: recommended talents by fans; following one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchUserFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void theTalentsShowByFansAndOneIsFollowed() {
        ShopServerRule.loginAs("13800000001", "123456");
        DiscoverSearchActivity activity = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        final RecyclerView users = DiscoverScreens.list(DiscoverScreens.fragment(activity, SearchUserFragment.class));
        DiscoverScreens.waitForRows(users, 4);
        // Row 0 is the talent with the most fans, because the tab orders talents by fans.
        assertEquals("Zhou", text(row(users, 0), R.id.tv_author));
        // Lin follows Zhou and Mei already; Wu (third) not yet
        assertEquals(activity.getString(R.string.homepage_concern), text(row(users, 0), R.id.tv_concern));
        assertEquals("Wu", text(row(users, 2), R.id.tv_author));
        // homepage_concern marks an existing follow and homepage_concern_btn an open one; the
        // checks compare against these resources, not literal text.
        assertEquals(activity.getString(R.string.homepage_concern_btn), text(row(users, 2), R.id.tv_concern));

        row(users, 2).findViewById(R.id.tv_concern).performClick();
        // The test waits instead of asserting at once because the follow goes through the server
        // before the rebuilt row's text changes.
        waitUntil(() -> activity.getString(R.string.homepage_concern).equals(text(row(users, 2), R.id.tv_concern)));
        // Exactly one favorite with extType ACCOUNT and extId 1005 must exist for user 1001: 0
        // means the follow was not saved, and 2 means it was saved twice.
        assertEquals(1, server.server.store.where("favorites", "userId", 1001).stream()
                .filter(f -> f.get("extType").getAsString().equals("ACCOUNT") && f.get("extId").getAsInt() == 1005).count());
    }

    @Test
    public void followingNeedsASignIn() {
        DiscoverSearchActivity activity = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        RecyclerView users = DiscoverScreens.list(DiscoverScreens.fragment(activity, SearchUserFragment.class));
        DiscoverScreens.waitForRows(users, 4);

        row(users, 2).findViewById(R.id.tv_concern).performClick();
        // Without a sign-in the tap starts LoginActivity in place of sending the follow.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
