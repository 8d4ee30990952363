/*
 * Robolectric tests of OrderListActivity, whose tabs are fragments that each load the signed-in
 * user's orders from the ShopServerRule server. The orders helper finds a tab's fragment by class
 * and returns its list adapter, and waitForCount polls that adapter until it holds the expected
 * number of rows. One test pays an unpaid order through WeChat. It catches the request intent,
 * marks the order paid on the server and then opens WXPayEntryActivity with that intent. Another
 * confirms receipt of a shipped order from its row, and both check that the row leaves its tab.
 */
package com.telderex.iwuse.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXPayTestHook;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.order.view.OrderListAllFragment;
import com.telderex.iwuse.order.view.OrderListDeliveryFragment;
import com.telderex.iwuse.order.view.OrderListNewFragment;
import com.telderex.iwuse.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * My orders (job 68) with its tabs all (69), unpaid (70) and to receive (71): each tab lists the
 * user's orders of its statuses from the server; a shipped order's receipt is confirmed from the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OrderListActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /**
     * Returns the adapter of the first attached fragment of the tab's class that has a view,
     * unwrapped from HeaderViewListAdapter so the counts exclude header and footer rows. It
     * returns null while the tab has no such fragment, and waitForCount treats that as not ready.
     */
    private static ListAdapter orders(OrderListActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                ListAdapter adapter = ((ListView) f.getView().findViewById(R.id.list_view)).getAdapter();
                return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
            }
        }
        return null;
    }

    private static void waitForCount(final OrderListActivity screen, final Class<? extends Fragment> tab, final int count) {
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter adapter = orders(screen, tab);
                // A null adapter counts as not ready yet, so the wait keeps going instead of
                // throwing.
                return adapter != null && adapter.getCount() == count;
            }
        });
    }

    private static String status(ListAdapter adapter, int position) {
        // Builds a standalone row with no convertView and no parent, enough to read its texts and
        // click its views.
        View row = adapter.getView(position, null, null);
        return ((TextView) row.findViewById(R.id.txt_orderstatus)).getText().toString();
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatuses() {
        // The unpaid order is added before signing in and opening the screen, so the first load
        // already includes it.
        ShopTestKit.unpaidOrder(server.server.store, 8200);
        ShopServerRule.loginAs("13800000001", "123456");

        OrderListActivity screen = kit.open(OrderListActivity.class);

        // The all tab shows 3 orders, while the unpaid and to-receive tabs show 1 each.
        waitForCount(screen, OrderListAllFragment.class, 3);
        waitForCount(screen, OrderListNewFragment.class, 1);
        waitForCount(screen, OrderListDeliveryFragment.class, 1);
        ListAdapter unpaid = orders(screen, OrderListNewFragment.class);
        assertEquals("新订单", status(unpaid, 0));
        assertEquals("支付", ((TextView) unpaid.getView(0, null, null).findViewById(R.id.tv_order_action)).getText().toString());
        assertEquals("已发货", status(orders(screen, OrderListDeliveryFragment.class), 0));
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheListWithWeChat() {
        int orderId = ShopTestKit.unpaidOrder(server.server.store, 8200);
        // Setting paymentPlatform to WEIXIN on the stored order makes paying from the list take
        // the WeChat route.
        server.server.store.find("orders", "saleOrderId", orderId).addProperty("paymentPlatform", "WEIXIN");
        ShopServerRule.loginAs("13800000001", "123456");
        OrderListActivity screen = kit.open(OrderListActivity.class);
        waitForCount(screen, OrderListNewFragment.class, 1);
        // Sets the error code the next WeChat pay result reports, and 0 is the value this test
        // pairs with a successful payment.
        WXPayTestHook.setNextPayErrCode(0);

        ShopTestKit.pause();
        orders(screen, OrderListNewFragment.class).getView(0, null, null).findViewById(R.id.tv_order_action).performClick();

        // The one-slot array carries the intent out of the anonymous Callable, which can capture
        // only final locals.
        final Intent[] wechat = new Intent[1];
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the application's started-activity queue until the WeChat pay request's
                // intent shows up there.
                wechat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return wechat[0] != null;
            }
        });
        // The order is paid on the server before WXPayEntryActivity delivers the result, so the
        // app finds it paid when it checks.
        ShopServer.markPaid(orderId);
        kit.open(WXPayEntryActivity.class, wechat[0]);

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Payment succeeded".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Once the list reloads, the paid order leaves the unpaid tab and the count drops to 0.
        waitForCount(screen, OrderListNewFragment.class, 0);
    }

    @Test
    public void receiptOfAShippedOrderIsConfirmedFromTheList() {
        ShopServerRule.loginAs("13800000001", "123456");
        OrderListActivity screen = kit.open(OrderListActivity.class);
        waitForCount(screen, OrderListDeliveryFragment.class, 1);
        // The row is built once, before the click, and its action button starts the receipt
        // confirmation.
        View row = orders(screen, OrderListDeliveryFragment.class).getView(0, null, null);

        ShopTestKit.pause();
        row.findViewById(R.id.tv_order_action).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming in the dialog sends the receipt to the server, and the toast signals that the
        // reply came back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Receipt confirmed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("RECEIVED", server.server.store.find("orders", "saleOrderId", 8101).get("status").getAsString());
        // Once the order is RECEIVED in the store, the to-receive tab empties after its reload.
        waitForCount(screen, OrderListDeliveryFragment.class, 0);
    }
}
