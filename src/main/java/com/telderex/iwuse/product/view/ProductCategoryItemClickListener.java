/*
 * Handles taps on the first-level category list of ProductCategoryFragment. An item with
 * categoryId 0 posts a product query event with sortType 0 over EventBus and closes the fragment.
 * Any other item becomes the only selected first-level node and fills the second list with its
 * children. The selectedFirstId and pendingText stored here are later read by
 * ProductCategorySubItemClickListener.
 */
package com.telderex.iwuse.product.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.product.adapter.PlaceAdapter;
import com.telderex.iwuse.product.model.CategoryNode;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import event.ServiceEvent;

import de.greenrobot.event.EventBus;

class ProductCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ProductCategoryFragment fragment;

    ProductCategoryItemClickListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryNode node = fragment.firstCategories.get(position);
        // For the categoryId 0 entry, the query is posted with only sortType set, to 0.
        if (node.categoryId == 0) {
            ServiceEvent event = new ServiceEvent();
            ProductSpecialQuery query = new ProductSpecialQuery();
            query.sortType = 0;
            event.data = query;
            // 商品查询事件
            event.code = 262178;
            EventBus.getDefault().post(event);
            fragment.onBackPressed();
        } else {
            // Clearing every node first keeps exactly one first-level item selected;
            // notifyDataSetChanged then redraws the list.
            for (CategoryNode categoryNode : fragment.firstCategories) {
                categoryNode.selected = false;
            }
            node.selected = true;
            TextView indicatorText = (TextView) view.findViewById(R.id.place_text1);
            indicatorText.setSelected(true);
            fragment.firstAdapter.notifyDataSetChanged();

            // pendingText keeps the parent name so the second list's categoryId 0 entry can send
            // it as sortOrder.
            fragment.pendingText = node.categoryName;

            fragment.selectedFirstId = node.categoryId;
            fragment.secondCategories = node.children;
            // The second list gets a fresh adapter built from the tapped node's children and the
            // fragment's current selectedSecondId.
            PlaceAdapter adapter = new PlaceAdapter(fragment.getActivity(), fragment.secondCategories, 1, fragment.selectedSecondId);
            fragment.secondListView.setAdapter(adapter);
        }
    }

}
