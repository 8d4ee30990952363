/*
 * Turns an editor action in the search box into a search request: the current tab and the typed
 * text go into a ProductSpecialQuery, which is posted on the EventBus as a ServiceMessage.
 */
package com.telderex.iwuse.discovermvp.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import app.event.ServiceMessage;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DiscoverSearchActivity activity;

    SearchEditorActionListener(DiscoverSearchActivity discoverSearchActivity) {
        activity = discoverSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Acts on action id 4 or a key event with code 66, and only while no search is pending;
        // hideKeyboard clears isSearching again.
        if ((actionId == 4 || event != null && event.getKeyCode() == 66) && !activity.isSearching) {
            String s = activity.searchEdit.getText().toString();
            // Non-blank text marks a search as pending, while blank text posts an empty query
            // without setting isSearching, so a blank search can be repeated.
            if (s != null && !"".equals(s.trim())) {
                activity.isSearching = true;
                ProductSpecialQuery query = new ProductSpecialQuery();
                // The tab index (0 for tags, 1 for users) is carried in maxPrice, and the query
                // text in startTime.
                query.maxPrice = activity.currentTab;
                query.startTime = s;
                ServiceMessage message = new ServiceMessage();
                message.what = 393222;
                message.payload = query;
                EventBus.getDefault().post(message);
            } else {
                ProductSpecialQuery query = new ProductSpecialQuery();
                query.maxPrice = activity.currentTab;
                query.startTime = "";
                ServiceMessage message = new ServiceMessage();
                message.what = 393222;
                message.payload = query;
                EventBus.getDefault().post(message);
            }
            // Returning true consumes the action; ignored actions return false so that default
            // handling still runs.
            handled = true;
        }
        return handled;
    }
}
