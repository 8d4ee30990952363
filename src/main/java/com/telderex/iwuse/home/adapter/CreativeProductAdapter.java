/*
 * Binds a list of ProductItem entries to product rows, each showing an image, a name, a consumer
 * price, a struck-through sale price and a buy button. getView inflates a row once and caches its
 * child views in a CreativeProductViewHolder stored as the row's tag. On every bind it rewrites
 * all fields and click handlers, so a recycled row never keeps another product's data. Tapping the
 * row, its inner layout or the buy button each reaches a ProductClickListener built for the same
 * productId.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductItem;
import imageloader.ImageLoader;
import productclicks.ProductClickListener;

import java.util.ArrayList;

public class CreativeProductAdapter extends BaseAdapter {
	/**
	 * Assigned by reference in the constructor, so getCount and getView see later changes made to
	 * the caller's list.
	 */
	private ArrayList<ProductItem> products;
	private Context context;

	public CreativeProductAdapter(Context context, ArrayList<ProductItem> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is only the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductItem item = products.get(position);
		CreativeProductViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_creative_product, null);
			holder = new CreativeProductViewHolder();
			holder.productLayout = (RelativeLayout) convertView.findViewById(R.id.lay_product);
			holder.productImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_creative_product_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_creative_product_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_creative_product_price);
			holder.salePriceView = (TextView) convertView.findViewById(R.id.tv_creative_product_saleprice);
			holder.buyButton = (Button) convertView.findViewById(R.id.btn_creative_product_buy);
			convertView.setTag(holder);
		} else
			holder = (CreativeProductViewHolder) convertView.getTag();
		
		// Both image calls receive the same URL: the product's image URL with the literal suffix
		// "120x120" appended.
		FrescoUtils.loadImage(holder.productImage, item.productImage + "120x120");
		ImageLoader.with(context).load("inside_page", item.productImage + "120x120", holder.productImage);
		holder.nameView.setText(item.productName);
		holder.priceView.setText("￥" + item.consumerPrice);
		// setPaintFlags adds the strike-through flag to this view's existing paint flags. It runs on each
		// bind.
		holder.salePriceView.setPaintFlags(holder.salePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The sale price is shown only when it is above the consumer price. For example, consumer
		// 99 with sale 129 shows "￥129", while an equal or lower sale price clears the text so a
		// recycled row drops its old value.
		if (item.salePrice > item.consumerPrice)
			holder.salePriceView.setText("￥" + item.salePrice);
		else
			holder.salePriceView.setText("");
		// Here ProductClickListener is the imported productclicks class, which shadows the
		// same-package class of that name.
		holder.productLayout.setOnClickListener(new ProductClickListener(this.context, item.productId));
		holder.buyButton.setOnClickListener(new ProductClickListener(this.context, item.productId));
		convertView.setOnClickListener(new ProductClickListener(this.context, item.productId));
		
		return convertView;
	}

	static class CreativeProductViewHolder {
		public SimpleDraweeView productImage;
		public TextView nameView;
		public TextView priceView;
		public TextView salePriceView;
		public Button buyButton;
		public RelativeLayout productLayout;
	}

}
