/*
 * Turns a tap on a second-level category into a product query event on EventBus, then closes
 * ProductCategoryFragment in both cases. sortType carries the first-level id saved by
 * ProductCategoryItemClickListener. A child with categoryId 0 sends the parent name from
 * pendingText as sortOrder and no categoryId. Any other child sends its own id and name and
 * becomes the only selected child.
 */
package com.telderex.iwuse.product.view;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.product.model.CategoryNode;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import event.ServiceEvent;

import de.greenrobot.event.EventBus;

class ProductCategorySubItemClickListener implements AdapterView.OnItemClickListener {

    final ProductCategoryFragment fragment;

    ProductCategorySubItemClickListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryNode node = fragment.secondCategories.get(position);
        ServiceEvent event = new ServiceEvent();
        ProductSpecialQuery query = new ProductSpecialQuery();
        if (node.categoryId == 0) {
            // For example, a first-level id of 12 named "Shoes" gives sortType 12 and sortOrder
            // "Shoes".
            query.sortType = fragment.selectedFirstId;
            query.sortOrder = fragment.pendingText;
            event.data = query;
            // 商品查询事件
            event.code = 262178;
            EventBus.getDefault().post(event);
        } else {
            // Only the model flags change here; the list is not refreshed because the fragment
            // closes right after.
            for (CategoryNode categoryNode : fragment.secondCategories) {
                categoryNode.selected = false;
            }
            node.selected = true;

            query.sortType = fragment.selectedFirstId;
            query.categoryId = node.categoryId;
            query.sortOrder = node.categoryName;
            event.data = query;
            event.code = 262178;
            EventBus.getDefault().post(event);
        }
        fragment.onBackPressed();
    }

}
