/*
 * Click handler that posts a ResultEvent with a fixed code and a null payload to the default
 * EventBus. InspirationAdapter attaches it to the find link on the designer row's empty panel.
 */
package com.telderex.iwuse.home.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

class DesignerFindClickListener implements View.OnClickListener {
    final InspirationAdapter adapter;
    DesignerFindClickListener(InspirationAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ResultEvent(131602, null));
    }
}
