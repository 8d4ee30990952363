/*
 * Row type for the local tab_collection table, mapped through xUtils' db annotations: each record
 * holds one favourited item's id, its favoriteId and a type code. The converting constructors take
 * a designer, creative, works, user or product and fill all three columns. The no-argument
 * constructor leaves all three at zero.
 */
package com.telderex.iwuse.home.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.user.model.UserInfo;

@Table(name = "tab_collection")
public class CollectionRecord {

    /**
     * collectionId is the primary key, and NoAutoIncrement stops the database from generating it,
     * so the id set by the constructor or setter is the one stored.
     */
    @Id(column = "collectionId")
    @NoAutoIncrement
    public int collectionId ;

    @Column(column = "favoriteId")
    public int favoriteId;

    @Column(column = "collectionType")
    public int collectionType;

    public CollectionRecord(){
        
    }
    
    public CollectionRecord(Designer designer) {
        this.collectionId = designer.id;
        this.favoriteId = designer.favoriteId;
        this.collectionType = 131843; // designer collection
    }
    
    /**
     * A creative of type 0 is saved by creative_id with the creative code; any other type is saved
     * by specialId with the special code. For example, type 1 with specialId 42 gives collectionId
     * 42 and the special code.
     */
    public CollectionRecord(Creative creative) {
        if (creative.type == 0) {
            this.collectionId = creative.creative_id;
            this.favoriteId = creative.favoriteId;
            this.collectionType = 131841; // creative collection
        }else {
            this.collectionId = creative.specialId;
            this.favoriteId = creative.favoriteId;
            this.collectionType = 131844; // special collection
        }
    }
    
    public CollectionRecord(Works works) {
        this.collectionId = works.worksId;
        this.favoriteId = works.favoriteId;
        // Works pass their own type as the code instead of a fixed constant.
        this.collectionType = works.type;
    }
    
    public CollectionRecord(UserInfo user) {
        this.collectionId = user.userId;
        this.favoriteId = user.favoriteId;
        this.collectionType = 131845; // user collection
    }
    
    public CollectionRecord(ProductItem product) {
        this.collectionId = product.productId;
        this.favoriteId = product.favoriteId;
        this.collectionType = 131842; // product collection
    }
    
    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }
    
    
}
