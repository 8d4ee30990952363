/*
 * Lists ProductItem cards in an AdapterView and reuses rows through a ProductRefViewHolder kept as
 * each row's tag. Every bind gives the cover a fixed height derived from the itemWidth passed in
 * at construction, loads its image and tag picture, and fills the title, prices and sold count. A
 * tap on the cover goes to a ProductClickListener for that product id.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

import productclicks.ProductClickListener;

public class ProductRefAdapter extends BaseAdapter {
	/**
	 * Tag for LogUtils messages from this adapter.
	 */
	protected final String tag = "ProductRefAdapter";

	public Context context;
	public ArrayList<ProductItem> products;
	public int itemWidth;

	public ProductRefAdapter(Context context, ArrayList<ProductItem> products,
			int itemWidth) {
			this.context = context;
		this.products = products;
			this.itemWidth = itemWidth;
	}

	public ArrayList<ProductItem> getProducts() {
		return products;
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null product list shows as empty; getItem and getView still expect a valid index into
		// a non-null list.
		return products==null ? 0 : products.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductItem product = products.get(position);
		ProductRefViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductRefViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_single_img, parent, false);

			holder.cover = (SimpleDraweeView) convertView
					.findViewById(R.id.cover);
            holder.tagImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_tag_img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.originalPrice = (TextView) convertView
					.findViewById(R.id.original_price);
			holder.saleCount = (TextView) convertView
					.findViewById(R.id.sale_count);

			convertView.setTag(holder);
		} else {
			holder = (ProductRefViewHolder) convertView.getTag();
		}

		if (TextUtils.isEmpty(product.productName))
			holder.title.setText(product.title);
		else
			holder.title.setText(product.productName);

		holder.cover.setTag(R.layout.single_img, product.productImage);
		// The cover gets new FrameLayout params on every bind, which assumes its parent is a
		// FrameLayout, with width matching the parent and a fixed height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Height is half of itemWidth minus 30 pixels, e.g. 720 / 2 - 30 = 330; the same value is
		// the width requested for the image load below.
		params.height = itemWidth / 2 - 30;
		holder.cover.setLayoutParams(params);

		if (!StringUtils.isEmpty(product.productTag))
            FrescoUtils.loadImage(holder.tagImage, product.productTag);
		else {
            FrescoUtils.loadImage(holder.tagImage, "");
        }

        FrescoUtils.loadImageWithSize(holder.cover, product.productImage, itemWidth / 2 - 30);

		// A fresh listener on each bind replaces the previous product's listener on recycled rows.
		holder.cover.setOnClickListener(new ProductClickListener(context, product.productId));

		holder.price.setText("￥" + ArithmeticUtils.formatNumber(product.consumerPrice));
		// Strikethrough is added to the existing paint flags, which are otherwise kept.
		holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Example: salePrice 99 and consumerPrice 79 show a struck ￥99 next to ￥79; when salePrice
		// is not higher, the old price is blank.
		if (product.salePrice > product.consumerPrice)
			holder.originalPrice.setText("￥" + ArithmeticUtils.formatNumber(product.salePrice));
		else
			holder.originalPrice.setText("");

		if (product.saleCount > 0) {
			// The sold-count label is built from a literal prefix here; zero or negative counts
			// leave the text empty.
			holder.saleCount.setText("售出：" + product.saleCount);
		} else {
			holder.saleCount.setText("");
		}

		if(convertView==null){
			LogUtils.error(tag, "!!!!!!!!!!!!!!!!!!!!!");
		}

		return convertView;
	}

	/**
	 * Row views are looked up once, when the row is inflated; the fields are package-private and
	 * set directly by getView.
	 */
	public class ProductRefViewHolder {
		SimpleDraweeView cover;
        SimpleDraweeView tagImage;
		TextView title;
		TextView price;
		TextView originalPrice;
		TextView saleCount;
	}
}
