/*
 * Flattens a PublishItem into one row of the tab_database_publish table for the xUtils database
 * layer. List fields are stored as Gson JSON strings and scalar fields are copied as they are.
 * PublishItem's constructor that takes this class turns the row back into lists.
 */
package com.telderex.iwuse.publishmvp.model;

import com.google.gson.Gson;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tab_database_publish")
public class PublishDatabaseItem {
    @Column(column = "ideaDesc")
    public String ideaDesc;

    /**
     * The key is not generated by the database; it is whatever publishId the source item carried.
     */
    @Id(column = "publishId")
    @NoAutoIncrement
    public int publishId;

    @Column(column = "imgDetail")
    public String imgDetail;

    @Column(column = "tags")
    public String tags;

    @Column(column = "filePathlist")
    public String filePathlist;

    @Column(column = "fileNameList")
    public String fileNameList;

    @Column(column = "sharePlatform")
    public int sharePlatform;

    /**
     * Starts at 1, the same default as PublishItem, when a row is built with the no-argument
     * constructor.
     */
    @Column(column = "publishState")
    public int publishState = 1;

    public PublishDatabaseItem() {
        super();
    }

    public PublishDatabaseItem(PublishItem item) {
        Gson gson = new Gson();
        publishId = item.publishId;
        ideaDesc = item.ideaDesc;
        // Each list becomes a JSON array string. productId, title and netTempPublishId are not
        // copied, so they are lost on a save-and-load round trip.
        imgDetail = gson.toJson(item.imgDetail);
        tags = gson.toJson(item.tags);
        filePathlist = gson.toJson(item.filePathlist);
        fileNameList = gson.toJson(item.fileNameList);
        publishState = item.publishState;
        sharePlatform = item.sharePlatform;
    }
}
