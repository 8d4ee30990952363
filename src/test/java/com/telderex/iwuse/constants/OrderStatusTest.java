/*
 * Checks both lookups of OrderStatus: getInstance turns a server status name into a state, and
 * getStatusName turns a state into the label the order list shows.
 */
package com.telderex.iwuse.constants;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Server status names map to order states, and each state has the text the order list shows.
 */
public class OrderStatusTest {

    @Test
    public void serverNamesGiveTheirStates() {
        assertEquals(OrderStatus.NEW, OrderStatus.getInstance("NEW"));
        assertEquals(OrderStatus.PAID, OrderStatus.getInstance("PAID"));
        assertEquals(OrderStatus.APPROVED_BY_MANUFACTURER, OrderStatus.getInstance("APPROVED_BY_MANUFACTURER"));
        assertEquals(OrderStatus.SHIPPED, OrderStatus.getInstance("SHIPPED"));
        assertEquals(OrderStatus.RECEIVED, OrderStatus.getInstance("RECEIVED"));
    }

    @Test
    public void otherNamesAreUnknown() {
        // Matching is exact and case-sensitive: an unlisted name, a lower-case spelling and null
        // all give unknown rather than throwing.
        assertEquals(OrderStatus.unknown, OrderStatus.getInstance("CANCELLED"));
        assertEquals(OrderStatus.unknown, OrderStatus.getInstance("new"));
        assertEquals(OrderStatus.unknown, OrderStatus.getInstance(null));
    }

    @Test
    public void statesHaveTheListTexts() {
        assertEquals("新订单", OrderStatus.getStatusName(OrderStatus.NEW));
        assertEquals("已支付", OrderStatus.getStatusName(OrderStatus.PAID));
        assertEquals("已审核(平台)", OrderStatus.getStatusName(OrderStatus.APPROVED_BY_PLATFORM));
        assertEquals("审核不通过", OrderStatus.getStatusName(OrderStatus.REJECTED));
        assertEquals("已发货", OrderStatus.getStatusName(OrderStatus.SHIPPED));
        // The fallback state has a label of its own, so a state taken from an unmatched name still
        // has text to show.
        assertEquals("已取消", OrderStatus.getStatusName(OrderStatus.unknown));
    }
}
