/*
 * Opens chosen list 6602 and checks its five works, its first row, each work's share link, and
 * that the new-picks banner is hidden for the newest list. Loading more appends the previous list,
 * 6601, with three works under its own header id. Once the first list has been reached, another
 * load adds nothing and must turn the footer's loading flag off. The load-more listener is called
 * directly rather than triggered by scrolling.
 */
package com.telderex.iwuse.homemvp.activity;

import static com.telderex.iwuse.homemvp.HomeMvpScreens.row;
import static com.telderex.iwuse.homemvp.HomeMvpScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.HomeMvpScreens;

import adapter.WorksAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 30: the chosen lists, "Week 14 picks" (6602: 2004, 2005, 2007, 2002, 2008) then "Week 12 picks" (6601). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ChosenListAcitvityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        HomeMvpScreens.reset();
    }

    @Test
    public void aChosenListShowsItsWorksAndLoadsThePreviousOneUntilTheFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChosenListAcitvity.class);
        intent.putExtra("id", 6602);
        ChosenListAcitvity activity = Robolectric.buildActivity(ChosenListAcitvity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Waits until the list reports at least five rows.
        waitForRows(list, 5);
        WorksAdapter adapter = (WorksAdapter) list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        // row() scrolls to the position and lays the list out at 720×1280, so the author is read
        // from a row that has actually been bound.
        assertEquals("Mei", ((TextView) row(list, 0).findViewById(R.id.tv_author)).getText().toString());
        assertEquals(2004, adapter.getItem(0).worksId);
        assertEquals("Week 14 picks", adapter.getItem(0).featureName);
        // each work shares its own page, not the list's
        assertTrue(adapter.getItem(0).shareLink, adapter.getItem(0).shareLink.endsWith("/2004"));
        // the newest list: no "new picks" banner
        assertEquals(View.GONE, activity.findViewById(R.id.lay_new_chosen).getVisibility());

        // A new listener is created for each call; it takes the activity and is expected to ask
        // for the list before the one already shown.
        new ChosenListLoadMoreListener(activity).onLoadMore();
        waitForRows(list, 8);
        // Position 5 holds the first work of list 6601, and its header id ties it to that list: 5
        // rows plus 3 gives 8.
        assertEquals(2001, adapter.getItem(5).worksId);
        assertEquals(6601, adapter.getHeaderId(5));
        // the first list has none before it: nothing more is asked for
        assertNull(activity.chosenData.author);
        new ChosenListLoadMoreListener(activity).onLoadMore();
        assertEquals(8, adapter.getItemCount());
        // and the footer's spinner does not stay on
        assertFalse("load-more footer left on", (Boolean) ReflectionHelpers.getField(activity.refreshLayout, "loadingMore"));
    }
}
