package com.telderex.iwuse.user.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * One line of the shopping cart. Stored locally in tab_shopping_cart under the server's cart id;
 * userId is the owner's id ("visitor" before sign-in). Prices are in yuan.
 */
@Table(name = "tab_shopping_cart")
public class ShoppingItem {

    /** The server's shopping cart id. */
    @Id(column = "id")
    @NoAutoIncrement
    public String id;
    @Column(column = "userId")
    public String userId;
    @Column(column = "productId")
    public String productId;
    @Column(column = "extId")
    public String extId;
    @Column(column = "productName")
    public String productName;
    @Column(column = "productUrl")
    public String productUrl;
    @Column(column = "productProperty")
    public String productProperty;
    @Column(column = "productProperty2")
    public String productProperty2;
    /** Sale state name, e.g. ONLINE or NOQUANTITY. */
    @Column(column = "productStatus")
    public String productStatus;
    /** Units of this line in the cart. */
    @Column(column = "productNum")
    public int productNum;
    /** Units the product has in stock. */
    @Column(column = "quantity")
    public int quantity;
    @Column(column = "credit")
    public int credit;
    /** Price to pay for one unit. */
    @Column(column = "productPrice")
    public double productPrice;
    /** Sale price before discount. */
    @Column(column = "originalPrice")
    public double originalPrice;
    /** Ticked for checkout. */
    @Column(column = "isSelect")
    public boolean isSelect;

    public ShoppingItem() {
    }
}
