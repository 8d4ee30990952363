/*
 * Binds Creatives to small cards of a picture and a title, each card sized from a third of the
 * given width. A row is inflated from item_hot_creative only when no recycled view is offered, and
 * it caches its frame, picture and title in a holder kept as the view's tag. Every bind recomputes
 * the frame and picture heights, sets the title and reloads the image.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Creative;

import java.util.ArrayList;

public class HotCreativeAdapter extends BaseAdapter{
    protected final String TAG = "HotCreativeAdapter";
	public Context context;
	public ArrayList<Creative> creatives;
	public int width;

	public HotCreativeAdapter(Context context, ArrayList<Creative> creatives, int width) {
        this.creatives = creatives;
        this.context = context;
        this.width = width;
    }
	
	/**
	 * Returns the backing list itself, not a copy, so callers that change it must call
	 * notifyDataSetChanged to update the list.
	 */
	public ArrayList<Creative> getCreatives(){
	    return this.creatives;
	}

	@Override
	public Object getItem(int position) {
		return this.creatives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return (this.creatives == null) ? 0 : this.creatives.size();
	}

	//注：刷新显示时，调用到getView，根据数据，创建该项的布局并绑定数据
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Creative item = creatives.get(position);
		HotCreativeViewHolder viewHolder; 
		if(convertView == null){
    		viewHolder = new HotCreativeViewHolder();
    		convertView = View.inflate(parent.getContext(), R.layout.item_hot_creative, null);
    		viewHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
    		viewHolder.itemLayout = (FrameLayout) convertView.findViewById(R.id.item_lay);
    		viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
		}else{
			viewHolder = (HotCreativeViewHolder) convertView.getTag();
		}
		
		//固定设置成高度为：height=（宽度/3-30）*564/710
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // width / 3 truncates first. With width 1080: 1080 / 3 = 360, 360 - 30 = 330, and 330 *
        // 564 / 710 = 186120 / 710, which truncates to 262. A width of 90 or less gives a height
        // of zero or below.
        int height = (width/3 - 30) * 564 / 710;
        params.height = height;
        viewHolder.itemLayout.setLayoutParams(params);
        
        //固定设置成高度为：height=（宽度/3-30）*564/710
        FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The same formula is used, so the picture fills the frame's height.
        picParams.height = (width/3 - 30) * 564 / 710;
        viewHolder.picture.setLayoutParams(picParams);
		
        viewHolder.title.setText(item.title);
        
        //根据屏幕密度，截取合适的图片（宽度即图片显示的大小，不是原始大小）
        FrescoUtils.loadImageWithSize(viewHolder.picture, item.picUrl, width);
		return convertView;
	}
	
	public class HotCreativeViewHolder{
	    public SimpleDraweeView picture;
        public FrameLayout itemLayout;
        public TextView title;
	}
}
