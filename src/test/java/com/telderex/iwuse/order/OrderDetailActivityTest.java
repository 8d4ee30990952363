/*
 * Robolectric tests of OrderDetailActivity against the ShopServerRule server. Each test goes
 * through open, which signs in as the same buyer, passes the sale order id and waits until the
 * status text is filled, meaning the order has loaded. Actions are driven by clicks, and confirm
 * presses the dialog's positive button where one is shown. Tests wait for the screen to finish and
 * then read the order straight from the server's store, so they check what the server holds, not
 * what the screen shows. One test reads the next started activity to check the delivery-tracking
 * hand-off.
 */
package com.telderex.iwuse.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Order detail (job 72): the order as the server holds it; paying, cancelling and confirming
 * receipt change it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OrderDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /**
     * An empty status text means the order has not loaded yet, so the wait ends only once the
     * server's reply has been shown.
     */
    private OrderDetailActivity open(int orderId) {
        ShopServerRule.loginAs("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("SaleOrderId", orderId);
        final OrderDetailActivity screen = kit.open(OrderDetailActivity.class, intent);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tv_order_status).length() > 0;
            }
        });
        ShopTestKit.pause();
        return screen;
    }

    private static String text(OrderDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the server's store, so the assertions see server state and not the screen's copy.
     */
    private JsonObject order(int orderId) {
        return server.server.store.find("orders", "saleOrderId", orderId);
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog, so it must follow a
     * click that opens a dialog.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The screen finishing marks the end of the action, and only then are the store's values read.
     */
    private static void waitForClose(final OrderDetailActivity screen) {
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void showsAShippedOrderAndConfirmsItsReceipt() {
        OrderDetailActivity screen = open(8101);
        assertEquals("SO20160401008101", text(screen, R.id.tv_order_id));
        assertEquals("已发货", text(screen, R.id.tv_order_status));
        assertEquals("￥157", text(screen, R.id.tv_product_amount));
        assertEquals("￥10", text(screen, R.id.tv_delivery_cost));
        assertEquals("Shanghai Xuhui 8 Leafy Road, Room 1201", text(screen, R.id.tv_user_site));
        LinearLayout products = (LinearLayout) screen.findViewById(R.id.ll_product);
        assertEquals("Oak desk lamp", ((TextView) products.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_received).getVisibility());

        screen.findViewById(R.id.btn_received).performClick();
        confirm();

        waitForClose(screen);
        // The status is read from the server's store, where confirming receipt has set it.
        assertEquals("RECEIVED", order(8101).get("status").getAsString());
        // The products' credit is the buyer's reward: 99 + 2 x 29 yuan worth.
        assertEquals(1200000 + 990000 + 2 * 290000, server.server.store.account(1001).get("credit").getAsLong());
    }

    @Test
    public void anUnpaidOrderStaysUnpaidWhenAlipayIsCancelled() {
        // unpaidOrder adds an unpaid order with id 8200 to the store and returns the id that open
        // then loads.
        OrderDetailActivity screen = open(ShopTestKit.unpaidOrder(server.server.store, 8200));
        assertEquals("新订单", text(screen, R.id.tv_order_status));

        screen.findViewById(R.id.btn_orderpay).performClick();

        waitForClose(screen);
        assertEquals("WeChat Pay failed", ShadowToast.getTextOfLatestToast());
        // The order's status and its first recorded payment platform are checked in the store
        // after the pay click.
        assertEquals("NEW", order(8200).get("status").getAsString());
        assertEquals("ALIPAY", order(8200).getAsJsonArray("payments").get(0).getAsJsonObject().get("paymentPlatform").getAsString());
    }

    @Test
    public void cancellingAnUnpaidOrderGivesItsStockBack() {
        OrderDetailActivity screen = open(ShopTestKit.unpaidOrder(server.server.store, 8200));
        // The stock is read before cancelling, so the check is relative: the unpaid order holds 2
        // of product 3005, and cancelling gives them back.
        int stock = server.server.store.find("products", "productId", 3005).get("quantity").getAsInt();

        screen.findViewById(R.id.btn_ordercancel).performClick();
        confirm();

        waitForClose(screen);
        assertEquals("CANCELLED", order(8200).get("status").getAsString());
        assertEquals(stock + 2, server.server.store.find("products", "productId", 3005).get("quantity").getAsInt());
    }

    @Test
    public void dismissingTheCancelDialogLeavesTheOrderAsItWas() {
        OrderDetailActivity screen = open(ShopTestKit.unpaidOrder(server.server.store, 8200));

        screen.findViewById(R.id.btn_ordercancel).performClick();
        // Declining does not finish the screen, so the in-memory order is checked directly instead
        // of waiting for it to close.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The order that a later payment sends is still the new one, not cancelled.
        assertEquals("新订单", screen.orderMainInfo.orderStatusInfo.text);
    }

    @Test
    public void opensTheDeliveryTracking() {
        OrderDetailActivity screen = open(8101);

        screen.findViewById(R.id.btn_look_delivery).performClick();

        // The shadow records the started intent without launching it, which lets the test inspect
        // its target and extras.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LookTransportActivity.class.getName(), next.getComponent().getClassName());
        // The order travels as the serializable extra "order", the same key
        // LookTransportActivityTest passes in.
        assertEquals(8101, ((com.telderex.iwuse.order.model.OrderMainInfo) next.getSerializableExtra("order")).saleOrderId);
    }
}
