/*
 * Posts a ResultEvent on the default EventBus carrying the clicked view's tag string, so
 * subscribers can react to the chosen tag.
 */
package com.telderex.iwuse.home;

import android.view.View;

import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

/**
 * 点击事件
 */
class SearchCreativeTagClickListener implements View.OnClickListener {
    final SearchCreativeActivty activity;

    SearchCreativeTagClickListener(SearchCreativeActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String, or the cast throws; a null tag is passed on as null.
        String tag = (String) v.getTag();
        // 131096: event type code for a tag search
        EventBus.getDefault().post(new ResultEvent(131096, tag));
    }
}
