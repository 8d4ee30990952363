/*
 * Opens the discover search screen, waits until its tags tab shows all 6 labels, checks the first
 * row's title and use count, then taps that row to open the label's results.
 */
package com.telderex.iwuse.discovermvp.fragment;

import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.discovermvp.DiscoverScreens;
import com.telderex.iwuse.discovermvp.activity.DiscoverSearchActivity;
import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 115: the tags tab of the discover search lists the labels in use, most used first; a label opens its results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchTagsFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void theLabelsInUseShowMostUsedFirstAndOneOpensItsResults() {
        DiscoverSearchActivity activity = Robolectric.buildActivity(DiscoverSearchActivity.class).setup().get();
        RecyclerView tags = DiscoverScreens.list(DiscoverScreens.fragment(activity, SearchTagsFragment.class));
        DiscoverScreens.waitForRows(tags, 6);
        View first = row(tags, 0);
        assertEquals("Living room", text(first, R.id.tv_title));
        // The count text embeds the number of contents with this label, 5 here; as the highest
        // count it puts this label at row 0.
        assertEquals("相关信息5条", text(first, R.id.tv_search_num));

        // The click goes on the whole row; the started Intent carries the label's id 311 and its
        // name, and isShare is not checked here.
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(311, next.getIntExtra("tagsId", 0));
        assertEquals("Living room", next.getStringExtra("tagsName"));
    }
}
