/*
 * Binds Designer entries to cards that show a main-work picture, an avatar, a name, a location, a
 * favorite count and a five-star rating row. getView reuses a DesignerHolder cached in the row's
 * tag. It loads both images through FrescoUtils and then through ImageLoader, and it rebuilds the
 * stars on each bind. The picture size given to the constructor is passed to FrescoUtils for the
 * main picture. A tap on the card goes to a DesignerDetailClickListener built with the designer's
 * id.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.home.model.Designer;
import imageloader.ImageLoader;
import app.navigation.DesignerDetailClickListener;

import java.util.ArrayList;

public class DesignerAdapter extends BaseAdapter {
	private ArrayList<Designer> designers;
	private Context context;
	private int pictureSize;
	
	public DesignerAdapter(Context context, ArrayList<Designer> designers,
			int pictureSize) {
		this.context = context;
		this.designers = designers;
		this.pictureSize = pictureSize;
	}
	
	@Override
	public int getCount() {
		return designers.size();
	}

	@Override
	public Object getItem(int position) {
		return designers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DesignerHolder holder;
		Designer designer = designers.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_designer_new, null);
			holder = new DesignerHolder();
			holder.picture = (SimpleDraweeView)convertView.findViewById(R.id.iv_picture);
			holder.shadow = (ImageView)convertView.findViewById(R.id.iv_shadow);
			holder.headImage = (SimpleDraweeView)convertView.findViewById(R.id.iv_headimg);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			holder.siteView = (ImageTextView)convertView.findViewById(R.id.tv_site);
			holder.collectionView = (TextView)convertView.findViewById(R.id.tv_collection);
			holder.levelLayout=(LinearLayout)convertView.findViewById(R.id.ll_level);
			convertView.setTag(holder);
		} else {
			holder = (DesignerHolder)convertView.getTag();
		}
		holder.designer = designer;
		
		// The URL returned by FrescoUtils is the one handed to ImageLoader under the
		// "designer_page" tag.
		String pictureUrl=FrescoUtils.loadImageWithSize(holder.picture, designer.mainWorksUrl, pictureSize);
		ImageLoader.with(context).load("designer_page",pictureUrl, holder.picture);
		
		String headImageUrl=FrescoUtils.loadThumbnail(holder.headImage, designer.avatar, 2);
		ImageLoader.with(context).load("designer_page",headImageUrl, holder.headImage);
		holder.nameView.setText(designer.name);
		holder.siteView.setText(designer.location);
		holder.collectionView.setText(String.valueOf(designer.favoriteCount));
		// Clearing first is needed because a recycled row still holds the previous designer's
		// stars; without it, each bind would append five more.
		holder.levelLayout.removeAllViews();
		// Each of the five slots becomes a half, filled or empty star according to the rating.
		// Rating 3.5 gives filled slots 1 to 3, a half star in slot 4 (4 > 3.5 and ceil(3.5) is 4)
		// and an empty slot 5. A whole rating such as 3.0 gives no half star. A rating of 0 or
		// below gives five empty stars, and 5 or above gives five filled ones.
		for (int i = 0; i < 5; i++) {
			ImageView star = new ImageView(context);
			// Star size is a fixed 30 by 30 pixels and is not scaled by screen density.
			star.setLayoutParams(new LinearLayout.LayoutParams(30,
					30));
			holder.levelLayout.addView(star);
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
		// A new listener is attached on every bind, so a recycled card opens the designer it now
		// shows rather than the one it first showed.
		convertView.setOnClickListener(new DesignerDetailClickListener(
				context, designer.id));
		return convertView;
	}

	static class DesignerHolder {
		public SimpleDraweeView picture;
		public ImageView shadow;
		public SimpleDraweeView headImage;
		public TextView nameView;
		public ImageTextView siteView;
		public TextView collectionView;
		public RatingBar ratingBar;
		public LinearLayout levelLayout;
		public Object designer;
	}
}
