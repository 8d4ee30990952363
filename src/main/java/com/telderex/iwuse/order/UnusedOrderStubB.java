package com.telderex.iwuse.order;

/**
 * The Class UnusedOrderStubB.
 */
class UnusedOrderStubB {
}
