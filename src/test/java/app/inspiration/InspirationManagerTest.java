/*
 * Robolectric tests of the favourites cache against the stub shop server of ShopServerRule. Each
 * test opens the database and signs in first. The service calls finish asynchronously, so
 * waitForLocalId polls the local table through a new InspirationManager until the product's
 * favourite id is non-zero (present) or zero (absent), and server rows are polled with
 * ShopServerRule.waitUntil.
 */
package app.inspiration;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.product.model.ProductItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The local favourites cache (job 128): a product favourited from its detail page is stored on the
 * server and in the local table with the server's favourite id; removing it clears both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class InspirationManagerTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static void waitForLocalId(final int productId, final boolean present) {
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A favourite id of 0 means the local table has no row for the product.
                return (new InspirationManager().getProductFavoriteId(productId) != 0) == present;
            }
        });
    }

    @Test
    public void favouriteIsKeptLocallyWithTheServersIdAndLeavesOnRemoval() {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        ProductItem lamp = new ProductItem();
        lamp.productId = 3001;

        AppContext.getInstance().inspirationService.addProductToCollection(lamp);
        waitForLocalId(3001, true);
        // Read only after the wait, so it is the id the server assigned and not 0.
        final int favoriteId = new InspirationManager().getProductFavoriteId(3001);
        JsonObject row = server.server.store.find("favorites", "favoriteId", favoriteId);
        // The row belongs to the account signed in above, which the stub server keeps as user
        // 1001.
        assertEquals(1001, row.get("userId").getAsInt());
        assertEquals("PRODUCT", row.get("extType").getAsString());
        assertEquals(3001, row.get("extId").getAsInt());

        AppContext.getInstance().inspirationService.removeProductFromCollection(lamp);
        waitForLocalId(3001, false);
        // The server row is polled on its own, so the test does not assume that the local and
        // server removals finish in any set order.
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.server.store.find("favorites", "favoriteId", favoriteId) == null;
            }
        });
    }

    @Test
    public void aSignInRefillsTheCacheFromTheServer() {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        AppContext.getInstance().inspirationService.clearCollectionCache();
        // After the clear, product 3002 must read as absent before the reload is started, or the
        // later wait would pass at once.
        waitForLocalId(3002, false);

        // After a restart the sign-in reloads the account's favourites into the local table.
        AppContext.getInstance().userService.loadCollections();
        waitForLocalId(3002, true);
        // 7505 is the favourite id the stub server holds for product 3002.
        assertEquals(7505, new InspirationManager().getProductFavoriteId(3002));
        // Designer favourites are polled separately, since they may land in the table after the
        // product ones.
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new InspirationManager().getDesignerFavoriteId(1002) == 7508;
            }
        });
    }
}
