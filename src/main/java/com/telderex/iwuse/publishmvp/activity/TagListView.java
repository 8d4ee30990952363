/*
 * Receives the tag suggestions loaded by the presenter; AddTagActivity implements it.
 */
package com.telderex.iwuse.publishmvp.activity;

import com.telderex.iwuse.publishmvp.model.TagItem;

import java.util.ArrayList;

public interface TagListView {
    void showTags(ArrayList<TagItem> tagList);
}
