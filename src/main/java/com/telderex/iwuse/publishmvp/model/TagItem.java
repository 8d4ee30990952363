/*
 * Tag entry with name, id, photo and an unset selection flag.
 */
package com.telderex.iwuse.publishmvp.model;

public class TagItem {
    public String levelName;
    public int tagId;
    public String photo;
    public boolean isSelect = false;
}
