/*
 * Supplies pages for the header product carousel: each page shows a product title and up to four
 * pictures and opens a product search when tapped. It extends RecyclingPagerAdapter, so
 * instantiateItem passes getView a scrap view when one is available. getView then refills the
 * reused ProductViewHolder found in the view tag. WorksAdapter creates it, sets it on the pager
 * and then fills it through addProducts.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

public class ProductPagerAdapter extends RecyclingPagerAdapter {

	public Context context;
	public int screenWidth;
	/**
	 * Backing list for getCount and getView. addProducts appends to it, so repeated items are kept
	 * as separate pages.
	 */
	public ArrayList<ProductItem> products = new ArrayList<>();
    /**
     * Receives every view getView returns, including a recycled view again each time it is
     * rebound.
     */
    public ArrayList<View> views = new ArrayList<>();

	public ProductPagerAdapter(Context c) {
		context = c;
		// The context must be an Activity because of this cast.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
	}

	public void addProducts(ArrayList<ProductItem> ps) {
		products.addAll(ps);
		// The final notifyDataSetChanged override first moves active views to scrap, then lets the
		// pager refresh.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		final ProductItem item = products.get(position);
		ProductViewHolder holder;

		if (convertView == null) {
			holder = new ProductViewHolder();
			convertView = View.inflate(container.getContext(), R.layout.item_discover_product, null);
			holder.picture1 = (SimpleDraweeView) convertView.findViewById(R.id.iv_product1);
			holder.picture2 = (SimpleDraweeView) convertView.findViewById(R.id.iv_product2);
			holder.picture3 = (SimpleDraweeView) convertView.findViewById(R.id.iv_product3);
			holder.picture4 = (SimpleDraweeView) convertView.findViewById(R.id.iv_product4);
			holder.title = (TextView) convertView.findViewById(R.id.tv_product_title);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		holder.title.setText(item.title);
        // Slots are filled in order from picList, each requested at size 200; slots past its size
        // are cleared.
        holder.picture1.setImageURI((Uri) null);
        holder.picture2.setImageURI((Uri) null);
        holder.picture3.setImageURI((Uri) null);
        holder.picture4.setImageURI((Uri) null);
        // A null picList leaves all four slots empty.
        if (null != item.picList) {
            if (item.picList.size() > 0) {
                FrescoUtils.loadImageWithSize(holder.picture1, item.picList.get(0).pictureUri, 200);
            }
            if (item.picList.size() > 1) {
                FrescoUtils.loadImageWithSize(holder.picture2, item.picList.get(1).pictureUri, 200);
            }
            if (item.picList.size() > 2) {
                FrescoUtils.loadImageWithSize(holder.picture3, item.picList.get(2).pictureUri, 200);
            }
            if (item.picList.size() > 3) {
                FrescoUtils.loadImageWithSize(holder.picture4, item.picList.get(3).pictureUri, 200);
            }
        }

        views.add(convertView);
        // Replaced on every bind so the click uses this position's product.
        convertView.setOnClickListener(new ProductClickListener(this, item));
        return convertView;
	}

    public class ProductViewHolder {
        public TextView title;
        public SimpleDraweeView picture1;
        public SimpleDraweeView picture2;
        public SimpleDraweeView picture3;
        public SimpleDraweeView picture4;
    }
}
