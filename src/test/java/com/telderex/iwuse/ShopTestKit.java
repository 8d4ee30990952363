package com.telderex.iwuse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telderex.iwuse.user.model.ShoppingItem;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.data.ShoppingCartManager;
import app.database.DatabaseManager;
import shopserver.Store;

/**
 * Screens opened through it are destroyed after the test (so they leave the static EventBus);
 * small steps the cart and order tests share.
 */
public class ShopTestKit extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Lets the clock move on, as between two taps of a user. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Signs in as Lin (user 1001) and loads the server cart into the local cart store, as the app
     * does after a sign-in (UserTaskHub.loadCollections).
     */
    public static void signInWithCart() {
        openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        AppContext.getInstance().userService.loadShoppingList();
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<ShoppingItem> items = new ShoppingCartManager().getItems("1001");
                return items != null && !items.isEmpty();
            }
        });
    }

    /** Waits until the app's database worker has opened the database (queued at app start). */
    public static void openedDatabase() {
        final CountDownLatch done = new CountDownLatch(1);
        DatabaseManager.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an unpaid (NEW) copy of Lin's order 8101 to the server's store under the given id. */
    public static int unpaidOrder(Store store, int orderId) {
        JsonObject order = store.find("orders", "saleOrderId", 8101).deepCopy();
        order.addProperty("saleOrderId", orderId);
        order.addProperty("saleOrderCode", "SO20160401" + orderId);
        order.addProperty("status", "NEW");
        order.addProperty("paid", 0);
        order.addProperty("unpaid", order.get("discountPrice").getAsLong());
        order.add("payments", new JsonArray());
        order.remove("shipping");
        store.table("orders").add(order);
        return orderId;
    }
}
