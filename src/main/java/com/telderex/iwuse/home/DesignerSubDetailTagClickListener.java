/*
 * Reads the ContactEntry stored as the clicked view's tag and asks the adapter to show the call
 * dialog for its phone.
 */
package com.telderex.iwuse.home;

import android.view.View;

import com.telderex.iwuse.home.model.DesignerContacts;

/**
 * 设计师联系之点击title显示dialog
 */
class DesignerSubDetailTagClickListener implements View.OnClickListener {
    final DesignerSubDetailActivity.ContactAdapter adapter;

    DesignerSubDetailTagClickListener(DesignerSubDetailActivity.ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a ContactEntry, or the cast throws.
        DesignerContacts.ContactEntry ce = (DesignerContacts.ContactEntry) v.getTag();
        adapter.showCallDialog(ce.phone);
    }
}
