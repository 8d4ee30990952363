/*
 * Watches the search box and, when its text becomes empty, posts the same search message as
 * SearchEditorActionListener, with an empty query for the current tab.
 */
package com.telderex.iwuse.discovermvp.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import app.event.ServiceMessage;

class SearchTextWatcher implements TextWatcher {
    final DiscoverSearchActivity activity;

    SearchTextWatcher(DiscoverSearchActivity discoverSearchActivity) {
        activity = discoverSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the empty case posts anything; non-empty text sends nothing until the editor action
        // fires, and StringUtils.isEmpty decides what counts as empty.
        if (activity.searchEdit.getText() == null || StringUtils.isEmpty(activity.searchEdit.getText().toString())) {
            ProductSpecialQuery query = new ProductSpecialQuery();
            // As in the editor listener, maxPrice carries the tab index and startTime the query
            // text, so the receiver sees both sources in the same shape.
            query.maxPrice = activity.currentTab;
            query.startTime = "";
            ServiceMessage message = new ServiceMessage();
            message.what = 393222;
            message.payload = query;
            EventBus.getDefault().post(message);
        }
    }
}
