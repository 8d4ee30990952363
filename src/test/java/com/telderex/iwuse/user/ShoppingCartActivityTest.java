/*
 * Tests the shopping cart screen against the test shop server, with ShopTestKit.signInWithCart and
 * kit.open setting up each case. Most tests start from openCart(), which waits until a single
 * server line is listed and the total reads 169.00. They then press buttons on the first row or
 * the footer and check the total, the checkout intent, the shared shoppingItems map and the
 * server's carts table. Two tests prepare their own state instead: one with an empty local store,
 * and one with an extra line beyond stock.
 */
package com.telderex.iwuse.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.order.SubmitOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import shopserver.Json;

/**
 * The cart (job 65) and its empty state (job 66): the signed-in user's server cart is listed with
 * its total, quantity changes and removals go to the server, checkout hands the selection on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShoppingCartActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /**
     * Returns only once the single line is listed and the total shows 169.00, so callers can press
     * row buttons and read the sum without waiting themselves.
     */
    private ShoppingCartActivity openCart() {
        ShopTestKit.signInWithCart();
        final ShoppingCartActivity cart = kit.open(ShoppingCartActivity.class);
        final ListView list = (ListView) cart.findViewById(R.id.listView);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1 && sum(cart).contains("169.00");
            }
        });
        return cart;
    }

    private static String sum(ShoppingCartActivity cart) {
        return ((TextView) cart.findViewById(R.id.tv_sum_price)).getText().toString();
    }

    /**
     * Builds a fresh view for position 0 from the adapter instead of reading a laid-out child,
     * since the ListView is never laid out here. Clicks on that view still reach the screen, as
     * the changed totals in the tests show.
     */
    private static View row(ShoppingCartActivity cart) {
        ListView list = (ListView) cart.findViewById(R.id.listView);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void listsServerCartAndChecksOutTheSelection() {
        ShoppingCartActivity cart = openCart();
        assertEquals("Brass pendant light", ((TextView) row(cart).findViewById(R.id.tv_product_name)).getText().toString());

        cart.findViewById(R.id.btn_submitorder).performClick();

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // 169.0 is the one line's total at quantity one; the delta only absorbs floating-point
        // rounding.
        assertEquals(169.0, next.getDoubleExtra("sumPrice", 0), 0.001);
        // The selection is handed on through the application's productService, keyed by the cart
        // line id as a string.
        assertTrue(AppContext.getInstance().productService.shoppingItems.containsKey("7201"));
    }

    @Test
    public void quantityChangeIsSavedAndTotalled() {
        final ShoppingCartActivity cart = openCart();

        row(cart).findViewById(R.id.tv_add).performClick();

        // Adding one doubles the total to 338.00 at once, without waiting. The server's quantity
        // is then awaited separately.
        assertTrue(sum(cart), sum(cart).contains("338.00"));
        // The row object is fetched once and read again inside the wait. This relies on the store
        // updating that same object rather than replacing it.
        final JsonObject line = server.server.store.find("carts", "shoppingCartId", 7201);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return line.get("quantity").getAsInt() == 2;
            }
        });
    }

    @Test
    public void deselectingLeavesNothingToCheckOut() {
        ShoppingCartActivity cart = openCart();

        row(cart).findViewById(R.id.tv_select).performClick();
        assertEquals("￥0", sum(cart));
        cart.findViewById(R.id.btn_submitorder).performClick();

        // A null next intent shows that submit refuses an empty selection instead of opening an
        // order.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void theServerCartReplacesTheEmptyPageOfAnEmptyLocalStore() {
        // signed in, but the cart was never loaded into the local store: the screen opens on the
        // empty page, then the server's cart arrives
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        final ShoppingCartActivity cart = kit.open(ShoppingCartActivity.class);
        final ListView list = (ListView) cart.findViewById(R.id.listView);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });

        // The two checks together show the list container was brought back and the empty fragment
        // hidden once the row arrived.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_no_empty).getVisibility());
        assertTrue(cart.getSupportFragmentManager().findFragmentById(R.id.fl_empty).isHidden());
    }

    @Test
    public void aLineBeyondTheStockIsMarkedAndLeftOutOfTheTotal() {
        // five two-seat sofas, of which three are in stock
        server.server.store.table("carts").add(Json.obj("shoppingCartId", 7202, "userId", 1001, "productId", 3002,
                "quantity", 5, "extId", 0, "createTime", "2016-04-02 10:00:00"));
        ShopTestKit.signInWithCart();
        final ShoppingCartActivity cart = kit.open(ShoppingCartActivity.class);
        final ListView list = (ListView) cart.findViewById(R.id.listView);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });

        // The sofa row is listed, but the total still reads 169.00, the price of the in-stock line
        // alone.
        assertTrue(sum(cart), sum(cart).contains("169.00"));
        View sofa = list.getAdapter().getView(0, null, list);
        assertEquals("Two-seat linen sofa", ((TextView) sofa.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("库存不足", ((TextView) sofa.findViewById(R.id.tv_product_status)).getText().toString());
        cart.findViewById(R.id.btn_submitorder).performClick();
        assertEquals("[7201]", AppContext.getInstance().productService.shoppingItems.keySet().toString());
    }

    @Test
    public void removingTheLastLineShowsTheEmptyPage() {
        final ShoppingCartActivity cart = openCart();

        row(cart).findViewById(R.id.btn_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Removal goes through a confirmation dialog. The latest shown AlertDialog is taken to be
        // that prompt, and its positive button confirms.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cart.getSupportFragmentManager().findFragmentById(R.id.fl_empty) instanceof EmptyFragment;
            }
        });
        assertEquals(0, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount());
        // The server side is checked too: no cart row remains for user 1001.
        assertFalse(server.server.store.where("carts", "userId", 1001).iterator().hasNext());

        // the empty page's button sends the user off shopping
        ShopTestKit.pause();
        // The empty page's button is judged by its result alone: the cart must finish with
        // RESULT_OK.
        cart.findViewById(R.id.btn_to_look).performClick();
        assertTrue(cart.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
    }
}
