/*
 * Holds one publish draft in memory: the description, picture list, tags, local file paths and
 * names, plus ids and state. The second constructor rebuilds a draft from a PublishDatabaseItem by
 * parsing its JSON columns with Gson. TypeToken subclasses supply the generic element types that
 * Gson cannot get from the raw List class. NetPicture and Tag are the element types of those
 * lists.
 */
package com.telderex.iwuse.publishmvp.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PublishItem {
    public String ideaDesc;
    public List<NetPicture> imgDetail = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<String> filePathlist = new ArrayList<>();
    public List<String> fileNameList = new ArrayList<>();
    public int publishId;
    public int productId;
    public String title;
    public int publishState = 1;
    public int sharePlatform = 0;

    public int netTempPublishId;

    public PublishItem() {

    }

    /**
     * Fields that the row does not store keep their Java defaults here: productId and
     * netTempPublishId are 0 and title is null.
     */
    public PublishItem(PublishDatabaseItem item) {
        Gson gson = new Gson();
        publishId = item.publishId;
        ideaDesc = item.ideaDesc;
        Type netPicType = new TypeToken<List<NetPicture>>() {
        }.getType();
        // A null column gives a null list here, replacing the empty list that the field
        // initializer set.
        imgDetail = gson.fromJson(item.imgDetail, netPicType);
        Type tagType = new TypeToken<List<Tag>>() {
        }.getType();
        tags = gson.fromJson(item.tags, tagType);
        Type stringType = new TypeToken<List<String>>() {
        }.getType();
        filePathlist = gson.fromJson(item.filePathlist, stringType);
        fileNameList = gson.fromJson(item.fileNameList, stringType);
        publishState = item.publishState;
        sharePlatform = item.sharePlatform;
    }

    public static class NetPicture implements Serializable {
        public String pictureUri;
    }

    public static class Tag {
        public String name;

        public String extType = "IDEA";
    }
}
