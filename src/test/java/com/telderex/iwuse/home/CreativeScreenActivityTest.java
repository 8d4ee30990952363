/*
 * Checks the creative result list against the test server's data, opening it either by a keyword
 * or by a style. The open helper takes a prepared intent because the two tests pass different
 * extras: type and keyword in one, style_id and style_name in the other. Results arrive
 * asynchronously, so each test waits for at least one row before counting. In the keyword test,
 * row positions are read through the adapter with the list's header views skipped.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;

/** Job 34: the creative result list for a keyword or a style; a tapped picture opens the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CreativeScreenActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Logs out and clears shared screen state before each test.
        HomeScreens.reset();
    }

    private CreativeScreenActivity open(Intent intent) {
        return Robolectric.buildActivity(CreativeScreenActivity.class, intent).setup().get();
    }

    @Test
    public void aKeywordListsTheMatchingCreativesAndATapOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreativeScreenActivity.class);
        // The keyword search is opened with type "1" plus the keyword, and the title checked below
        // is built from that keyword.
        intent.putExtra("type", "1");
        intent.putExtra("keyword", "storage");
        CreativeScreenActivity activity = open(intent);
        ListView list = (ListView) activity.findViewById(R.id.lv_creative);
        waitForRows(list, 1);

        assertEquals("\"storage\"相关创意", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // A works and a special both name storage; nothing else does.
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
        // Data positions start after the header views, so items are fetched at
        // getHeaderViewsCount() plus an offset; with one header, the second result sits at
        // position 2.
        Creative first = (Creative) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The first match is a special and is read through specialTitle; the second is a work and
        // is read through title.
        assertEquals("Small space, big storage", first.specialTitle);
        Creative second = (Creative) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("Storage in a studio", second.title);

        // getView builds a fresh row for that position outside the list, so the click below runs
        // the row's own listener without any scrolling.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("Storage in a studio", ((TextView) row.findViewById(R.id.item_creative_title)).getText().toString());
        row.findViewById(R.id.iv_picture).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreativeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped work's id reaches the detail screen in the same "creative_id" int extra that
        // CreativeDetailActivityTest passes.
        assertEquals(2002, next.getIntExtra("creative_id", 0));
    }

    @Test
    public void aStyleListsOnlyTheCreativesWithThatLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreativeScreenActivity.class);
        // The style id is passed as a String, the same form in which the detail screen's tag tap
        // sends it.
        intent.putExtra("style_id", "332");
        intent.putExtra("style_name", "Industrial");
        CreativeScreenActivity activity = open(intent);
        ListView list = (ListView) activity.findViewById(R.id.lv_creative);
        waitForRows(list, 1);
        // The two works labelled Industrial and the special that holds one of them, newest first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Warm Guangzhou loft", ((Creative) list.getAdapter().getItem(0)).title);
        assertEquals("Small space, big storage", ((Creative) list.getAdapter().getItem(1)).specialTitle);
        assertEquals("Storage in a studio", ((Creative) list.getAdapter().getItem(2)).title);
    }
}
