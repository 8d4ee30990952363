/*
 * One Robolectric test opens LookTransportActivity through ShopTestKit, passing a serialized
 * OrderMainInfo that carries only the sale order id and code. It waits for the tracking list to
 * fill from the server, then checks the carrier, the tracking number and the first step, which is
 * the newest one.
 */
package com.telderex.iwuse.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.order.model.OrderMainInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Delivery tracking (job 73): the courier and its steps for an order, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LookTransportActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    @Test
    public void showsTheCourierAndItsSteps() {
        ShopServerRule.loginAs("13800000001", "123456");
        // Only the id and code are set, so the carrier and steps shown must come from the server,
        // looked up by them.
        OrderMainInfo order = new OrderMainInfo();
        order.saleOrderId = 8101;
        order.saleOrderCode = "SO20160401008101";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookTransportActivity.class);
        intent.putExtra("order", order);

        final LookTransportActivity screen = kit.open(LookTransportActivity.class, intent);
        final ListView steps = (ListView) screen.findViewById(R.id.lv_transport);
        // The steps arrive asynchronously, so the test polls until the adapter holds the two steps
        // the server has for order 8101.
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return steps.getAdapter().getCount() == 2;
            }
        });

        assertEquals("Carrier: SF Express", ((TextView) screen.findViewById(R.id.tv_delivery_company)).getText().toString());
        assertEquals("Tracking number: SF1000000001", ((TextView) screen.findViewById(R.id.tv_delivery_number)).getText().toString());
        // Calling getView with a null convertView builds a fresh row for position 0, which holds
        // the newest step because the list is ordered newest first.
        View newest = steps.getAdapter().getView(0, null, steps);
        assertEquals("Arrived at Shanghai hub", ((TextView) newest.findViewById(R.id.tv_transport_site)).getText().toString());
        assertEquals("2016-04-02 07:30:00", ((TextView) newest.findViewById(R.id.tv_transport_time)).getText().toString());
    }
}
