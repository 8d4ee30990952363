/*
 * Checks the look-all list of favourite products against both the test server and the local
 * favourite cache, which is read through InspirationManager. ShopTestKit supplies an opened
 * database and opens the activity. The local waitUntil only forwards to ShopServerRule's, so the
 * anonymous Callables below read plainly. The test waits for the list and the cache to agree
 * before deleting, then waits for both to empty and checks the server store.
 */
package com.telderex.iwuse.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.product.model.ProductItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import app.inspiration.InspirationManager;

/**
 * Look all (job 126), products: one's favourite products are listed and kept in the local cache;
 * the row's delete button removes the favourite on the server, in the cache and from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class InspirationLookAllProductsTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * A second rule alongside the server; its open helper builds the activity used below.
     */
    @Rule
    public ShopTestKit kit = new ShopTestKit();

    private static void waitUntil(Callable<Boolean> condition) {
        ShopServerRule.waitUntil(condition);
    }

    @Test
    public void listsOnesFavouriteProductsAndDeletesOne() {
        // The database is opened before the login and before the screen, because the cache checks
        // below read it through InspirationManager.
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationLookAllActivity.class);
        intent.putExtra("InspirationType", 131587);
        intent.putExtra("IsHomeInspiration", true);
        InspirationLookAllActivity screen = kit.open(InspirationLookAllActivity.class, intent);
        final ListView list = (ListView) screen.findViewById(R.id.id_swipelistview);
        // The list and the cache are polled together: the list can show the product before the
        // cache holds its favorite id, so checking them one at a time could race.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1
                        && new InspirationManager().getProductFavoriteId(3002) == 7505;
            }
        });
        assertEquals(3002, ((ProductItem) list.getAdapter().getItem(0)).productId);

        View row = list.getAdapter().getView(0, null, list);
        // Deleting must clear three places: the list count falls to 0, the cache returns 0 for the
        // product, and the server row 7505 is gone.
        row.findViewById(R.id.btn_del).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 0
                        && new InspirationManager().getProductFavoriteId(3002) == 0;
            }
        });
        assertEquals(null, server.server.store.find("favorites", "favoriteId", 7505));
    }
}
