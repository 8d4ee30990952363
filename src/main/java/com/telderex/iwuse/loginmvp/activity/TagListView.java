/*
 * Callbacks a tag list screen implements to show or hide progress, close, and display tags, a
 * title or an error string resource.
 */
package com.telderex.iwuse.loginmvp.activity;

import com.telderex.iwuse.publishmvp.model.TagItem;

import java.util.ArrayList;

public interface TagListView
{
    public void showProgress();

    public void hideProgress();

    public void closeView();

    public void showTags(ArrayList<TagItem> datas);

    public void showTitle(String title);

    public void showError(int resId);
}
