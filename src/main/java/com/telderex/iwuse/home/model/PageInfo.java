/*
 * Paging counters, all zero by default, plus a province id and a city id.
 */
package com.telderex.iwuse.home.model;

public class PageInfo {

    public int totalPages;
    public int pageIndex = 0;
    public int pageSize = 0;
    public int itemCount = 0;
    public int offset = 0;
    public int provinceId;
    public int cityId;

    public PageInfo() {

    }

}
