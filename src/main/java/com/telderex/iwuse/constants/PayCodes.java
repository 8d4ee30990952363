package com.telderex.iwuse.constants;

/**
 * Which screen currently owns payment results: 196645 the order list, 196646 the order detail,
 * 196647 the order submit screen. Each screen sets it before it starts a payment and handles
 * payment events only while it holds its own value.
 */
public class PayCodes {

    public static int PAY_UP_R = 0;

    private PayCodes() {
    }
}
