/*
 * Lists DesignerGuide entries. Each row shows a title, a formatted product count, an adoption
 * count and a total price, plus a grid of the guide's products. The outer getView caches a
 * DesignerGuideHolder in the row's tag. On each bind it builds a fresh GuideProductAdapter over
 * that guide's product list and sets it on the row's grid. The inner adapter is a non-static inner
 * class, so it inflates its product cells with the outer adapter's context.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.home.model.DesignerGuide;
import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

public class DesignerGuideAdapter extends BaseAdapter {
	public ArrayList<DesignerGuide> guides;
	public Context context;

	public DesignerGuideAdapter(Context context, ArrayList<DesignerGuide> guides) {
		this.context = context;
		this.guides = guides;
	}

	@Override
	public int getCount() {
		return guides.size();
	}

	@Override
	public Object getItem(int position) {
		return guides.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesignerGuideHolder holder;
		DesignerGuide guide = guides.get(position);
		if (convertView == null) {
			holder = new DesignerGuideHolder();
			// Inflates with the parent's context, while the count strings and the inner adapter
			// use the context passed to the constructor.
			convertView = View.inflate(parent.getContext(), R.layout.item_designer_guide, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.productNumView = (TextView) convertView.findViewById(R.id.tv_product_num);
			holder.adopeNumView = (TextView) convertView.findViewById(R.id.tv_adope_num);
			holder.sumPriceView = (TextView) convertView.findViewById(R.id.tv_sum_price);
			holder.adopeView = (TextView) convertView.findViewById(R.id.tv_adope);
			holder.productGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_product);
			convertView.setTag(holder);
		} else
			holder = (DesignerGuideHolder) convertView.getTag();

		holder.titleView.setText(guide.title);

		// Each count text comes from a localized format string filled by String.format. The
		// resource must therefore hold a placeholder that matches the value's type, or formatting
		// throws an IllegalFormatException.
		String productNum = String.format(context.getString(R.string.guide_product_num), guide.productNum);
		holder.productNumView.setText(productNum);

		String adopeNumStr = String.format(context.getString(R.string.adope_num), guide.adopeNum);
		holder.adopeNumView.setText(adopeNumStr);

		String sumPrice = String.format(context.getString(R.string.product_sum_price), guide.sumPrice);
		holder.sumPriceView.setText(sumPrice);

		// A new adapter on each bind is what switches a recycled row's grid to this guide's
		// products; leaving the old one would keep showing the previous guide.
		GuideProductAdapter guideAdapter = new GuideProductAdapter(guide.products);
		holder.productGrid.setAdapter(guideAdapter);

		return convertView;
	}

	private class DesignerGuideHolder {
		public TextView titleView;
		public TextView productNumView;
		public TextView adopeNumView;
		public TextView sumPriceView;
		public NoScrollGridView productGrid;
		public TextView adopeView;
	}

	/**
	 * Adapter over one guide's product list, held by reference; it uses the standard holder-in-tag
	 * reuse for each cell.
	 */
	private class GuideProductAdapter extends BaseAdapter {
		private ArrayList<ProductItem> products;

		public GuideProductAdapter(ArrayList<ProductItem> products) {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductItem product = products.get(position);
			GuideProductHolder holder;
			if (convertView == null) {
				holder = new GuideProductHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_product, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_product_title);
				holder.imageView = (ImageView) convertView.findViewById(R.id.iv_product_img);
				convertView.setTag(holder);
			} else
				holder = (GuideProductHolder) convertView.getTag();
			// Visibility is reset to VISIBLE on every bind, so a reused cell always shows its
			// title.
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(product.productName);
			holder.imageView.setImageResource(product.productId);
			return convertView;
		}

		private class GuideProductHolder {
			public TextView titleView;
			public ImageView imageView;
		}

	}
}
