/*
 * Carries one page of CommentEntity items with page index, size, total count and cursor.
 */
package com.telderex.iwuse.memvp.model;

import java.util.ArrayList;

public class PagedItems {

    public int pageIndex   = 0;
    public int pageSize    = 16;
    public int totalCount  = 0;
    public String cursor;

    public ArrayList<CommentEntity> items;

    /**
     * Creates an empty list, so a new object never has null items.
     */
    public PagedItems() {
        items = new ArrayList<CommentEntity>();
    }

}
