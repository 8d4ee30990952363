/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager from a list of Works. itemType 1
 * marks a full-width discover header, and any other value marks a single-column work card.
 * getItemViewType returns itemType, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder switches on itemType again to fill it. A header has four sections, each hidden
 * when its data is missing: a looping product carousel, a horizontal user list and two label
 * grids. A work card shows a sized picture, an optional description and like and comment counts,
 * and opens the work on tap.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.ProductItem;

import adapter.UserAvatarAdapter;
import app.ui.homepopup.WorksClickListener;

import java.util.ArrayList;

public class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Held by reference; getItemCount and both binding paths read it directly.
	 */
	private ArrayList<Works> works;
	private boolean showHeader = false;
	private LayoutInflater inflater;
	private int screenWidth;
	private Context context;
	
	public WorksAdapter(Context contet, ArrayList<Works> works){
		this.inflater = LayoutInflater.from(contet);
		// The context must be an Activity for this cast; the width sizes work card pictures.
		this.screenWidth = ((Activity)contet).getWindowManager().getDefaultDisplay().getWidth();
		this.context = contet;
		this.works = works;

	}
	
    @Override
    public int getItemViewType(int position) {
    	Works w = works.get(position);
        return w.itemType;
    }
	
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	RecyclerView.ViewHolder holder = null;
    	// Only 1 maps to the header layout; every other type, including unexpected values, gets a
    	// work card.
    	switch (viewType) {
		case 1:
			View headerV = inflater.inflate(R.layout.layout_discover_header, parent, false);
			holder = new HeaderViewHolder(headerV);
			break;
		default:
			View itemV = inflater.inflate(R.layout.item_discover_special, parent, false);
			holder = new WorkViewHolder(itemV);
			break;
		}
    	return holder;
    }
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		final Works w = works.get(position);
		// Assumes the RecyclerView uses StaggeredGridLayoutManager; any other layout manager makes
		// this cast throw.
		StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
		switch (w.itemType) {
		case 1:
			params.setFullSpan(true);
			HeaderViewHolder viewholder = (HeaderViewHolder)viewHolder;
			//banner
			if(null == w.products || w.products.size() < 3){
				viewholder.productLayout.setVisibility(View.GONE);
			}else{
				viewholder.productLayout.setVisibility(View.VISIBLE);
				viewholder.productPager.setPageTransformer(true, new ScalePageTransformer());

                int filledCount = 0;
                filledCount = w.products.size();
                // repeat the products 50 times and start in the middle so the pager can scroll both ways
                ArrayList<ProductItem> productItems = new ArrayList<>();
                // With 4 products this builds 200 pages. The start item 25*4=100 maps to product
                // 100 % 4 = 0, leaving 100 pages on each side.
                for (int j = 0; j < 50; j++) {
                    for (ProductItem i : w.products) {
                        productItems.add(i);
                    }
                }

                // A fresh adapter on every bind replaces any the recycled header held. It is set
                // on the pager before addProducts, so its notifyDataSetChanged reaches the pager.
                // It is filled before setCurrentItem, so the start page exists.
                ProductPagerAdapter pa = new ProductPagerAdapter(context);
                viewholder.productPager.setAdapter(pa);
                // Keeps filledCount pages on each side of the current one, covering one full set
                // of products.
                viewholder.productPager.setOffscreenPageLimit(filledCount);
                pa.addProducts(productItems);
                // false jumps to the middle page without a scroll animation.
                viewholder.productPager.setCurrentItem(25*filledCount,false);
                viewholder.productPager.setOnPageChangeListener(new PageChangeListener(WorksAdapter.this));
                viewholder.productPager.setOnClickListener(new PagerClickListener(WorksAdapter.this));
			}
			
			if(null == w.users || w.users.size() < 1){
				viewholder.userLayout.setVisibility(View.GONE);
			}else{
				viewholder.userLayout.setVisibility(View.VISIBLE);
				LinearLayoutManager layoutManager = new LinearLayoutManager(context);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				viewholder.userRecycler.setLayoutManager(layoutManager);
				// Each bind builds a new layout manager and adapter for this header's users.
				viewholder.userRecycler.setAdapter(new UserAvatarAdapter(context, w.users));
			}
			
			if(null == w.talentShares || w.talentShares.size() < 1){
				viewholder.userShareLayout.setVisibility(View.GONE);
			}else{
				viewholder.userShareLayout.setVisibility(View.VISIBLE);
				// The third argument is sent on as isShare: 1 for talent shares, 0 for hot labels.
				LabelAdapter adapter = new LabelAdapter(context, w.talentShares, 1);
				viewholder.userShareGrid.setAdapter(adapter);
			}
			
			if(null == w.labels || w.labels.size() < 1){
				viewholder.hotTagLayout.setVisibility(View.GONE);
			}else{
				viewholder.hotTagLayout.setVisibility(View.VISIBLE);
				LabelAdapter adapter = new LabelAdapter(context, w.labels, 0);
				viewholder.hotTagGrid.setAdapter(adapter);
			}
			
			break;
		default:
			params.setFullSpan(false);
			WorkViewHolder viewholder1 = (WorkViewHolder) viewHolder;
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Width is half the screen minus a dp margin, and height is 141/165 of that width.
			// Screen width 1080 with dpToPx(24) giving 72 yields 504 by 430.
			imageParams.width =  (screenWidth - StringUtils.dpToPx(context, 24))/2;
			imageParams.height = (((screenWidth - StringUtils.dpToPx(context, 24))/2) * 141) /165;
			viewholder1.picture.setLayoutParams(imageParams);
			
			// mainWorksUrl takes priority, otherwise the first entry of images is used. If neither
			// exists, no image load is issued for this bind.
			if(StringUtils.isEmpty(w.mainWorksUrl)){
				if(null != w.images && w.images.size() > 0){
					FrescoUtils.loadImageWithSize(viewholder1.picture, w.images.get(0).picUrl, (screenWidth - StringUtils.dpToPx(context, 32))/2);
				}
			}else{
				FrescoUtils.loadImageWithSize(viewholder1.picture, w.mainWorksUrl, (screenWidth - StringUtils.dpToPx(context, 32))/2);
			}
			// An empty description removes the title from layout.
			if(StringUtils.isEmpty(w.workDesc)){
				viewholder1.title.setVisibility(View.GONE);
			}else{
				viewholder1.title.setText(w.workDesc);
				viewholder1.title.setVisibility(View.VISIBLE);
			}
			// Concatenating with an empty string passes text rather than an int, which setText
			// would read as a resource id.
			viewholder1.likeCount.setText(w.likeCount+"");
			viewholder1.commentCount.setText(w.commentCount+"");
			// A new listener per bind ties the card to the work now shown.
			viewholder1.itemView.setOnClickListener(new WorksClickListener(context, w));
			break;
		}
	}
	
	/**
	 * Looks up the header views once per inflated header; these section layouts are what
	 * onBindViewHolder shows or hides.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public ClipViewPager productPager;
		public NoScrollGridView userShareGrid;
		public NoScrollGridView hotTagGrid;
		public RecyclerView userRecycler;
		public RelativeLayout productLayout;
		public LinearLayout userShareLayout;
		public LinearLayout userLayout;
		public LinearLayout hotTagLayout;
	    public HeaderViewHolder(View v) {
	        super(v);
	        productPager = (ClipViewPager)v.findViewById(R.id.cvp_product);
	        userShareGrid = (NoScrollGridView)v.findViewById(R.id.gv_user_share);
	        hotTagGrid = (NoScrollGridView)v.findViewById(R.id.gv_hot_tag);
	        userRecycler = (RecyclerView)v.findViewById(R.id.rv_user);
	        productLayout = (RelativeLayout)v.findViewById(R.id.lay_product);
	        userShareLayout = (LinearLayout)v.findViewById(R.id.lay_user_share);
	        userLayout = (LinearLayout)v.findViewById(R.id.lay_user);
	        hotTagLayout = (LinearLayout)v.findViewById(R.id.lay_hot_tag);
	    }
	}
	
	public class WorkViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView picture;
		public TextView title;
		public LinearLayout likeLayout;
		public TextView likeCount;
		public LinearLayout commentLayout;
		public TextView commentCount;
	    public WorkViewHolder(View v) {
	        super(v);
	        picture = (SimpleDraweeView)v.findViewById(R.id.iv_pic);
	        title = (TextView)v.findViewById(R.id.tv_title);
	        likeLayout = (LinearLayout)v.findViewById(R.id.lay_like_num);
	        likeCount = (TextView)v.findViewById(R.id.tv_like_num);
	        commentLayout = (LinearLayout)v.findViewById(R.id.lay_comment_num);
	        commentCount = (TextView)v.findViewById(R.id.tv_comment_num);
	    }
	}

	@Override
	public int getItemCount() {
		return works.size();
	}

}
