/*
 * Opens IntegrationHelpActivity from the points adapter's context, which that adapter's
 * constructor already requires to be an Activity.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.user.IntegrationHelpActivity;

class IntegrationHelpClickListener implements View.OnClickListener {

    final IntegrationAdapter adapter;

    IntegrationHelpClickListener(IntegrationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, IntegrationHelpActivity.class);
        adapter.context.startActivity(intent);
    }
}
