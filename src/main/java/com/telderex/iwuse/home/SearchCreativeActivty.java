/*
 * Search screen for creatives. On creation it asks the creative service for style tags and hot
 * creatives, then builds the screen from the EventBus results: one tag view per style in
 * hotSearchLayout, and a grid of hot creatives. A text watcher on the input leads to suggestion
 * lists; a non-empty list shows the suggestion panel and an empty one hides it. A search from the
 * right icon posts the trimmed keyword back onto the bus, and this activity's own handler then
 * opens CreativeScreenActivity with it and finishes. hasSearched limits that launch to once per
 * instance.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.home.adapter.AssociateAdapter;
import com.telderex.iwuse.home.adapter.HotCreativeAdapter;
import com.telderex.iwuse.home.model.Creative;

import app.home.event.ResultEvent;
import inject.ViewInjector;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SearchCreativeActivty extends BaseActivity
{
    @ViewInject(R.id.iv_back)
    private ImageView backView;
    @ViewInject(R.id.iv_right)
    private ImageView rightImage;
    
    @ViewInject(R.id.cvg_hot_search)
    private CustomViewGrop hotSearchLayout;
    
    @ViewInject(R.id.et_input)
    private EditText inputEdit;
    
    @ViewInject(R.id.lv_associate)
    private ListView associateList;
    @ViewInject(R.id.ll_associate)
    private LinearLayout associateLayout;
    
    private HotCreativeAdapter adapter;
    
    @ViewInject(R.id.lv_creative)
    private GridView creativeGrid;
    
    /**
     * Set on the first search event handled, so later keyword events, such as a double post,
     * cannot open a second result screen.
     */
    private boolean hasSearched = false;
    /**
     * Replaced by the list from the hot-creatives event, and the grid adapter is built on that new
     * list.
     */
    ArrayList<Creative> creatives = new ArrayList<Creative>();
    
    private ArrayList<Creative.Styles> styles = new ArrayList<Creative.Styles>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_creative);
        ViewInjector.inject(this);
        // Registration comes before the two loads below, whose results return only as bus events.
        EventBus.getDefault().register(this);
        initView();
        AppContext.getInstance().creativeService.loadStyles();
        AppContext.getInstance().creativeService.loadHotCreatives();
    }
    
    private void initView()
    {
        // The watcher gets this activity so it can reach the input and its views.
        inputEdit.addTextChangedListener(new SearchTextWatcher(SearchCreativeActivty.this)); //监听输入联想结果
    }
    
    @OnClick( { R.id.iv_back, R.id.iv_right})
    public void handeClickListener(View v)
    {
        // Ignores a click that follows the previous one too quickly, for both back and search.
        if(StringUtils.isFastDoubleClick()) return;
        switch(v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // Trimmed, so input of only spaces counts as empty and shows the reminder toast
                // instead of searching.
                String key = inputEdit.getText().toString().trim();
                if(StringUtils.isEmpty(key))
                {
                    new ToastHelper(this).show(R.string.search_input_remind, Toast.LENGTH_LONG);
                    return;
                }
                // The keyword is posted, not acted on here. The launch happens in the handler
                // below, where hasSearched guards it.
                EventBus.getDefault().post(new ResultEvent(131096, key));
                break;
            
        }
    }
    
    public void onEventMainThread(ResultEvent event)
    {
        int code = event.code;
        switch(code)
        {
            case 131095:
                if(event.data != null)
                {
                    // Each style adds one view. A second styles event appends more views, because
                    // the layout is never cleared.
                    styles = (ArrayList<Creative.Styles>) event.data;
                    for(Creative.Styles style : styles)
                    {
                        View item = View.inflate(SearchCreativeActivty.this, R.layout.item_product_hot_search, null);
                        TextView filterTextView = (TextView) item.findViewById(R.id.tv_filter);
                        filterTextView.setText(style.workslabelName);
                        // The label is stored as the item's tag as well as its text, and the click
                        // listener is created with this activity.
                        item.setTag(style.workslabelName);
                        item.setOnClickListener(new SearchCreativeTagClickListener(SearchCreativeActivty.this));
                        hotSearchLayout.addView(item);
                    }
                }
                break;
            case 131096:
                // Requires both a first search and a non-null keyword; anything else leaves the
                // screen as it is.
                if(!hasSearched && event.data != null)
                {
                    hasSearched = true;
                    String search = event.data.toString();
                    Intent screenIntent = new Intent();
                    screenIntent.setClass(SearchCreativeActivty.this, CreativeScreenActivity.class);
                    // CreativeScreenActivity receives the type "1" and the keyword as string
                    // extras.
                    screenIntent.putExtra("type", "1");
                    screenIntent.putExtra("keyword", search);
                    startActivity(screenIntent);
                    // Finishing here removes the search screen, so going back from the results
                    // skips it.
                    finish();
                }
                break;
            case 131097: //联想搜索结果
                ArrayList<String> results = (ArrayList<String>) event.data;
                // An empty list hides the whole suggestion panel, not just the list.
                if(results.size() > 0)
                {
                    AssociateAdapter associateAdapter = new AssociateAdapter(SearchCreativeActivty.this, results); //联想搜索结果
                    associateList.setAdapter(associateAdapter);
                    associateAdapter.notifyDataSetChanged();
                    associateLayout.setVisibility(View.VISIBLE);
                }else
                {
                    associateLayout.setVisibility(View.GONE);
                }
                
                break;
            case 131104:
                if(event.data != null)
                {
                    creatives = (ArrayList<Creative>) event.data;
                    // The screen width is passed so the adapter can size grid cells to the
                    // display.
                    adapter = new HotCreativeAdapter(SearchCreativeActivty.this, creatives, getWindowManager().getDefaultDisplay().getWidth());
                    creativeGrid.setAdapter(adapter);
                    // The item-click listener is attached only once hot creatives have arrived.
                    creativeGrid.setOnItemClickListener(new SearchCreativeItemClickListener(SearchCreativeActivty.this));
                }
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Unregistered before super.onDestroy, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    @Override
    public void initData()
    {
        
    }
    
}
