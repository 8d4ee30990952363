package com.telderex.iwuse.order;

/**
 * The Class UnusedOrderStubA.
 */
class UnusedOrderStubA {
}
