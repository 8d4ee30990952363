/*
 * Opens InspirationLookAllActivity from the creative row's look-all link. The extras are a fixed
 * type code plus the adapter's isHome and designerId, read when the click happens rather than when
 * the listener is made.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.home.InspirationLookAllActivity;

class CreativeLookAllClickListener implements View.OnClickListener {
    final InspirationAdapter adapter;
    CreativeLookAllClickListener(InspirationAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, InspirationLookAllActivity.class);
        intent.putExtra("InspirationType", 131586);
        intent.putExtra("IsHomeInspiration", adapter.isHome);
        intent.putExtra("DesignerId", adapter.designerId);
        adapter.context.startActivity(intent);
    }
}
