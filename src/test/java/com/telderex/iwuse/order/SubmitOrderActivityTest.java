/*
 * Robolectric tests of SubmitOrderActivity against the ShopServerRule server. checkout signs in
 * with a one-item cart and opens the submit screen from the cart's own intent. chooseAddress opens
 * the address book from the order, picks the first entry and waits for the delivery fee to appear.
 * The tests then submit and read the created order through newOrder, the signed-in user's first
 * NEW order. They check its amounts, its payment split, the user's credit and the cart. Other
 * tests cover the refusals when credit exceeds the balance, no address is set or stock has run
 * out, plus the pick-up site list for a store.
 */
package com.telderex.iwuse.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXPayTestHook;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.user.AddresManageActivity;
import com.telderex.iwuse.user.ShoppingCartActivity;
import com.telderex.iwuse.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Submitting an order (job 67) and paying it with Alipay (job 76) or WeChat Pay (job 77): the
 * address, the delivery fee and the credit go into the order the server creates, the payment
 * split is recorded, and the payment stand-ins leave the order unpaid unless a test pays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SubmitOrderActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /** Opens the submit screen from the cart's checkout, as the user does. */
    private SubmitOrderActivity checkout() {
        ShopTestKit.signInWithCart();
        // signInWithCart leaves one item in the cart, so the wait below ends once that single row
        // has loaded.
        final ShoppingCartActivity cart = kit.open(ShoppingCartActivity.class);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount() == 1;
            }
        });
        cart.findViewById(R.id.btn_submitorder).performClick();
        // The submit screen is opened with the intent the cart's button recorded, so it receives
        // the same extras it would in the app.
        return kit.open(SubmitOrderActivity.class, shadowOf(cart).getNextStartedActivity());
    }

    /** Picks the first address (Lin's default, Shanghai) in the address book opened from the order. */
    private void chooseAddress(final SubmitOrderActivity submit) {
        ShopTestKit.pause();
        submit.findViewById(R.id.ll_select_site).performClick();
        // The address book is opened from the intent the site row's click recorded on the submit
        // screen.
        AddresManageActivity book = kit.open(AddresManageActivity.class, shadowOf(submit).getNextStartedActivity());
        final ListView list = (ListView) book.findViewById(R.id.list_address);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may not exist yet, so it is checked for null. More than one row
                // means the book has loaded.
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        // Clicking the first row returns the address to the submit screen. A delivery fee of "10"
        // there shows that the address arrived and the fee was worked out.
        list.getAdapter().getView(0, null, list).performClick();
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "10".equals(text(submit, R.id.tv_delivery_sum));
            }
        });
    }

    private static String text(SubmitOrderActivity submit, int id) {
        return ((TextView) submit.findViewById(id)).getText().toString();
    }

    private JsonObject newOrder() {
        // Returns null until the server has created a NEW order for user 1001, which is why the
        // refusal tests assert null to show that none was made.
        for (JsonObject order : server.server.store.where("orders", "userId", 1001)) {
            if ("NEW".equals(order.get("status").getAsString())) {
                return order;
            }
        }
        return null;
    }

    private void waitForNewOrder() {
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return newOrder() != null;
            }
        });
    }

    @Test
    public void createsTheOrderWithDeliveryAndCreditAndLeavesItUnpaidWhenAlipayIsCancelled() {
        final SubmitOrderActivity submit = checkout();
        chooseAddress(submit);
        // The address is shown as its parts joined with no separators.
        assertEquals("ShanghaiShanghaiXuhui8 Leafy Road, Room 1201", text(submit, R.id.tv_user_site));
        // 169 yuan of goods plus the 10 yuan delivery fee gives 179.
        assertEquals("179", text(submit, R.id.tv_should_pay));
        // Lin has 120 credits; 10% of 169 yuan could take up to 1690, so all 120 may be used.
        assertTrue(text(submit, R.id.tv_credit_max), text(submit, R.id.tv_credit_max).contains("120"));
        // A lone dot is dropped and counts as no credit; the field keeps working afterwards.
        ((TextView) submit.findViewById(R.id.et_credit)).setText(".");
        // The lone dot is cleared from the field, and the amount to pay goes back to the full
        // 179.00.
        assertEquals("", text(submit, R.id.et_credit));
        assertEquals("179.00", text(submit, R.id.tv_should_pay));
        ((TextView) submit.findViewById(R.id.et_credit)).setText("100");
        // 100 credits take 1 yuan off, so 179.00 becomes 178.00.
        assertEquals("178.00", text(submit, R.id.tv_should_pay));

        ShopTestKit.pause();
        submit.findViewById(R.id.btn_submit).performClick();

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        assertEquals("WeChat Pay failed", ShadowToast.getTextOfLatestToast());
        // After submitting, the next screen started is the order list.
        assertEquals(OrderListActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = newOrder();
        // Stored money here is yuan times 10000: 179 yuan is 1790000, and the 100 credits used are
        // 1000000.
        assertEquals(1790000, order.get("discountPrice").getAsLong());
        assertEquals(1000000, order.get("creditUsed").getAsLong());
        // The payments array is compared as exact JSON text, so the key order and the
        // CREDIT-then-ALIPAY order both matter.
        assertEquals("[{\"paymentPlatform\":\"CREDIT\",\"paymentFee\":10000,\"equivalent\":1000000},"
                + "{\"paymentPlatform\":\"ALIPAY\",\"paymentFee\":1780000,\"equivalent\":1780000}]", order.get("payments").toString());
        // The stored balance of 1200000 minus the 1000000 used leaves 200000.
        assertEquals(200000, server.server.store.account(1001).get("credit").getAsLong());
        // Submitting the order empties the user's cart on the server.
        assertTrue(server.server.store.where("carts", "userId", 1001).isEmpty());
    }

    @Test
    public void aWeChatPaymentTheServerConfirmsEndsPaid() {
        final SubmitOrderActivity submit = checkout();
        chooseAddress(submit);
        ((TextView) submit.findViewById(R.id.et_credit)).setText("");
        ShopTestKit.pause();
        // Chooses WeChat Pay and sets the error code its result will report before the order is
        // submitted.
        submit.findViewById(R.id.tv_wxpay).performClick();
        WXPayTestHook.setNextPayErrCode(0);
        ShopTestKit.pause();
        submit.findViewById(R.id.btn_submit).performClick();

        final Intent[] wechat = new Intent[1];
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                wechat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return wechat[0] != null;
            }
        });
        JsonObject order = newOrder();
        // WeChat tells the shop's server first; only then does the app hear back.
        ShopServer.markPaid(order.get("saleOrderId").getAsInt());
        // Opening the entry screen with the captured request intent delivers the WeChat result to
        // the app.
        kit.open(WXPayEntryActivity.class, wechat[0]);

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        assertEquals("Order created", ShadowToast.getTextOfLatestToast());
        // The order object was fetched before payment, so this assertion relies on the store
        // updating that same object in place.
        assertEquals("PAID", order.get("status").getAsString());
    }

    @Test
    public void refusesMoreCreditThanTheUserHas() {
        SubmitOrderActivity submit = checkout();
        chooseAddress(submit);
        ((TextView) submit.findViewById(R.id.et_credit)).setText("130");
        // 130 is more than the user's 120 credits, so submitting is refused on the screen without
        // creating an order.
        ShopTestKit.pause();

        submit.findViewById(R.id.btn_submit).performClick();

        // The refusal shows a toast right after the click, so it is read without waiting.
        assertEquals("最多可用积分120", ShadowToast.getTextOfLatestToast());
        ShopTestKit.pause();
        assertEquals(null, newOrder());
    }

    @Test
    public void refusesAnOrderWithoutAddress() {
        SubmitOrderActivity submit = checkout();
        // No address was chosen here, so the submit click must be refused.
        ShopTestKit.pause();

        submit.findViewById(R.id.btn_submit).performClick();

        assertEquals("Please add a delivery address", ShadowToast.getTextOfLatestToast());
        ShopTestKit.pause();
        assertEquals(null, newOrder());
    }

    @Test
    public void tellsOfStockTheServerNoLongerHas() {
        final SubmitOrderActivity submit = checkout();
        chooseAddress(submit);
        // Someone else bought the last pendant lights meanwhile.
        server.server.store.find("products", "productId", 3007).addProperty("quantity", 0);
        // Stock is emptied in the store after the screen has loaded, so only the server's check at
        // submit time can catch it.
        ShopTestKit.pause();

        submit.findViewById(R.id.btn_submit).performClick();

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Not enough stock for this order".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed stock check leaves no NEW order behind.
        assertEquals(null, newOrder());
    }

    @Test
    public void listsPickUpSitesForAStore() {
        ShopTestKit.signInWithCart();
        // The screen is opened directly with a store id rather than from the cart, which takes the
        // pick-up path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        intent.putExtra("storeId", 601);
        final SubmitOrderActivity submit = kit.open(SubmitOrderActivity.class, intent);
        final LinearLayout sites = (LinearLayout) submit.findViewById(R.id.ll_pick_self_site);

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The three pick-up sites arrive from the server asynchronously, each as a child
                // view of the list layout.
                return sites.getChildCount() == 3;
            }
        });
        // With sites listed, the pick-up button is shown and the first site's name is read from
        // its view.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.btn_pick_self).getVisibility());
        assertEquals("Xuhui pick-up point", ((TextView) sites.getChildAt(0).findViewById(R.id.tv_picked_name)).getText().toString());
    }
}
