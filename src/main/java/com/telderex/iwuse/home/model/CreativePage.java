/*
 * Query and result holder for a page of creatives: filters such as style, order, space, keyword,
 * sort and house type, the paging state, and the returned creatives. The defaults ask for the
 * first page of 10, and creatives starts empty.
 */
package com.telderex.iwuse.home.model;

import java.util.ArrayList;

/**
 * 家居列表
 */
public class CreativePage {

    public int type = 0;
    public String style = "";

    public int orderType = 0;
    public int spaceId = 0;
    public int totalPages;
    public int totalCount;

    public int pageSize = 10;
    public int pageIndex = 0;
    public String keyword;
    public String sortBy;
    public String houseType;
    /** Filters and path ids of the creative-list requests; 0 / null means "not set". */
    public int creativeId;
    public int designerId;
    public int tagId;
    public String styleName;
    public int userId;
    public ArrayList<Creative> creatives = new ArrayList<Creative>();

    public CreativePage() {

    }

}
