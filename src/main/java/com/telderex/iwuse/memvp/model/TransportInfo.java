/*
 * Pairs a delivery company name with a numeric delivery number.
 */
package com.telderex.iwuse.memvp.model;

public class TransportInfo {

    public String deliveryCompany;
    public int deliveryNumber;

}
