package com.telderex.iwuse.user.model;

import java.util.ArrayList;

/**
 * One of the user's own works, with its counters and picture addresses.
 */
public class CreativeItem {

    public int worksId;
    public String worksName;
    public int picNumber;
    public int favoriteCount;
    public int readCount;
    public int shareCount;
    /** Full picture addresses in server order. */
    public ArrayList<String> imageUrls = new ArrayList<String>();

    public CreativeItem() {
    }
}
