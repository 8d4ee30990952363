/*
 * Robolectric tests of OrderService against the stub shop server. Each request's outcome arrives
 * as an OrderEvent on EventBus: answerTo clears the last answer, runs the request and polls until
 * onEvent has stored a new one, then returns its code. The class registers on the bus before each
 * test and unregisters after it, so it only hears events while a test runs. The tests cover an
 * order's totals, which status changes are accepted, and the pay-result answers per payment
 * channel.
 */
package app.order.task;

import static org.junit.Assert.assertEquals;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.order.model.DeliveryFeeItem;
import com.telderex.iwuse.order.model.InvoiceInfo;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.user.model.ShoppingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.order.event.OrderEvent;
import de.greenrobot.event.EventBus;
import shopserver.ShopServer;

/**
 * The rules the order screens rest on: an order's totals, which status changes the server takes
 * from which status, and that an order is paid only once the payment platform has told the
 * server so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OrderServiceTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private final OrderService orders = AppContext.getInstance().orderService;
    /**
     * Volatile because onEvent stores the answer on whatever thread posts it while the test thread
     * polls it.
     */
    private volatile OrderEvent answer;

    @Before
    public void listen() {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(OrderEvent event) {
        answer = event;
    }

    private int answerTo(Runnable request) {
        // Cleared first, so an answer left from an earlier request is not taken as this one's.
        answer = null;
        request.run();
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer != null;
            }
        });
        return answer.code;
    }

    /**
     * price is what the buyer pays per unit; originalPrice is the list price used for saleAmount.
     */
    private static ShoppingItem line(String id, String productId, double price, double originalPrice, int count) {
        ShoppingItem item = new ShoppingItem();
        item.id = id;
        item.productId = productId;
        item.productName = "product " + productId;
        item.productPrice = price;
        item.originalPrice = originalPrice;
        item.productNum = count;
        return item;
    }

    @Test
    public void theDeliveryFeeIsAddedOnceToBothTotals() {
        final OrderMainInfo order = new OrderMainInfo();
        order.receiveName = "Lin";
        order.receiveCellphone = "13800000001";
        order.receiveAddress = "8 Leafy Road, Room 1201";
        order.receiveProvinceId = "310000";
        order.receiveCityId = "310100";
        order.receiveAreaId = "310104";
        order.paymentPlatform = "ALIPAY";
        order.invoiceInfo = new InvoiceInfo();
        order.deliveryFeeItem = new DeliveryFeeItem();
        order.deliveryFeeItem.deliveryFee = 10;
        final Map<String, ShoppingItem> items = new LinkedHashMap<String, ShoppingItem>();
        items.put("c1", line("c1", "3001", 99, 120, 1));
        items.put("c2", line("c2", "3005", 29, 35, 2));

        // createOrder is expected to answer 196613 and to write the totals and cart ids into the
        // order object passed in.
        assertEquals(196613, answerTo(new Runnable() {
            @Override
            public void run() {
                orders.createOrder(order, items);
            }
        }));

        // List prices plus delivery: 120 + 2 × 35 + 10 = 200.
        assertEquals(120 + 2 * 35 + 10, order.saleAmount, 0.001);
        // Paid prices plus delivery: 99 + 2 × 29 + 10 = 167, which also becomes the unpaid amount.
        assertEquals(99 + 2 * 29 + 10, order.discountPrice, 0.001);
        assertEquals(order.discountPrice, order.unpaid, 0.001);
        // The cart ids are joined in the map's order, which LinkedHashMap keeps as inserted.
        assertEquals("c1,c2", order.shoppingcartIds);
        // The server keeps unpaid as a long scaled by 10000: 167 becomes 1670000.
        assertEquals(1670000, server.server.store.find("orders", "saleOrderId", order.saleOrderId).get("unpaid").getAsLong());
    }

    private int changeStatus(int orderId, String statusCode) {
        final OrderMainInfo order = new OrderMainInfo();
        order.saleOrderId = orderId;
        // The status sent is looked up from its code in orders.statusMap.
        order.orderStatusInfo = orders.statusMap.get(statusCode);
        return answerTo(new Runnable() {
            @Override
            public void run() {
                orders.updateOrder(order);
            }
        });
    }

    @Test
    public void onlyAnUnpaidOrderCanBeCancelledAndOnlyAShippedOneReceived() {
        int unpaid = ShopTestKit.unpaidOrder(server.server.store, 8200);

        // 196616 is a refused change and 196615 an accepted one: "3100" is refused on the unpaid
        // order and on 8102 and accepted on 8101, while "3070" is refused on 8101, accepted once
        // on the unpaid order and refused again after it.
        assertEquals(196616, changeStatus(unpaid, "3100"));
        assertEquals(196616, changeStatus(8101, "3070"));
        assertEquals(196616, changeStatus(8102, "3100"));
        assertEquals(196615, changeStatus(8101, "3100"));
        assertEquals(196615, changeStatus(unpaid, "3070"));
        assertEquals(196616, changeStatus(unpaid, "3070"));
        // The accepted "3070" left the unpaid order cancelled on the server.
        assertEquals("CANCELLED", server.server.store.find("orders", "saleOrderId", unpaid).get("status").getAsString());
    }

    private int payResult(final int channel, final int orderId) {
        return answerTo(new Runnable() {
            @Override
            public void run() {
                orders.queryPayResult(channel, orderId);
            }
        });
    }

    @Test
    public void anOrderIsPaidOnlyWhenTheServerHasBeenTold() {
        int unpaid = ShopTestKit.unpaidOrder(server.server.store, 8200);

        // Before the server learns of the payment, both channels answer 196627.
        assertEquals(196627, payResult(557057, unpaid));
        assertEquals(196627, payResult(557059, unpaid));

        // Marks the order paid on the stub server, as a notice from the payment platform would.
        ShopServer.markPaid(unpaid);

        // Once paid, the two channels give different codes: 196629 for 557057 and 196626 for
        // 557059.
        assertEquals(196629, payResult(557057, unpaid));
        assertEquals(196626, payResult(557059, unpaid));
    }
}
