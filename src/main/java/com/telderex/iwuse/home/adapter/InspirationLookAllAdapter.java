/*
 * One adapter class serves three collection lists (creatives, products or designers), chosen by
 * the viewType fixed at construction. The constructor casts the given object to the matching list.
 * getCount, getItem and getView switch on the same viewType, so only one list is ever set and the
 * holder found in a recycled row's tag always matches. Each row has a delete button whose tag
 * holds its item. That button's listener, one of the same-package click listeners, asks a shared
 * service to remove the item, and the rest of the row gets a separate detail listener.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.product.model.ProductItem;
import app.navigation.CreativeDetailClickListener;
import app.navigation.DesignerDetailClickListener;
import app.navigation.SpecialSubjectClickListener;

import java.util.ArrayList;

public class InspirationLookAllAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Creative> creatives;
	private ArrayList<ProductItem> products;
	private ArrayList<Designer> designers;
	/**
	 * Never reassigned after construction; all three switches rely on this to pick the same list
	 * and holder type.
	 */
	private int viewType;
	
	// viewType: 131589 creatives, 131590 products, 131591 designers
	public InspirationLookAllAdapter(Context context, Object objects, int viewType){
		// The cast is unchecked, so a list of the wrong element type is accepted here and fails
		// with ClassCastException only when an item is read. Any other viewType leaves all three
		// lists null.
		this.context = context;
		switch (viewType) {
		case 131589:
			creatives = (ArrayList<Creative>) objects;
			break;
		case 131590:
			products = (ArrayList<ProductItem>) objects;
			break;
		case 131591:
			designers = (ArrayList<Designer>) objects;
			break;
		}
		this.viewType = viewType;
	}
	
	@Override
	public int getCount() {
		// Returns 0 for a null list or an unknown viewType, so the list view never asks getView
		// for rows in that case.
		int count = 0;
		switch (viewType) {
		case 131589:
			if(creatives!=null)
				count = creatives.size();
			break;
		case 131590:
			if(products!=null)
				count = products.size();
			break;
		case 131591:
			if(designers!=null)
			count = designers.size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Null is returned when the list is null; a position out of range still throws from
		// ArrayList.get.
		Object object = null;
		switch (viewType) {
		case 131589:
			if(creatives!=null)
				object = creatives.get(position);
			break;
		case 131590:
			if(products!=null)
				object = products.get(position);
			break;
		case 131591:
			if(designers!=null)
				object = designers.get(position);
			break;
		}
		return object;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		CreativeViewHolder cv = null;
		ProductViewHolder pv = null;
		DesignerViewHolder dv = null;
		
		// Only a new row is inflated here. The layout and holder type come from viewType, and the
		// holder is stored in the view's tag for reuse.
		if (view == null) {
			LayoutInflater li = LayoutInflater.from(context);
			switch (viewType) {
			case 131589:
				view = LayoutInflater.from(context).inflate(R.layout.item_look_inspiration_creative, null);
				cv = new CreativeViewHolder();
				cv.titleView = (TextView)view.findViewById(R.id.tv_title);
				cv.creativeImage = (SimpleDraweeView)view.findViewById(R.id.iv_creative);
				cv.viewNumView = (ImageTextView)view.findViewById(R.id.itv_view_num);
				cv.collectionView= (ImageTextView)view.findViewById(R.id.itv_collection);
				cv.deleteButton = (Button)view.findViewById(R.id.btn_del);
				cv.clickLayout = (RelativeLayout)view.findViewById(R.id.rl_click_to);
				view.setTag(cv);
				break;
				
			case 131590:
				view = li.inflate(R.layout.item_look_inspiration_product, null);
				pv = new ProductViewHolder();
				pv.nameView = (TextView)view.findViewById(R.id.tv_product_name);
				pv.productImage = (SimpleDraweeView)view.findViewById(R.id.iv_product);
				pv.priceView = (TextView)view.findViewById(R.id.tv_price);
				pv.deleteButton = (Button)view.findViewById(R.id.btn_del);
				pv.clickLayout = (RelativeLayout)view.findViewById(R.id.rl_click_to);
				view.setTag(pv);
				break;
				
			case 131591:
				view = LayoutInflater.from(context).inflate(R.layout.item_look_inspiration_designer, null);
				dv = new DesignerViewHolder();
				dv.headImage = (SimpleDraweeView)view.findViewById(R.id.iv_head);
				dv.nameView = (TextView)view.findViewById(R.id.tv_designer_name);
				dv.levelLayout=(LinearLayout)view.findViewById(R.id.ll_level);
				dv.deleteButton = (Button)view.findViewById(R.id.btn_del);
				dv.clickLayout = (RelativeLayout)view.findViewById(R.id.rl_click_to);
				dv.siteView = (TextView)view.findViewById(R.id.itv_site);
				view.setTag(dv);
				break;
			}
		} else {
			// A recycled row was inflated by this same adapter, so its tag holds the holder type
			// for the current viewType.
			switch (viewType) {
			case 131589:
				cv = (CreativeViewHolder)view.getTag();
				break;
			case 131590:
				pv = (ProductViewHolder)view.getTag();
				break;
			case 131591:
				dv = (DesignerViewHolder)view.getTag();
				break;
			}
		}
		
		switch (viewType) {
		case 131589:
			Creative creative = creatives.get(position);
			// The image URL is the creative's picUrl with the literal suffix "160x160" appended.
			FrescoUtils.loadImage(cv.creativeImage, creative.picUrl+"160x160");
			cv.titleView.setText(creative.title);
			cv.viewNumView.setText(""+creative.readCount);
			cv.collectionView.setText(creative.favoriteCount);
			// The button's tag carries the item to CreativeClickListener, which reads it back on
			// click. Tag and listener are reset on each bind, so a recycled button removes the
			// creative it now shows.
			cv.deleteButton.setTag(creative);
			cv.deleteButton.setOnClickListener(new CreativeClickListener(this));
			// Type 0 gets a creative detail listener; every other type gets a special-subject
			// listener. Both are keyed by creative_id.
			if(creative.type == 0)
				cv.clickLayout.setOnClickListener(new CreativeDetailClickListener(context,creative.creative_id));
			else
				cv.clickLayout.setOnClickListener(new SpecialSubjectClickListener(context,creative.creative_id));
			break;
			
		case 131590:
			ProductItem product = products.get(position);
			FrescoUtils.loadImage(pv.productImage, product.productImage+"160x160");
			pv.nameView.setText(product.productName);
			// The price text is the R.string.price format string filled with consumerPrice.
			String price = String.format(context.getString(R.string.price), product.consumerPrice);
			pv.priceView.setText(price);
			pv.deleteButton.setTag(product);
			// Unqualified here, ProductClickListener is the same-package removal listener. The
			// fully qualified productclicks class on the next line is a different class, built
			// from the context and productId.
			pv.deleteButton.setOnClickListener(new ProductClickListener(this));
			pv.clickLayout.setOnClickListener(new productclicks.ProductClickListener(context,product.productId));
			break;
			
		case 131591:
			Designer designer = designers.get(position);
			dv.siteView.setText(designer.location);
			FrescoUtils.loadThumbnail(dv.headImage, designer.avatar, 2);
			ImageUtils.loadImage(context, dv.headImage, designer.avatar, 2);
			dv.nameView.setText(designer.name);
			// Cleared because recycled rows keep their earlier stars. The loop then builds the
			// same half, filled or empty pattern as DesignerAdapter; for example, rating 2.5 gives
			// two filled stars, one half star and two empty ones.
			dv.levelLayout.removeAllViews();
			for (int i = 0; i < 5; i++) {
				ImageView star = new ImageView(context);
				// Star size is read from the star_width_height dimension in pixels, and the int
				// cast drops any fraction.
				star.setLayoutParams(new LinearLayout.LayoutParams(
						(int)context.getResources().getDimension(R.dimen.star_width_height), 
						(int)context.getResources().getDimension(R.dimen.star_width_height)));
				dv.levelLayout.addView(star);
				if (((i + 1) > designer.rating)
						&& ((i + 1) == Math
								.ceil(designer.rating))) {
					star.setImageResource(R.drawable.icon_star_half);
				} else if (i < designer.rating) {
					star.setImageResource(R.drawable.icon_star_fill);
				} else {
					star.setBackgroundResource(R.drawable.icon_star_normal);
				}
			}
			// Same tag-and-listener pattern as the other two types, here with
			// DesignerClickListener for delete and a detail listener keyed by the designer id.
			dv.deleteButton.setTag(designer);
			dv.deleteButton.setOnClickListener(new DesignerClickListener(this));
			dv.clickLayout.setOnClickListener(new DesignerDetailClickListener(context, designer.id));
			break;
		}
		// For an unknown viewType no branch runs, and the view is returned unchanged; it may be
		// null, but getCount is 0 in that case.
		return view;
	}
	
	private class CreativeViewHolder{
		private TextView titleView;
		private SimpleDraweeView creativeImage;
		private ImageTextView collectionView;
		private Button deleteButton;
		private ImageTextView viewNumView;
		private RelativeLayout clickLayout;
	}
	
	private class ProductViewHolder{
		private TextView nameView;
		private SimpleDraweeView productImage;
		private TextView priceView;
		private Button deleteButton;
		private RelativeLayout clickLayout;
	}
	
	private class DesignerViewHolder{
		private SimpleDraweeView headImage;
		private TextView nameView;
		private TextView siteView;
		private LinearLayout levelLayout;
		private Button deleteButton;
		private RelativeLayout clickLayout;
	}
}
