package com.telderex.iwuse.home.adapter;

import android.view.View;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

/**
 * A tapped suggestion: its text (the row's tag) is posted as a search (131096), like a hot style
 * tag of the search page.
 */
class TagClickListener implements View.OnClickListener {
    final AssociateAdapter adapter;

    TagClickListener(AssociateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ResultEvent(131096, (String) v.getTag()));
    }
}
