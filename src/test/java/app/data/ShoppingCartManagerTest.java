/*
 * Robolectric tests of ShoppingCartManager against the app database: lines are added, updated and
 * deleted, then read back by owner and by product id. Writes go to the database worker, so each
 * test calls drain before it reads; drain posts a marker job and waits for it, so reads assume
 * that every write posted before the marker has run.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.ShoppingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseManager;

/**
 * The local cart: lines saved through ShoppingCartManager are stored in the app database and
 * read back by owner and product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShoppingCartManagerTest {

    private ShoppingCartManager cart;

    @Before
    public void openCart() throws InterruptedException {
        // The app opens its database on the database worker; the cart takes the handle after that.
        drain();
        cart = new ShoppingCartManager();
        // Starts every test from an empty cart table.
        cart.clearItems();
        cart.createTable();
        drain();
    }

    /** Waits until the database worker has run everything posted so far. */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        DatabaseManager.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Fails the test after 10 seconds instead of hanging if the worker never reaches the
        // marker.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Builds one cart line: the name is made from the product id and the status is always
     * "ONLINE".
     */
    private static ShoppingItem line(String id, String userId, String productId, int count, double price) {
        ShoppingItem item = new ShoppingItem();
        item.id = id;
        item.userId = userId;
        item.productId = productId;
        item.productName = "product " + productId;
        item.productNum = count;
        item.productPrice = price;
        item.productStatus = "ONLINE";
        return item;
    }

    @Test
    public void savedLinesAreReadBackByOwner() throws InterruptedException {
        cart.addOrIncrementItem(line("c1", "7", "101", 2, 12.5));
        cart.addOrIncrementItem(line("c2", "7", "102", 3, 8.0));
        // This line belongs to owner "8", so the reads for owner "7" below must not include it.
        cart.addOrIncrementItem(line("c3", "8", "103", 1, 1.0));
        drain();

        List<ShoppingItem> items = cart.getItems("7");

        assertEquals(2, items.size());
        // The order of getItems is not asserted, so the line is picked by its cart id.
        ShoppingItem first = "c1".equals(items.get(0).id) ? items.get(0) : items.get(1);
        assertEquals("101", first.productId);
        assertEquals(2, first.productNum);
        assertEquals(12.5, first.productPrice, 0.0);
        // Counts 2 and 3 of owner "7" add up to 5; the count of 1 on owner "8" is left out.
        assertEquals(5, cart.getTotalCount("7"));
    }

    @Test
    public void aChangedQuantityIsStored() throws InterruptedException {
        ShoppingItem item = line("c1", "7", "101", 2, 12.5);
        cart.addOrIncrementItem(item);
        drain();

        item.productNum = 4;
        cart.updateItem(item);
        drain();
        // Looks up by the int 101 while the line stores productId as the string "101".
        assertEquals(4, cart.getItemByProductId(101).productNum);

        // Adding the same cart line again raises its count by one.
        cart.addOrIncrementItem(line("c1", "7", "101", 1, 12.5));
        drain();
        // The stored count was 4 after the update, so one more gives 5.
        assertEquals(5, cart.getItemByProductId(101).productNum);
    }

    @Test
    public void aRemovedLineIsGone() throws InterruptedException {
        ShoppingItem kept = line("c1", "7", "101", 1, 2.0);
        ShoppingItem removed = line("c2", "7", "102", 1, 3.0);
        cart.addOrIncrementItem(kept);
        cart.addOrIncrementItem(removed);
        drain();

        cart.deleteItem(removed);
        drain();

        List<ShoppingItem> items = cart.getItems("7");
        assertEquals(1, items.size());
        assertEquals("c1", items.get(0).id);
        // A product with no line left reads back as null.
        assertNull(cart.getItemByProductId(102));
    }
}
