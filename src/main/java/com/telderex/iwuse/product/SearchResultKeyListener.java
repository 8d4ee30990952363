/*
 * Runs a new search when Enter is pressed in the search box. It takes the trimmed text as the
 * keyword and reloads results from offset zero into an emptied list, while an empty keyword only
 * shows a reminder toast.
 */
package com.telderex.iwuse.product;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ToastHelper;

class SearchResultKeyListener implements View.OnKeyListener {

        final SearchProductResultActivity activity;

        SearchResultKeyListener(SearchProductResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String keyword = activity.searchInput.getText().toString().trim();
                // The empty check comes before the action check, so it runs for every Enter event,
                // down and up alike.
                if(StringUtils.isEmpty(keyword)){
                    new ToastHelper(activity).show(R.string.search_input_remind, Toast.LENGTH_LONG);
                }else {
                    // Only the down event starts a search; other Enter events are still consumed.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;

                    activity.query.keyword = keyword;
                    activity.refreshing = true;
                    activity.query.offset = 0;
                    activity.items.removeAll(activity.items);
                    AppContext.getInstance().productService.loadProductList(activity.query);
                    return true;
                }
            }
            // Non-Enter keys, and Enter with an empty keyword, return false so the view handles
            // them normally.
            return false;
        }
    }
