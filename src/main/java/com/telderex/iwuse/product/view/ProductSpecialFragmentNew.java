/*
 * Fills a two-column staggered grid of specials, with pull-to-refresh and push-to-load-more.
 * Loading has two stages: loadCategories runs first. When its event arrives with data, productList
 * is refilled and loadSpecialList(request) is sent. The answer to that goes to handleResponse,
 * which clears or appends to items depending on isRefresh. SpecialRecyclerAdapter receives
 * productList and items as the same list objects that these handlers clear and refill in place, so
 * each change is followed by notifyDataSetChanged. The inner StaggerAdapter and the title/height
 * helpers use the separate titles and heights lists, which must grow in step.
 */
package com.telderex.iwuse.product.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.adapter.SpecialRecyclerAdapter;
import com.telderex.iwuse.order.model.ProductCategory;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductListContent;
import com.telderex.iwuse.product.model.ProductQuery;

import de.greenrobot.event.EventBus;
import app.advert.event.MessageEvent;
import event.ServiceEvent;
import api.ApiResponse;
import app.media.ScrollListenerProvider;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecialFragmentNew extends BaseFragment {
    private RecyclerView recyclerView;
    private ImageView imageView;
    private TextView hintView;
    private  Context context;
    private List<String> titles;
    private List<Integer> heights;
    private Handler handler = new Handler();
    private SuperSwipeRefreshLayout refreshLayout;
    private ArrayList<ProductItem> items = new ArrayList<ProductItem>();
    private ArrayList<ProductCategory> productList = new ArrayList<ProductCategory>();
    private View loadingView;
    ProductQuery request = new ProductQuery();
    boolean isRefresh = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Set once, before any load, and carried by every later specials request.
        request.maxCount = 100;
        View root = inflater.inflate(R.layout.frag_product_special_new, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        refreshLayout = (SuperSwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                request.offset = 0;
                // A refresh restarts from the categories call; the specials request with offset 0
                // follows in the category handler.
                AppContext.getInstance().productService.loadCategories();
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                // Advances the offset, e.g. 0 to pageSize, and restarts from categories; the
                // specials request then uses the new offset.
                request.offset = request.offset + request.pageSize;
                AppContext.getInstance().productService.loadCategories();
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // These two lists are shared with the adapter and must be changed in place, not
        // reassigned, or the adapter would keep showing the old contents.
        recyclerView.setAdapter(new SpecialRecyclerAdapter(getActivity(),productList,items));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The guard avoids a second registration, which EventBus rejects with an exception, if
        // onActivityCreated runs again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FragmentActivity activity = getActivity();
        // The host's touch listener is attached only when the activity implements
        // ScrollListenerProvider.
        if (activity instanceof ScrollListenerProvider) {
            ScrollListenerProvider touchHost = (ScrollListenerProvider) activity;
            recyclerView.setOnTouchListener(touchHost.getTouchListener());
        }
        setup();
        // The loading view is shown before the first request; each branch that ends the chain
        // calls hideLoading.
        showLoading();
        // 先加载分类，分类返回后再加载专场列表
        AppContext.getInstance().productService.loadCategories();
    }


    private void setup()
    {
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onActivityCreated, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Reads titles and heights by the same position, so both lists must be the same length and
     * non-null before this adapter is used.
     */
    private class StaggerAdapter extends RecyclerView.Adapter<ItemViewHolder>
    {
        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int position)
        {
            bindItem(itemViewHolder, position);
        }
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
        {
            return createTextView(viewGroup, type);
        }

        public ItemViewHolder createTextView(ViewGroup viewGroup, int type) {
            TextView view = new TextView(getActivity());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.argb(125, 255, 0, 0));
            ItemViewHolder holder = new ItemViewHolder(view);
            // The view is added to the parent here, before the holder is returned.
            viewGroup.addView(view);
            return holder;
        }

        public void bindItem(ItemViewHolder holder, int position) {

            holder.textView.setText(titles.get(position));
            // The item's height comes from the value stored at the same index in heights.
            holder.textView.getLayoutParams().height = heights.get(position);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
    public void refreshItems() {
        // Requires fillInitialItems to have run first, since titles and heights start as null.
        titles.clear();
        heights.clear();
        for (int i = 0; i < 20; i++) {
            // size() is read after clear(), so the new titles are numbered 1 through 20.
            titles.add("刷新后条目  "+(titles.size()+1));
            addRandomHeight();
        }
    }

    private void fillInitialItems() {
        // Both lists are created together, so heights is never null while titles exists.
        if (titles == null) {
            titles = new ArrayList<>();
            heights = new ArrayList<>();
        }
        for (int i = 0; i < 20; i++) {
            titles.add("条目  "+(titles.size()+1));
            addRandomHeight();
        }
    }

    public void addRandomHeight() {
        double rand = Math.random();
        // Each of the four heights is picked with roughly equal chance; e.g. rand 0.3 falls in the
        // second band and adds 100.
        if (rand < 0.25) {
            heights.add(60);
        } else if (rand < 0.5) {
            heights.add(100);
        } else if (rand < 0.75) {
            heights.add(140);
        } else {
            heights.add(200);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    public void notifyAdapter() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void relayout() {
        recyclerView.requestLayout();
    }

    public void onEventMainThread(ServiceEvent event) {
        switch (event.code) {
            case 262185:
                // Null data ends the chain here: no specials request is sent, and only the loading
                // view is hidden.
                if (event.data != null) {
                    productList.clear();
                    productList.addAll((ArrayList<ProductCategory>) event.data);
                    AppContext.getInstance().productService.loadSpecialList(request);
                }else {
                    hideLoading();
                }
                break;
            case 262194:
                handleResponse(event);
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(MessageEvent event) {
        switch (event.code) {
            case 1048849:
                // Restarts the same two-stage load as a pull-to-refresh.
                isRefresh = true;
                request.offset = 0;
                AppContext.getInstance().productService.loadCategories();
                break;

            default:
                break;
        }
    }

    private void handleResponse(ServiceEvent event) {
        // The spinner or load-more indicator is stopped, and the old items cleared on refresh,
        // before the status is checked. On a failed refresh the grid therefore ends up empty after
        // notifyAdapter.
        if (isRefresh) {
            items.clear();
            refreshLayout.setRefreshing(false);
        }else {
            refreshLayout.setLoadMore(false);
        }
        ApiResponse response = (ApiResponse) event.data;
        if (response.statusCode != 200) {
            Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            notifyAdapter();
            hideLoading();
        } else {
            ProductListContent productListContent = (ProductListContent) response.data;
            // Appends in every case; on refresh the list was already emptied above, so the result
            // is only the new page.
            items.addAll(productListContent.products);
            if (isRefresh) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }else {
                // After load-more the adapter is notified and the grid is asked to lay out again.
                notifyAdapter();
                relayout();
            }
            hideLoading();
        }
    }

}
