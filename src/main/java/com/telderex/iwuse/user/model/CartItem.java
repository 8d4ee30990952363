package com.telderex.iwuse.user.model;

/**
 * A product picked on the detail screen to go into the cart or straight to checkout.
 */
public class CartItem {

    public int productId;
    public int quantity;
    public String productName;
    public String productImage;
    public double salePrice;
    public double consumerPrice;

    public CartItem() {
    }
}
