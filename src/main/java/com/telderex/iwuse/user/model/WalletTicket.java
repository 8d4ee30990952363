package com.telderex.iwuse.user.model;

/**
 * A coupon in the user's wallet.
 */
public class WalletTicket {

    public String ticketId;
    /** Amount the coupon takes off. */
    public double price;
    /** When the coupon applies, as text. */
    public String condition;
    public String endTime;
    /** 0: usable. */
    public int status;

    public WalletTicket() {
    }
}
