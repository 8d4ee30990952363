/*
 * Carries the subset of a CommentEntity needed to submit one product review.
 */
package com.telderex.iwuse.memvp.model;

import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.util.ArrayList;

public class ShoppingCommentVo {

    public int productId;
    public int saleOrderId;

    public int degree;

    public ArrayList<PublishItem.NetPicture> imgDetail;

    public String description;

    public int evaluationId;


    public ShoppingCommentVo() {
    }

    /**
     * Copies six fields from the entity. imgDetail takes the same list object, so later changes to
     * either list show in both.
     */
    public ShoppingCommentVo(CommentEntity entity) {
        productId = entity.productId;
        saleOrderId = entity.saleOrderId;
        degree = entity.degree;
        imgDetail = entity.imgDetail;
        description = entity.description;
        evaluationId = entity.evaluationId;
    }
}
