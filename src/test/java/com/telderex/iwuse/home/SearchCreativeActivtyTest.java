/*
 * Drives the creative search screen against the rule's server. The first test waits for the
 * hot-creatives grid and the style tags, types a partial keyword and taps the first suggestion,
 * then checks the intent that was started and that the screen is finishing. The second test checks
 * that searching with empty input only shows a toast, and that tapping a style tag searches with
 * that tag's own label. Each test builds a fresh activity in open, after HomeScreens.reset clears
 * shared state.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.Creative;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 33: the creative search page (style tags, hot creatives, suggestions) opens the result list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchCreativeActivtyTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private SearchCreativeActivty activity;

    @Before
    public void open() {
        // The reset runs before the activity is built, so nothing left by an earlier test in this
        // JVM reaches onCreate.
        HomeScreens.reset();
        // setup() runs create, start and resume, so the screen's first requests are already sent
        // when a test body starts.
        activity = Robolectric.buildActivity(SearchCreativeActivty.class).setup().get();
    }

    @Test
    public void showsStylesAndHotCreativesAndATappedSuggestionOpensTheResults() {
        GridView hot = (GridView) activity.findViewById(R.id.lv_creative);
        waitForRows(hot, 3);
        // The server's most read works first.
        assertEquals("Bright Nordic flat", ((Creative) hot.getAdapter().getItem(0)).title);
        // Twelve style tags are expected as direct children of the tag group.
        assertEquals(12, ((ViewGroup) activity.findViewById(R.id.cvg_hot_search)).getChildCount());

        // "nord" is lowercase and partial, yet the expected suggestion is "Bright Nordic flat", so
        // matching must ignore case and work on a substring.
        type(activity, R.id.et_input, "nord");
        ListView suggestions = (ListView) activity.findViewById(R.id.lv_associate);
        waitForRows(suggestions, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_associate).getVisibility());
        assertEquals("Bright Nordic flat", suggestions.getAdapter().getItem(0));

        // The row is inflated straight from the adapter, without laying it out. Its click target
        // is the row's ll_associate child, an id it shares with the suggestions container.
        View row = suggestions.getAdapter().getView(0, null, suggestions);
        row.findViewById(R.id.ll_associate).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreativeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bright Nordic flat", next.getStringExtra("keyword"));
        // The result screen receives type "1" on this search path.
        assertEquals("1", next.getStringExtra("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStyleTagSearchesItsNameAndAnEmptyKeywordIsRefused() {
        // A search with nothing typed must be refused: the toast shows the reminder string and no
        // activity is started.
        click(activity, R.id.iv_right);
        assertEquals(activity.getString(R.string.search_input_remind), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ViewGroup styles = (ViewGroup) activity.findViewById(R.id.cvg_hot_search);
        // The third tag's label is read from its view rather than written into the test, so the
        // check holds whatever name the server gives it.
        View third = styles.getChildAt(2);
        String name = ((TextView) third.findViewById(R.id.tv_filter)).getText().toString();
        third.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(name, next.getStringExtra("keyword"));
    }
}
