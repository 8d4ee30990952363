/*
 * Opens the main screen on its discover tab and checks the list the discover fragment builds. Row
 * 0 is a header holding the product area, user shares, recommended users and hot labels, and the
 * specials follow it. The test then taps the first hot label and checks the Intent sent to the
 * search results screen.
 */
package com.telderex.iwuse.discovermvp.fragment;

import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.discovermvp.DiscoverScreens;
import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 113: the discover tab of MainActivity (pinned header, then the specials; a label opens its results). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DiscoverFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void theTabShowsTheDiscoverHeaderThenTheSpecialsAndALabelOpensItsResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onTabSelected(1);
        // Fragment transactions run on the main looper, so idling it lets the tab's fragment
        // attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = DiscoverScreens.list(DiscoverScreens.fragment(activity, DiscoverFragment.class));
        // the pinned header and the two specials, newest first
        DiscoverScreens.waitForRows(list, 3);
        View header = row(list, 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.lay_product).getVisibility());
        // The header's counts come from the server data: 2 user shares, 4 recommended users and,
        // below, 3 hot labels.
        assertEquals(2, ((GridView) header.findViewById(R.id.gv_user_share)).getAdapter().getCount());
        assertEquals(4, ((RecyclerView) header.findViewById(R.id.rv_user)).getAdapter().getItemCount());
        GridView hotLabels = (GridView) header.findViewById(R.id.gv_hot_tag);
        assertEquals(3, hotLabels.getAdapter().getCount());
        assertEquals("Corners made for books.", text(row(list, 1), R.id.tv_title));
        assertEquals("Everything has a place.", text(row(list, 2), R.id.tv_title));

        // getView builds the cell at position 0, and the click goes to the picture inside that
        // cell, where the handler sits, not to the grid item.
        hotLabels.getAdapter().getView(0, null, hotLabels).findViewById(R.id.iv_pic).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(311, next.getIntExtra("tagsId", 0));
        assertEquals("Living room", next.getStringExtra("tagsName"));
        // A hot label opens results as a plain label; the default of -1 makes a missing isShare
        // extra fail the check.
        assertEquals(0, next.getIntExtra("isShare", -1));
    }
}
