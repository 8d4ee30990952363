/*
 * Opens the search results screen straight from an Intent carrying the three extras a caller
 * sends, tagsId, tagsName and isShare, and checks what the list shows in each mode. With isShare 0
 * the list holds the label's contents and the name sits in tv_search_result_title. With isShare 1
 * the first row is a product strip followed by the contents, and the name sits in tv_title.
 */
package com.telderex.iwuse.discovermvp.activity;

import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.discovermvp.DiscoverScreens;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 117: the results of a label, and of a talent share (its products first, then its contents). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchResultActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void aLabelShowsTheContentsWithIt() {
        SearchResultActivity activity = open(313, "Kitchen", 0);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Label 313 has two contents in the server data, so the list settles at exactly 2 rows.
        DiscoverScreens.waitForRows(list, 2);
        assertEquals("Kitchen", ((TextView) activity.findViewById(R.id.tv_search_result_title)).getText().toString());
        assertEquals("Small space, big storage", text(row(list, 0), R.id.tv_title));
        assertEquals("Storage in a studio", text(row(list, 1), R.id.tv_title));
    }

    @Test
    public void aTalentShareShowsItsProductsThenItsContents() {
        SearchResultActivity activity = open(6501, "Mei's lamp picks", 1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // 3 rows: row 0 holds the share's products as a nested list, and rows 1 and 2 are its
        // contents.
        DiscoverScreens.waitForRows(list, 3);
        assertEquals("Mei's lamp picks", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // row creates and binds a fresh view holder, so the nested adapter is read from that bound
        // view; here it holds 2 products.
        RecyclerView products = (RecyclerView) row(list, 0).findViewById(R.id.rv_product);
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("Lamp by the bed", text(row(list, 1), R.id.tv_title));
        assertEquals("Linen corner", text(row(list, 2), R.id.tv_title));
    }

    private static SearchResultActivity open(int tagsId, String tagsName, int isShare) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("tagsId", tagsId);
        intent.putExtra("tagsName", tagsName);
        // isShare is an int extra, not a boolean: 0 gives label results and 1 a talent share.
        intent.putExtra("isShare", isShare);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }
}
