/*
 * Wraps a paged response: status code, paging counters, more-pages flag and an untyped payload.
 */
package com.telderex.iwuse.memvp.model;

public class PagedResult {
    public int code;
    public int pageIndex   = 0;
    public int pageSize    = 16;
    public int totalCount  = 0;
    public boolean hasMore = false;
    public Object data;

}
