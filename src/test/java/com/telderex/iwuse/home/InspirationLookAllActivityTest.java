/*
 * Checks the look-all inspiration list twice: once for another designer's collection, and once for
 * the signed-in user's own collection, whose rows carry a delete button. open sets the
 * InspirationType, IsHomeInspiration and DesignerId extras. The own-collection test signs in first
 * and passes true with designer id 0; the other passes false with a designer id and does not sign
 * in. Results load asynchronously, so both tests wait for two rows before reading them.
 */
package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.loginAs;
import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.home.HomeScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 41's "look all": every creative a designer collected; one's own collection with its delete button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class InspirationLookAllActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        // Logs out and clears shared screen state, so only the second test's loginAs decides whose
        // collection is shown.
        HomeScreens.reset();
    }

    private InspirationLookAllActivity open(boolean home, int designerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationLookAllActivity.class);
        // Both tests send the same InspirationType value; the products test sends a different one
        // and gets product rows instead.
        intent.putExtra("InspirationType", 131586);
        intent.putExtra("IsHomeInspiration", home);
        intent.putExtra("DesignerId", designerId);
        return Robolectric.buildActivity(InspirationLookAllActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCreativesTheDesignerCollected() {
        // false together with designer 1001 lists that designer's collection without a login.
        InspirationLookAllActivity activity = open(false, 1001);
        ListView list = (ListView) activity.findViewById(R.id.id_swipelistview);
        // Lin's favourite works and special.
        waitForRows(list, 2);
        // The exact count rules out any rows beyond the two waited for.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aCreativeIsDeletedFromOnesOwnCollection() {
        loginAs("13800000001", "123456");
        InspirationLookAllActivity activity = open(true, 0);
        ListView list = (ListView) activity.findViewById(R.id.id_swipelistview);
        waitForRows(list, 2);
        // works stays -1 unless some row holds creative 2001; the loop does not stop at the first
        // match, so the last match wins.
        int works = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Creative) list.getAdapter().getItem(i)).creative_id == 2001) {
                works = i;
            }
        }
        View row = list.getAdapter().getView(works, null, list);
        // After the delete tap the list must drop to one row, and the seeded favorite 7506 must be
        // gone from the store.
        row.findViewById(R.id.btn_del).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertNull(server.server.store.find("favorites", "favoriteId", 7506));
    }
}
