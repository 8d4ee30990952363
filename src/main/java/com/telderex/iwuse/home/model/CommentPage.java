/*
 * One page of comments together with its query: keyword, sort order, the owning item through
 * extType and extId, and paging state. The defaults ask for the first page of 16 with an empty
 * keyword, and comments starts empty.
 */
package com.telderex.iwuse.home.model;

import java.util.ArrayList;

/**
 * 评论
 */
public class CommentPage {
    public static final String WORKS_TYPE = "works";

    public int type = 0;

    public String keyword = "";

    public String sortOrder;

    public int pageSize = 16;

    public int pageIndex = 0;

    public int totalCount; 
    
    public String extType;
    public int extId;

    public ArrayList<Comment> comments = new ArrayList<Comment>();

    public CommentPage() {

    }

}
