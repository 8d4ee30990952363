/*
 * Key listener on the search field that acts on key code 66: a non-blank trimmed query opens
 * SearchProductResultActivity with it under HotSearchKeyword, a blank one shows a reminder toast.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ToastHelper;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = true;
        if (i == 66) {
            // Only ACTION_DOWN acts; other actions for this key are still consumed, so one press
            // launches once.
            if (keyevent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            String s = activity.searchInput.getText().toString().trim();
            // Input of only spaces trims to empty and gets the toast.
            if (StringUtils.isEmpty(s)) {
                new ToastHelper(activity).show(R.string.search_input_remind, Toast.LENGTH_LONG);
            } else {
                Intent intent = new Intent(activity, SearchProductResultActivity.class);
                intent.putExtra("HotSearchKeyword", s);
                activity.startActivity(intent);
            }
        } else {
            // Other keys return false so the field handles them as usual.
            flag = false;
        }
        return flag;
    }
}
