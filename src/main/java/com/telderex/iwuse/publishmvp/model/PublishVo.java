/*
 * Request body built from a PublishItem that carries only the title, description, pictures, tags
 * and product id. The lists are the item's own instances, not copies.
 */
package com.telderex.iwuse.publishmvp.model;

import java.util.List;

public class PublishVo {
    public String title;

    public String ideaDesc;

    public List<PublishItem.NetPicture> imgDetail;

    public List<PublishItem.Tag> tags;

    public int productId;

    public PublishVo(PublishItem item) {
        this.ideaDesc = item.ideaDesc;
        this.imgDetail = item.imgDetail;
        this.productId = item.productId;
        this.title = item.title;
        this.tags = item.tags;
    }
}
