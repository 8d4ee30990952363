/*
 * Opens the follow list screen, where tab finds a tab's RecyclerView by its fragment class and
 * keeps the activity for nextScreen. On the recommended tab, a logged-in user sees three people
 * not yet followed. Following one writes an ACCOUNT favorite, and removing that favorite through
 * the home service flips the button back. The popular tab orders six people by the likes their
 * works got. Tapping follow while logged out opens login and writes no favorite.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.click;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.nextScreen;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.row;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.waitForRows;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.HomeMvpScreens;
import com.telderex.iwuse.homemvp.fragment.ConcernUserFragment;
import com.telderex.iwuse.homemvp.fragment.HotUserFragment;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.user.model.UserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 22-24: the follow list with its recommended and 7-day popular tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ConcernListActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    private ConcernListActivity activity;

    /**
     * Builds a new activity on each call and uses the last fragment of the given class. If none
     * matches, list stays null and the wait fails with a NullPointerException.
     */
    private RecyclerView tab(Class<? extends Fragment> type, int rows) {
        activity = Robolectric.buildActivity(ConcernListActivity.class).setup().get();
        RecyclerView list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                list = (RecyclerView) f.getView().findViewById(R.id.list);
            }
        }
        waitForRows(list, rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the id of userId's ACCOUNT favorite on followed, or 0 if there is none; the tests
     * read 0 as not followed.
     */
    private int favoriteOf(int userId, int followed) {
        for (JsonObject f : server.server.store.where("favorites", "userId", userId)) {
            if ("ACCOUNT".equals(f.get("extType").getAsString()) && f.get("extId").getAsInt() == followed) {
                return f.get("favoriteId").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void theRecommendedTabOffersPeopleNotFollowedYetAndFollowsOne() {
        ShopServerRule.loginAs("13800000001", "123456");
        RecyclerView list = tab(ConcernUserFragment.class, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Wu", text(row(list, 0), R.id.tv_author));
        assertEquals("Chen", text(row(list, 1), R.id.tv_author));
        assertEquals("QQ Friend", text(row(list, 2), R.id.tv_author));

        // click waits a second first, because the screens drop taps that come too fast. The row is
        // looked up again while waiting, since rebinding can replace its views.
        click(row(list, 0).findViewById(R.id.tv_concern));
        waitUntil(() -> "Following".equals(text(row(list, 0), R.id.tv_concern)));
        // This is user 1001, the account logged in above, following 1005, who is Wu.
        int favoriteId = favoriteOf(1001, 1005);
        assertEquals(true, favoriteId > 0);

        // unfollowed elsewhere (the person page): the list shows the button again
        UserInfo wu = new UserInfo();
        wu.userId = 1005;
        wu.favoriteId = favoriteId;
        // The favorite is removed through the app's service rather than on this screen, and the
        // list is expected to show the follow button again on its own.
        AppContext.getInstance().homemvpService.removeUserFavorite(wu);
        waitUntil(() -> "+ Follow".equals(text(row(list, 0), R.id.tv_concern)));
        assertEquals(0, favoriteOf(1001, 1005));
    }

    @Test
    public void thePopularTabRanksPeopleByTheLikesTheirWorksGot() {
        RecyclerView list = tab(HotUserFragment.class, 6);
        assertEquals("Zhou", text(row(list, 0), R.id.tv_author));
        // The fans count is expected exactly in this formatted text.
        assertEquals("3人关注", text(row(list, 0), R.id.tv_fans_num));
        assertEquals("Wu", text(row(list, 1), R.id.tv_author));
        assertEquals("QQ Friend", text(row(list, 5), R.id.tv_author));
    }

    @Test
    public void followingNeedsLogin() {
        RecyclerView list = tab(HotUserFragment.class, 6);
        // While logged out, the tap opens login and no favorite is written.
        click(row(list, 0).findViewById(R.id.tv_concern));
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertEquals(0, favoriteOf(1001, 1003));
    }
}
