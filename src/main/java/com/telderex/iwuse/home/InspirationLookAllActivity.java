/*
 * Shows a swipeable list of one kind of collection (creatives, products or designers), chosen by
 * the "InspirationType" intent extra. onResume asks the shared inspiration service for that list,
 * and the results come back through EventBus handlers that refill the matching field and rebuild
 * the adapter. The "IsHomeInspiration" extra chooses the request. When true, the plain collection
 * loads run and left-swipe is on. When false, the "other" loads run with the "DesignerId" extra
 * and swiping is off. Removal events take one item out of its list and close any swiped-open row.
 * The activity is registered on the bus from onCreate to onDestroy, and each list field exists
 * only after onResume has taken the branch for its type.
 */
package com.telderex.iwuse.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.swipelistview.SwipeListView;
import com.telderex.iwuse.home.adapter.InspirationLookAllAdapter;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.home.model.SearchResult;
import com.telderex.iwuse.product.model.ProductItem;

import app.home.event.ResultEvent;
import inject.ViewInjector;
import de.greenrobot.event.EventBus;
import event.ServiceEvent;

import java.util.ArrayList;

public class InspirationLookAllActivity extends BaseActivity
{
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    
    /**
     * Same fallback that initView uses when the extra is missing. It matches no case in either
     * switch in onResume, so no request is made and the title keeps its layout text.
     */
    private int inspirationType = 131589;
    
    private SwipeListView listView;
    /**
     * Replaced on every result event. The removal branches call notifyDataSetChanged on whichever
     * adapter was set last, so they expect a result event to have set one.
     */
    InspirationLookAllAdapter adapter;
    
    /**
     * Null until onResume runs the creative case. Each of the three lists is created right before
     * its request, so only the list for the current type is ever filled.
     */
    ArrayList<Creative> creatives;
    private ArrayList<ProductItem> products;
    private ArrayList<Designer> designers;
    
    /**
     * Read from the "DesignerId" extra with a default of 0. It is used only when isHomeInspiration
     * is false, where it is carried in the totalPages field of each request.
     */
    private int designerId;
    private boolean isHomeInspiration = true; //灵感界面过来
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_inspiration_look_all);
        ViewInjector.inject(this);
        // Registered before onResume issues any request, so no result posted for this screen is
        // missed.
        EventBus.getDefault().register(this);
        // Must run before onResume, because it sets inspirationType, which both switches read.
        initView();
        designerId = getIntent().getIntExtra("DesignerId", 0);
        isHomeInspiration = getIntent().getBooleanExtra("IsHomeInspiration", true);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if(isHomeInspiration)
        {
            // The three cases request three different lists. Only the creative request sets a page
            // size (100); the product and designer requests send a default PageInfo.
            switch(inspirationType)
            {
                case 131586:
                    titleView.setText(R.string.collection_creative);
                    creatives = new ArrayList<Creative>();
                    PageInfo pageParamCreative = new PageInfo();
                    pageParamCreative.pageSize=100;
                    AppContext.getInstance().inspirationService.loadCollectionCreativesPaged(pageParamCreative);
                    break;
                case 131587:
                    titleView.setText(R.string.like_product);
                    products = new ArrayList<ProductItem>();
                    AppContext.getInstance().inspirationService.loadCollectionProducts(new PageInfo());
                    
                    break;
                case 131588:
                    titleView.setText(R.string.attention_designer);
                    designers = new ArrayList<Designer>();
                    AppContext.getInstance().inspirationService.loadCollectionDesignersPaged(new PageInfo());
                    break;
                default:
                    break;
            }
            // Left-swipe rows are enabled only for the user's own collections.
            listView.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
            
        }else
        {
            switch(inspirationType)
            {
                case 131586:
                    titleView.setText(R.string.collection_creative);
                    creatives = new ArrayList<Creative>();
                    PageInfo pageParamCreative = new PageInfo();
                    // The designer id travels in totalPages, not in a field of its own, for all
                    // three other-designer requests.
                    pageParamCreative.totalPages = designerId;
                    pageParamCreative.pageSize=100;
                    AppContext.getInstance().inspirationService.loadOtherCreatives(pageParamCreative, true);
                    break;
                case 131587:
                    titleView.setText(R.string.like_product);
                    products = new ArrayList<ProductItem>();
                    PageInfo pageParamProduct = new PageInfo();
                    pageParamProduct.totalPages = designerId;
                    AppContext.getInstance().inspirationService.loadOtherInspirationProducts(pageParamProduct, true);
                    break;
                case 131588:
                    titleView.setText(R.string.attention_designer);
                    designers = new ArrayList<Designer>();
                    PageInfo pageParamDesigner = new PageInfo();
                    pageParamDesigner.totalPages = designerId;
                    AppContext.getInstance().inspirationService.loadOtherDesigners(pageParamDesigner, true);
                    break;
                default:
                    break;
            }
            // Rows cannot be swiped when another designer's lists are shown.
            listView.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
        }
    }
    
    @Override
    public void initData()
    {
        
    }
    
    /**
     * Reads the list type and wires swipe and item-click listeners. Both listeners get this
     * activity so they can reach its fields.
     */
    private void initView()
    {
        inspirationType = this.getIntent().getIntExtra("InspirationType", 131589);
        listView = (SwipeListView) findViewById(R.id.id_swipelistview);
        listView.setSwipeListViewListener(new InspirationLookAllSwipeListener(this)); //监听左右滚动事件
        listView.setOnItemClickListener(new InspirationLookAllItemClickListener(this));
    }
    
    /**
     * EventBus delivers this on the main thread, so each branch can update views directly.
     */
    public void onEventMainThread(ResultEvent event)
    {
        switch(event.code)
        {
            case 131078:
                Creative creative = (Creative) event.data;
                // Removes the first element equal to the posted creative, or nothing if none
                // matches, then redraws the list.
                creatives.remove(creative);
                adapter.notifyDataSetChanged();
                // Collapses any row left open by a swipe, so the row now in the removed item's
                // place is not drawn half-open.
                listView.closeOpenedItems();
                break;
            case 131335:
                Designer designer = (Designer) event.data;
                designers.remove(designer);
                adapter.notifyDataSetChanged();
                listView.closeOpenedItems();
                break;
            // Two result codes share this branch and fill the creative list the same way.
            case 131586:
            case 131605:
                // Clears the list before adding, so a repeated result replaces the rows. For
                // example, 3 old creatives and a result of 5 leave 5, not 8.
                creatives.removeAll(creatives);
                SearchResult searchResultCreative = (SearchResult) event.data;
                creatives.addAll(searchResultCreative.creatives);
                // The last argument is different for each list kind. A fresh adapter is set
                // instead of reusing the old one.
                adapter = new InspirationLookAllAdapter(InspirationLookAllActivity.this, creatives, 131589);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 131587:
            case 131606:
                products.removeAll(products);
                SearchResult searchResultProduct = (SearchResult) event.data;
                products.addAll(searchResultProduct.products);
                adapter = new InspirationLookAllAdapter(InspirationLookAllActivity.this, products, 131590);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 131588:
            case 131607:
                designers.removeAll(designers);
                SearchResult searchResultDesigner = (SearchResult) event.data;
                designers.addAll(searchResultDesigner.designers);
                adapter = new InspirationLookAllAdapter(InspirationLookAllActivity.this, designers, 131591);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            // Product removal works like the creative and designer removals above.
            case 131601:
                ProductItem product = (ProductItem) event.data;
                products.remove(product);
                adapter.notifyDataSetChanged();
                listView.closeOpenedItems();
                break;
        }
    }
    
    // 接收ServiceEvent的消息类型
    public void onEventMainThread(ServiceEvent serviceEvent)
    {
        // Unlike the ResultEvent branches, this appends to products without clearing it first, so
        // a second delivery adds its items after the existing ones.
        switch(serviceEvent.code)
        {
            case 262148:
                products.addAll((ArrayList<ProductItem>) serviceEvent.data);
                adapter = new InspirationLookAllAdapter(InspirationLookAllActivity.this, products, 131590);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
        }
    }
    
    @OnClick( { R.id.iv_back})
    public void clickEvent(View v)
    {
        switch(v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Unregistered before super.onDestroy so no handler runs on a torn-down activity.
        EventBus.getDefault().unregister(this);//注销EventBus
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
    }
}
