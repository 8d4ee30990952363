package com.telderex.iwuse.product;

import android.text.Editable;
import android.text.TextWatcher;

import com.telderex.iwuse.AppContext;

/**
 * Asks for keyword suggestions each time the search text changes. The answer (262180) fills the
 * suggestion list; a blank text gets no suggestions, which hides the list.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        AppContext.getInstance().productService.loadProductAssociates(editable.toString().trim());
    }
}
