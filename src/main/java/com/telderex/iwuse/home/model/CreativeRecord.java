/*
 * Local row for a favourited creative, mapped with xUtils column annotations; favoriteId is the
 * primary key and is taken as given rather than generated. It converts both ways with Creative,
 * carrying only the id, favoriteId, title, thumbnail URL and label list.
 */
package com.telderex.iwuse.home.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.util.ArrayList;

public class CreativeRecord {

    @Id(column = "favoriteId")
    @NoAutoIncrement
    public int favoriteId;

    @Column(column = "creative_id")
    public int creativeId;

    @Column(column = "title")
    public String title;

    @Column(column = "picUrl")
    public String picUrl;// 缩略图URL

    /**
     * Holds the same list object as the creative's labelArray in both directions, not a copy, so a
     * change made through either reference shows in both.
     */
    @Column(column = "styArray")
    public ArrayList styleList;

    public CreativeRecord(){
        
    }
    
    public CreativeRecord(Creative creative){
        this.creativeId = creative.creative_id;
        this.title = creative.title;
        this.styleList = creative.labelArray;
        this.picUrl = creative.picUrl;
        this.favoriteId = creative.favoriteId;
    }
    
    /**
     * Fields not stored here keep Creative's defaults, so the rebuilt creative has type 0 and
     * empty lists apart from labelArray.
     */
    public Creative toCreative(){
        Creative creative = new Creative();
        creative.creative_id = this.creativeId;
        creative.favoriteId = this.favoriteId;
        creative.title = this.title;
        creative.labelArray = this.styleList;
        creative.picUrl = this.picUrl;
        return creative;
    }
    
}
