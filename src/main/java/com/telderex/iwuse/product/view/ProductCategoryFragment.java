/*
 * A fragment with two ListViews for first- and second-level product categories. onViewCreated
 * binds the views, registers on EventBus, copies the current selection ids from
 * ProductListFragment and asks productService to load the categories. The reply arrives on the
 * main thread as a ValueHolder event. Its handler marks which nodes are selected, rebuilds the
 * first list's adapter and, when a first-level id is chosen, fills the second list from the
 * matching node's children. Item clicks on each list go to separate listener classes that are
 * given this fragment.
 */
package com.telderex.iwuse.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.product.adapter.PlaceAdapter;
import com.telderex.iwuse.product.model.CategoryNode;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import categoryevents.ValueHolder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import inject.ViewInjector;
import event.ServiceEvent;

/**
 * 商品分类 Fragment
 */
public class ProductCategoryFragment extends BaseFragment {

    public static ProductCategoryFragment newInstance() {
        return new ProductCategoryFragment();
    }


    @ViewInject(R.id.product_category_first)
    private ListView firstListView;

    @ViewInject(R.id.product_category_second)
    ListView secondListView;

    PlaceAdapter firstAdapter;

    /**
     * Replaced outright by each category event, which also rewrites the selected flag of every
     * node.
     */
    ArrayList<CategoryNode> firstCategories = new ArrayList<CategoryNode>();
    ArrayList<CategoryNode> secondCategories = new ArrayList<CategoryNode>();

    int selectedFirstId = 0;
    int selectedSecondId = 0;
    String pendingText = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_product_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ViewInjector.inject(this, view);
        view.setOnTouchListener(new ProductCategoryTouchListener(this));
        // Registered here and unregistered in onDestroyView, so each view registers once.
        EventBus.getDefault().register(this);

        // Copied again on every view creation. A first-level id of 0 or less means no pick, so no
        // second list is built.
        selectedFirstId = ProductListFragment.sCategoryId;
        selectedSecondId = ProductListFragment.sSubCategoryId;
        // Nothing is returned here; the result arrives later through onEventMainThread.
        AppContext.getInstance().productService.loadProductCategories();

        firstListView.setOnItemClickListener(new ProductCategoryItemClickListener(this));
        secondListView.setOnItemClickListener(new ProductCategorySubItemClickListener(this));
    }

    public void onEventMainThread(ValueHolder event)
    {
        // Only this flags value is handled, and event.value must be a list of CategoryNode or the
        // cast fails.
        if (event.flags == 5242882)
        {
            firstCategories = (ArrayList<CategoryNode>)event.value;
            for (CategoryNode cate : this.firstCategories) {
                if (cate.categoryId == selectedFirstId) {
                    cate.selected = true;
                } else {
                    cate.selected = false;
                }
            }
            // A new adapter is made for every event, so the first list is rebuilt from scratch
            // each time.
            this.firstAdapter = new PlaceAdapter(getActivity(), this.firstCategories, 0, selectedFirstId);
            this.firstListView.setAdapter(this.firstAdapter);
            if (this.selectedFirstId > 0) {
                // The loop does not stop at a match; if ids repeat, the last matching node's
                // children fill the second list.
                for (int i = 0; i < this.firstCategories.size(); i++) {
                    if (this.selectedFirstId == this.firstCategories.get(i).categoryId) {
                        // The node's own children list is used, so the selected flags below are
                        // written onto the shared nodes.
                        this.secondCategories = this.firstCategories.get(i).children;
                        for (CategoryNode cate : this.secondCategories) {
                            if (cate.categoryId == selectedSecondId) {
                                cate.selected = true;
                            } else {
                                cate.selected = false;
                            }
                        }
                        PlaceAdapter secondAdapter = new PlaceAdapter(getActivity(), this.secondCategories, 1, selectedSecondId);
                        this.secondListView.setAdapter(secondAdapter);
                    }
                }
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        // A back press posts code 262147 carrying a fresh ProductSpecialQuery, and then returns
        // the result of the default back handling.
        ServiceEvent e = new ServiceEvent();
        ProductSpecialQuery query = new ProductSpecialQuery();
        e.data = query;
        e.code = 262147;
        EventBus.getDefault().post(e);
        return defaultBackPressed();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onDestroyView()
    {
        // Paired with the register call in onViewCreated, so each view is registered only once at
        // a time.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
