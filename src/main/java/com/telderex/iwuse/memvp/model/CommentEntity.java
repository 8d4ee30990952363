/*
 * Holds one product review as a record of public fields. It carries the order, store and product
 * ids, the score and degree, and the review text. It also keeps the uploaded network pictures, the
 * locally picked images and the tags.
 */
package com.telderex.iwuse.memvp.model;

import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.util.ArrayList;
import java.util.List;

import publishview.PickedImages;

public class CommentEntity {

    public int                          saleOrderId;
    public int                          storeId;
    public int                          productId;
    public double                       score;
    /**
     * Degree of praise given in the review.
     */
    public int                          degree; /// 好评度
    /**
     * ID of the evaluation.
     */
    public int                          evaluationId; //评价ID
    public String                       title;
    public String                       imageUrl;
    public String                       description;
    public String                       orderCode;
    public boolean                      anonymous    = false;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<PublishItem.NetPicture> imgDetail    = new ArrayList<PublishItem.NetPicture>();
    /**
     * Starts at -1, which lies outside any valid list index.
     */
    public int                          selectedIndex= -1;
    public PickedImages                 extra        = new PickedImages();
    public boolean                      checked      = false;
    /**
     * Links to another CommentEntity of the same type.
     */
    public CommentEntity                parent;

    public List<PublishItem.Tag> tags = new ArrayList<PublishItem.Tag>();

}
