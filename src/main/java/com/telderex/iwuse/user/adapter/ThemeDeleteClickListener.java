/*
 * Removes a collected theme when its row's delete icon is clicked. The theme is first dropped from
 * the adapter's list, then removed through the product service, and then the list is redrawn.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.product.model.ThemeItem;

import de.greenrobot.event.EventBus;
import event.ServiceEvent;

class ThemeDeleteClickListener implements View.OnClickListener {

    final ThemeCollectionAdapter adapter;

    ThemeDeleteClickListener(ThemeCollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position that getView stores, unboxed from an Integer.
        int position = (Integer) v.getTag();
        ThemeItem theme = adapter.themes.get(position);
        // The item is removed before notifyDataSetChanged so that the rows and their position tags
        // are rebuilt against the shortened list.
        adapter.themes.remove(theme);
        AppContext.getInstance().productService.removeTheme(theme);
        adapter.notifyDataSetChanged();
        //通知页面,数据为空时显示没有主题
        if (adapter.themes.isEmpty()) {
            ServiceEvent se = new ServiceEvent(262149);
            EventBus.getDefault().post(se);
        }
    }
}
