/*
 * Lists advertising creatives as banner rows with a title, each banner opening its special subject
 * on click. Screen width is read once in the constructor and used as the target size for every
 * banner image. The context must be an Activity, because the constructor casts it to reach the
 * window manager.
 */
package com.telderex.iwuse.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Creative;

import app.navigation.SpecialSubjectClickListener;

import java.util.ArrayList;

public class SearchAdverAdapter extends BaseAdapter{
	private ArrayList<Creative> creatives;
	/**
	 * Width in pixels of the default display at construction time; nothing in this class updates
	 * it afterwards.
	 */
	private int screenWidth = 0;
	private Context context;

	  public class ViewHolder{
	    public SimpleDraweeView picture;
            public TextView title;
	  }


	public SearchAdverAdapter(Context context,ArrayList<Creative> creatives){
		this.context = context;
		this.creatives = creatives;
		// A context that is not an Activity makes this cast throw ClassCastException.
		Activity activity = (Activity) context;
		WindowManager windowManager = activity.getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    screenWidth = display.getWidth();
	}

	@Override
	public int getCount() {
		return creatives.size();
	}

	@Override
	public Object getItem(int position) {
		return creatives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Creative creative = creatives.get(position);
		ViewHolder viewHolder;
		// New rows are inflated and their views looked up once; recycled rows reuse the stored
		// holder.
		if(convertView == null) {
                    viewHolder = new ViewHolder();
		    convertView = View.inflate(parent.getContext(), R.layout.item_search_adver, null);
                    viewHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
                    viewHolder.title = (TextView)convertView.findViewById(R.id.tv_adver_title);
		    convertView.setTag(viewHolder);
		}else {
                        viewHolder = (ViewHolder)convertView.getTag();
		}

               FrescoUtils.loadImageWithSize(viewHolder.picture, creative.bannerUrl, screenWidth);
		// A fresh listener is attached on each bind so a recycled row opens the specialId of its
		// current creative.
		viewHolder.picture.setOnClickListener(new SpecialSubjectClickListener(context,creative.specialId));
		viewHolder.title.setText(creative.specialTitle);
		return convertView;
	}

}
