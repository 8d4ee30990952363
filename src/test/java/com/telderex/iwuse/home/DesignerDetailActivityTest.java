/*
 * Exercises the designer page and its three tab fragments against the test server. open sends the
 * designer id and blocks until the header shows the designer's name. tab finds a tab's list by
 * scanning the support fragment manager for the fragment's class and unwrapping its
 * pull-to-refresh view; it returns null until that fragment has a view. Tests that need extra data
 * add rows to the server store before opening, and follow and contact-read checks read store
 * tables afterwards. The last test covers an id with no designer record, where the page shows the
 * failure toast and finishes.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.loginAs;
import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.view.DesignerInspirationFragment;
import com.telderex.iwuse.home.view.DesignerSubDetailFragment;
import com.telderex.iwuse.home.view.DesignerWorksFragment;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 38-41: a designer's page: header and follow, and its works, profile/contact and inspiration tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DesignerDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Logs out and clears shared screen state so that follow and contact checks start from a
        // signed-out page.
        HomeScreens.reset();
    }

    private DesignerDetailActivity open(int designerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerDetailActivity.class);
        // The page gets its id from the "DesignerId" int extra, the same key the creative detail's
        // designer tap puts in its intent.
        intent.putExtra("DesignerId", designerId);
        DesignerDetailActivity activity = Robolectric.buildActivity(DesignerDetailActivity.class, intent).setup().get();
        // Waiting here means each test starts only after the header answer has been applied.
        waitUntil(() -> "Zhou".equals(text(activity, R.id.tv_designer_name)));
        return activity;
    }

    private static String text(DesignerDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the designer page's tab whose fragment has the given class. */
    private static ListView tab(DesignerDetailActivity activity, Class<? extends Fragment> type) {
        // getFragments can list fragments whose views are not created yet; these are skipped, so
        // the caller keeps polling instead of hitting a null view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.getView() != null) {
                // getRefreshableView returns the inner ListView, whose adapter can include header
                // and footer views, so callers subtract those counts.
                return ((PullToRefreshListView) f.getView().findViewById(R.id.page_tab_listview)).getRefreshableView();
            }
        }
        // Null means the tab is not ready yet; rows turns it into a null adapter, so the polling
        // lambdas can ask again without throwing.
        return null;
    }

    private static ListAdapter rows(ListView list) {
        return list == null ? null : list.getAdapter();
    }

    /**
     * Returns the first favorites row of type DESIGNER that links this user to this designer, or
     * null; this is the row that a follow writes.
     */
    private JsonObject follow(int userId, int designerId) {
        for (JsonObject f : server.server.store.table("favorites")) {
            if (f.get("userId").getAsInt() == userId && "DESIGNER".equals(f.get("extType").getAsString())
                    && f.get("extId").getAsInt() == designerId) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theHeaderShowsTheDesignerAndASignedInUserFollowsAndUnfollows() {
        DesignerDetailActivity activity = open(1002);
        assertEquals("ShanghaiXuhui", text(activity, R.id.itv_place));
        // The level row is checked only by its child count: five views for designer 1002.
        assertEquals(5, ((android.view.ViewGroup) activity.findViewById(R.id.ll_level)).getChildCount());
        assertEquals(activity.getString(R.string.add_attention), text(activity, R.id.tv_attention));

        // While logged out, the follow tap starts the login screen instead of writing a favorite.
        click(activity, R.id.ll_attention);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800000004", "654321");
        click(activity, R.id.ll_attention);
        // The label switches to had_attention and then back to add_attention, and the store row
        // appears and vanishes with it, which shows that repeated taps toggle the follow.
        waitUntil(() -> activity.getString(R.string.had_attention).equals(text(activity, R.id.tv_attention)));
        assertNotNull(follow(1004, 1002));

        click(activity, R.id.ll_attention);
        waitUntil(() -> activity.getString(R.string.add_attention).equals(text(activity, R.id.tv_attention)));
        assertNull(follow(1004, 1002));

        // The details link opens the designer's detail and contact page.
        click(activity, R.id.tv_detail);
        // The details link carries the same DesignerId extra to the sub-detail page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerSubDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("DesignerId", 0));
    }

    @Test
    public void theWorksTabListsTheDesignersWorksAndOtherDesigners() {
        DesignerDetailActivity activity = open(1002);
        // the works come first, the other designers a second answer later: wait for both rows
        waitUntil(() -> {
            ListView tab = tab(activity, DesignerWorksFragment.class);
            // Counts data rows only: with one header and no footer, a count of 3 means two data
            // rows, the works and then the other designers.
            return rows(tab) != null && rows(tab).getCount() - tab.getHeaderViewsCount() - tab.getFooterViewsCount() >= 2;
        });
        ListView list = tab(activity, DesignerWorksFragment.class);
        Creative works = (Creative) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Bright Nordic flat", works.title);
        Creative others = (Creative) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        // creativeListViewType 2 marks the row built from the other-designers answer, which
        // carries two designers in designerArray.
        assertEquals(2, others.creativeListViewType);
        assertEquals(2, others.designerArray.size());
    }

    @Test
    public void theProfileTabShowsTheContactsToASignedInUser() {
        // Signing in first makes the profile tab load its contacts for a signed-in user.
        loginAs("13800000004", "654321");
        DesignerDetailActivity activity = open(1002);
        waitUntil(() -> rows(tab(activity, DesignerSubDetailFragment.class)) != null);
        ListView list = tab(activity, DesignerSubDetailFragment.class);
        Designer designer = (Designer) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The Designer item arrives before its contacts, so the test polls the same object until
        // its contact list fills in.
        waitUntil(() -> designer.contacts.contacts.size() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Light, calm rooms.", ((TextView) row.findViewById(R.id.tv_signature)).getText().toString());

        // Tapping look-contact on the freshly built row reveals that row's contact grid.
        row.findViewById(R.id.tv_login_look_contact).performClick();
        GridView contacts = (GridView) row.findViewById(R.id.nsgv_contact);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        // Phone, e-mail, WeChat and QQ: a signed-in user sees the private ones too.
        assertEquals(4, contacts.getAdapter().getCount());
        // The contact read is logged in actionLogs asynchronously, so the test polls for a
        // READ_DESIGNERCONTACT row for user 1004 instead of asserting once.
        waitUntil(() -> {
            for (JsonObject log : server.server.store.table("actionLogs")) {
                if ("READ_DESIGNERCONTACT".equals(log.get("action").getAsString()) && log.get("userId").getAsInt() == 1004) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theInspirationTabShowsWhatTheDesignerCollected() {
        // One favorite of each type is added for designer 1002 before open, so the inspiration
        // tab's first load includes all three; fav always sets userId to 1002.
        server.server.store.table("favorites").add(fav(7601, "WORK", 2002));
        server.server.store.table("favorites").add(fav(7602, "PRODUCT", 3001));
        server.server.store.table("favorites").add(fav(7603, "DESIGNER", 1005));
        DesignerDetailActivity activity = open(1002);
        waitUntil(() -> rows(tab(activity, DesignerInspirationFragment.class)) != null);
        // The tab's adapter is a HeaderViewListAdapter, and the InspirationAdapter is unwrapped
        // from it to read its sections.
        com.telderex.iwuse.home.adapter.InspirationAdapter adapter = (com.telderex.iwuse.home.adapter.InspirationAdapter)
                ((android.widget.HeaderViewListAdapter) rows(tab(activity, DesignerInspirationFragment.class))).getWrappedAdapter();
        // The sections fill independently, so all three sizes are polled together; a section that
        // has not loaded gives -1, which never equals 1.
        waitUntil(() -> sectionSize(adapter, 0) == 1 && sectionSize(adapter, 1) == 1 && sectionSize(adapter, 2) == 1);
        // Each adapter item is a whole section list: section 0 holds works and section 2 holds
        // designers, and get(0) takes the first entry of each.
        assertEquals("Storage in a studio", ((Creative) ((java.util.List<?>) adapter.getItem(0)).get(0)).title);
        assertEquals("Wu", ((Designer) ((java.util.List<?>) adapter.getItem(2)).get(0)).name);
    }

    @Test
    public void aPageOfSomeoneWhoIsNoDesignerSaysSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerDetailActivity.class);
        intent.putExtra("DesignerId", 1001);
        // Built inline rather than through open, because open waits for a designer name that never
        // appears for an id without a designer record.
        DesignerDetailActivity activity = Robolectric.buildActivity(DesignerDetailActivity.class, intent).setup().get();
        // Waiting for the activity to finish marks the end state; the toast is then checked as the
        // latest one shown.
        waitUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.get_data_fail), ShadowToast.getTextOfLatestToast());
    }

    private static int sectionSize(com.telderex.iwuse.home.adapter.InspirationAdapter adapter, int section) {
        Object items = adapter.getItem(section);
        // A null section maps to -1, so a section that has not loaded cannot be mistaken for an
        // empty one, which gives 0.
        return items == null ? -1 : ((java.util.List<?>) items).size();
    }

    private static JsonObject fav(int id, String type, int extId) {
        JsonObject f = new JsonObject();
        f.addProperty("favoriteId", id);
        // Every favorite built here belongs to user 1002, the designer whose inspiration tab the
        // test opens.
        f.addProperty("userId", 1002);
        f.addProperty("extType", type);
        f.addProperty("extId", extId);
        f.addProperty("createTime", "2016-04-10 10:00:00");
        return f;
    }
}
