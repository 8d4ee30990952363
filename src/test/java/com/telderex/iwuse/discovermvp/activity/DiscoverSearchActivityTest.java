/*
 * Drives the discover search screen through one session. Both tabs first load their full lists. A
 * keyword typed and sent then filters only the tab on show. The cancel button closes the screen.
 * Lists are found through the DiscoverScreens helpers, and each check waits for a row count
 * because the data arrives from the rule's server.
 */
package com.telderex.iwuse.discovermvp.activity;

import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.discovermvp.DiscoverScreens;
import com.telderex.iwuse.discovermvp.fragment.SearchTagsFragment;
import com.telderex.iwuse.discovermvp.fragment.SearchUserFragment;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 114: the discover search screen sends what is typed to the tab shown (tags, then users). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DiscoverSearchActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void aKeywordSearchesTheTabShown() {
        DiscoverSearchActivity activity = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        RecyclerView tags = DiscoverScreens.list(DiscoverScreens.fragment(activity, SearchTagsFragment.class));
        RecyclerView users = DiscoverScreens.list(DiscoverScreens.fragment(activity, SearchUserFragment.class));
        // Waiting for the unfiltered counts (6 tags, 4 users) first means a later drop to 1 row
        // can only come from the search, not from a load still under way.
        DiscoverScreens.waitForRows(tags, 6);
        DiscoverScreens.waitForRows(users, 4);

        search(activity, "Kitch");
        DiscoverScreens.waitForRows(tags, 1);
        assertEquals("Kitchen", text(row(tags, 0), R.id.tv_title));
        // The users tab still holds 4 rows, so the first keyword went to the tags tab only.
        assertEquals(4, users.getAdapter().getItemCount());

        // The second tab becomes the target of the next search; the tags tab keeps its single
        // filtered row.
        LoginScreens.click(activity, R.id.tvHomeTab2);
        search(activity, "Mei");
        DiscoverScreens.waitForRows(users, 1);
        assertEquals("Mei", text(row(users, 0), R.id.tv_author));
        assertEquals(1, tags.getAdapter().getItemCount());

        LoginScreens.click(activity, R.id.tv_search_cancel);
        assertTrue(activity.isFinishing());
    }

    /** Types the keyword and presses the keyboard's action key. */
    private static void search(DiscoverSearchActivity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.et_search);
        edit.setText(keyword);
        // The text is set before the action fires, so the screen reads the new keyword when the
        // send action arrives.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }
}
