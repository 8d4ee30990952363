/*
 * Shows the SKUs of a product special as rows with an image, spec code, price and struck-through
 * original price, each image opening its product by skuId. Image height is derived from the
 * caller's screen width: a third of it, less 30. The item list is public and returned as is by
 * getItems, so callers can change it directly, and getCount treats a null list as empty.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductSpecial;

import productclicks.ProductClickListener;

import java.util.ArrayList;

/**
 * 专题的商品适配器
 */
public class SpecialProductAdapter extends BaseAdapter{

	
	protected final String tag = "SpecialProductAdapter";
	public Context context;
	public ArrayList<ProductSpecial.ProductSpecialSku> items;
	
	
	public class ViewHolder{
		public SimpleDraweeView image;
		public TextView title;
		public TextView price;
		public TextView originalPrice;
	}
        /**
         * Pixel width supplied by the caller; both the row image height and the image load size
         * depend on it.
         */
        public int screenWidth = 0 ;
	
	public SpecialProductAdapter(Context context, ArrayList<ProductSpecial.ProductSpecialSku> items ,int screenWidth) {
		this.context = context;
		this.items = items;
                this.screenWidth = screenWidth;
	}
	
	public ArrayList<ProductSpecial.ProductSpecialSku> getItems() {
		return this.items;
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
            return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductSpecial.ProductSpecialSku entity = items.get(position);
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.item_product_special_prod, null);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
                // New params on each bind. The FILL_PARENT height is replaced by screenWidth/3 -
                // 30, so a width of 1080 gives 360 - 30 = 330.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                param.height = (screenWidth/3)-30;
                holder.image.setLayoutParams(param);
                FrescoUtils.loadImageWithSize(holder.image,entity.specImage,screenWidth);
		holder.title.setText(entity.specCode);
		// The current price is formatted by ArithmeticUtils.formatNumber after a yuan sign.
		holder.price.setText("￥" + ArithmeticUtils.formatNumber(entity.price));
		// Applied on every bind. Strike-through is added to the paint's existing flags.
		holder.originalPrice.setPaintFlags(holder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The original price is shown only when it is above the current price, so 99 against 79
		// shows 99 struck through, while equal prices leave the field blank.
		if(entity.originalPrice > entity.price){
			holder.originalPrice.setText("￥" + ArithmeticUtils.formatNumber(entity.originalPrice));
		}else{
			holder.originalPrice.setText("");
		}
		// A new listener on each bind keeps a recycled row tied to its current skuId.
		holder.image.setOnClickListener(new ProductClickListener(context, entity.skuId));
		return convertView;
	}

}
