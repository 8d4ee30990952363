/*
 * Click listener for hot-search words that opens SearchProductResultActivity with the clicked
 * keyword under the extra HotSearchKeyword, using the adapter's context.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.view.View;

class HotWordClickListener implements View.OnClickListener {
    final SearchActivity.HotSearchAdapter item;

    HotWordClickListener(SearchActivity.HotSearchAdapter hotworditem) {
        item = hotworditem;
    }

    @Override
    public void onClick(View view) {
        // The keyword comes from the view's tag, which must be a String or the cast throws.
        String s = (String) view.getTag();
        Intent intent = new Intent(item.context, SearchProductResultActivity.class);
        intent.putExtra("HotSearchKeyword", s);
        item.context.startActivity(intent);
    }
}
