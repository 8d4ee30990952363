package com.telderex.iwuse.home.model;

import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

/**
 * A designer's shopping guide: a titled set of products with its counts and total price.
 */
public class DesignerGuide {

    public String title;
    public int productNum;
    /** How many times the guide was adopted. */
    public int adopeNum;
    public int sumPrice;
    public ArrayList<ProductItem> products;

    public DesignerGuide(String title, int productNum, int adopeNum, int sumPrice, ArrayList<ProductItem> products) {
        this.title = title;
        this.productNum = productNum;
        this.adopeNum = adopeNum;
        this.sumPrice = sumPrice;
        this.products = products;
    }
}
