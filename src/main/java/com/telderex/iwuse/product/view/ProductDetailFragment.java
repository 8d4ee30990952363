/*
 * A product-detail tab whose list shows one product item, with an empty spacer header sized by
 * events. onActivityCreated wires the list with pulling disabled, adds the spacer and requests the
 * detail for the host activity's product. The detail reply replaces the list's single product and
 * requests related products; the related reply stores them on that product. Both replies rebuild
 * the adapter, and a product-id event starts the same chain again.
 */
package com.telderex.iwuse.product.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.adapter.ProductAdapterTab;
import com.telderex.iwuse.product.adapter.ProductDetailAdapter;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;

import app.task.ProductService;
import de.greenrobot.event.EventBus;
import inject.ViewInjector;
import event.ServiceEvent;
import api.ApiResponse;

import java.util.ArrayList;

/**
 * 商品详情 TabFragment
 */
public class ProductDetailFragment extends ScrollTabHolderFragment {

    private Handler handler;
    @ViewInject(R.id.page_tab_listview)
    public PullToRefreshListView listView;

    private View headerSpacer;

    private ProductDetailAdapter productAdapter;
    /**
     * Empty at first, then holds the single loaded product; the recommended items hang off its
     * first entry.
     */
    private ArrayList<ProductItem> products = new ArrayList<ProductItem>();
    private ProductService appSession = AppContext.getInstance().productService;

    public ProductDetailFragment() {
        // The id comes from the PAGE_TAB1 tab entry.
        setFragmentId(ProductAdapterTab.PAGE_TAB1.fragmentId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // No parent is passed, so the root's XML layout params are dropped.
        View rootView = inflater.inflate(R.layout.frg_product_detail, null, false);
        ViewInjector.inject(this, rootView);
        // Registered at view creation and unregistered in onDestroyView, which keeps one
        // registration per view.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bd) {
        super.onActivityCreated(bd);
        initHandler();
        initListViews();
        // The host must be a ProductDetailActivity; the reply comes back as a 262153 event.
        appSession.loadProductDetailDelayed(((ProductDetailActivity)getActivity()).product.productId);
    }

    private void initListViews()
    {
        initListListeners();
        addHeaderSpacer();
    }

    protected void loadMore()
    {

    }

    private void initListListeners()
    {
        // Pulling stays disabled; nothing in this class changes the mode later.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new ProductDetailRefreshListener(this));
        listView.setOnScrollListener(new ProductDetailScrollStateListener(this));
        listView.setOnScrollStateListener(new ProductDetailPageListener(this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @SuppressLint("InflateParams")
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void addHeaderSpacer()
    {
        // An empty spacer header, sized later by a 262209 event.
        headerSpacer = new LinearLayout(getActivity());
        this.listView.getRefreshableView().addHeaderView(headerSpacer);
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }

    public void onEventMainThread(ServiceEvent e) {
        switch (e.code) {
            case 262153:
                if (e.data != null) {
                    // Only responses with code 200 are used; any other leaves the list as it was.
                    ApiResponse newProduct = (ApiResponse) e.data;
                    if (newProduct.code == 200) {
                        // The list is emptied and refilled with a single product. The adapter is
                        // then rebuilt with the display width, and loadRefProducts is requested
                        // for the same id.
                        products.removeAll(products);
                        products.add((ProductItem) newProduct.data);
                        // The adapter is given the width of the activity's default display.
                        productAdapter = new ProductDetailAdapter(getActivity(), products, getActivity().getWindowManager().getDefaultDisplay().getWidth());
                        listView.setAdapter(productAdapter);
                        appSession.loadRefProducts(((ProductDetailActivity)getActivity()).product.productId);
                    }
                }
            break;
            case 262198:
            if (e.data != null) {
                ApiResponse recommendAllProducts = (ApiResponse) e.data;
                if (recommendAllProducts.code == 200) {
                    ProductItemPage allRecommendProducts = (ProductItemPage) recommendAllProducts.data;
                    // The detail must have loaded first, because products.get(0) throws on an
                    // empty list.
                    products.get(0).recommendProductArray = allRecommendProducts.items;
                    productAdapter = new ProductDetailAdapter(getActivity(), products, getActivity().getWindowManager().getDefaultDisplay().getWidth());
                    // The adapter is rebuilt rather than notified, so the list is reset to the new
                    // adapter.
                    listView.setAdapter(productAdapter);
                }
            }
            break;
            case 262208:
            if (e.data != null)
            {
                int productId = (int) e.data;
                // A product-id event reloads the detail, and that reply again requests the related
                // products.
                appSession.loadProductDetailDelayed(productId);
            }
            break;
            case 262209:
            {
                // This case expects e.data to be an Integer height in pixels for the spacer.
                int height = (int) e.data;
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                headerSpacer.setLayoutParams(lp);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void scrollToHeader(int scrollHeight)
    {
        // This is skipped only when scrollHeight is 0 and the first visible position is 2 or more.
        // Otherwise adapter position 2 is placed scrollHeight pixels below the top.
        if ((scrollHeight != 0) || (this.listView.getRefreshableView().getFirstVisiblePosition() < 2)) {
            this.listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
        }
    }

    public int computeScrollY(AbsListView listView) {
        View item = listView.getChildAt(0);
        int scrollY = 0;
        if (item != null) {
            int top = item.getTop();
            int pos = listView.getFirstVisiblePosition();
            if (pos == 0) {
                scrollY = -top;
            } else if (pos == 1) {
                // At position 1, the first child's height is subtracted from the fixed 683. For
                // example, top -30 and height 300 give 30 + 683 - 300 = 413.
                scrollY = -top + 683 - item.getHeight();
            } else {
                // Past position 1, rows are counted at the visible child's height. For example,
                // top -30, height 300 and position 3 give 30 + 300 + 683 = 1013.
                scrollY = -top + item.getHeight() * (pos - 2) + 683;
            }
        }
        return scrollY;
    }

}
