/*
 * Opens the search results screen for the keyword tagged on the clicked view, passing it as the
 * HotSearchKeyword extra. The view must carry a String tag, as AssociateAdapter sets on each row
 * container.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.SearchProductResultActivity;

class AssociateClickListener implements View.OnClickListener {

        final AssociateAdapter adapter;

        AssociateClickListener(AssociateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            String tag = (String) view.getTag();
            Intent intents = new Intent(adapter.context, SearchProductResultActivity.class);
            intents.putExtra("HotSearchKeyword", tag);
            adapter.context.startActivity(intents);
        }
    }
