/*
 * Feeds a list with three row kinds, picked by each Creative's creativeListViewType: an empty
 * placeholder, a picture card, and a block holding a grid of designers. Picture cards share one
 * layout and holder but bind differently for works (type 0) and topics (type 1). The image source,
 * the visible like-layout, the favourite lookup, the tag list and the detail screen opened all
 * differ between the two. Tag clicks go to StyleLabelClickListener or StyleTagClickListener, which
 * use this adapter's public context to start CreativeScreenActivity. The designer block gets a new
 * private DesignerGridAdapter on each bind, which draws an avatar, a name and a five-star rating
 * for each designer.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import imageloader.ImageLoader;
import app.inspiration.InspirationManager;
import app.navigation.CreativeDetailClickListener;
import app.navigation.DesignerDetailClickListener;
import app.navigation.SpecialSubjectClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;

import java.util.ArrayList;

/**
 * 作品列表Adapter：空布局(0)、作品/专题布局(1)、设计师布局(2)
 */
public class CreativeListAdapter extends BaseAdapter {
	/**
	 * Public so that the style click listeners can start activities from it.
	 */
	public Context context;
	public ArrayList<Creative> creatives;
	/**
	 * Pixel width given to each card's picture and also passed as the requested image size.
	 */
	public int width;

	public CreativeListAdapter(Context context, ArrayList<Creative> creatives, int width) {
		this.creatives = creatives;
		this.context = context;
		this.width = width;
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
		// A null list counts as empty here, but getItem, getItemViewType and getView read the list
		// without this check.
		return (this.creatives == null) ? 0 : this.creatives.size();
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to lie between 0 and this count minus
		// one, so adding a row kind means raising this count.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView offers a recycled view only to rows of the same type, so each case below can
		// cast the convertView's tag to its own holder.
		return this.creatives.get(position).creativeListViewType;
	}

	// 注：刷新显示时，调用到getView，根据数据，创建该项的布局并绑定数据
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Creative item = creatives.get(position);
		switch (item.creativeListViewType) {
		    case Creative.EMPTY_CREATIVE:
			    // The placeholder has no holder and is inflated afresh on every bind, ignoring any
			    // recycled view.
			    convertView = View.inflate(parent.getContext(), R.layout.layout_empty_creative, null);
			    break;
			case Creative.CREATIVE:
			    CreativeViewHolder viewHolder;
    			if (convertView == null) {
    				viewHolder = new CreativeViewHolder();
    				convertView = View.inflate(parent.getContext(), R.layout.item_creative, null);
    				viewHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
    				viewHolder.title = (TextView) convertView.findViewById(R.id.item_creative_title);
    				viewHolder.collectIcon1 = (ImageView) convertView.findViewById(R.id.iv_collection1);
    				viewHolder.collectCount1 = (TextView) convertView.findViewById(R.id.tv_collection1);
    				viewHolder.collectIcon2 = (ImageView) convertView.findViewById(R.id.iv_collection2);
    				viewHolder.collectCount2 = (TextView) convertView.findViewById(R.id.tv_collection2);
    				viewHolder.lookIcon1 = (ImageView) convertView.findViewById(R.id.iv_looknum1);
    				viewHolder.lookCount1 = (TextView) convertView.findViewById(R.id.tv_looknum1);
    				viewHolder.lookIcon2 = (ImageView) convertView.findViewById(R.id.iv_looknum2);
    				viewHolder.lookCount2 = (TextView) convertView.findViewById(R.id.tv_looknum2);
    				viewHolder.collectLayout1 = (LinearLayout) convertView.findViewById(R.id.lay_collect1);
    				viewHolder.collectLayout2 = (LinearLayout) convertView.findViewById(R.id.lay_collect2);
    				viewHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag);
    				viewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_creative_bottom);
    				convertView.setTag(viewHolder);
    			} else {
    				viewHolder = (CreativeViewHolder) convertView.getTag();
    			}
    			//根据类型，进行作品列表的布局展示
    			if(item.type == 0){
    				//统一显示的作品图片的izx
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Multiplying before dividing keeps integer precision, since 564 / 710 alone
                    // would be 0. With width 1080: (1080 - 40) * 564 / 710 = 586560 / 710, which
                    // truncates to 826.
                    int height = (width - 40) * 564 / 710;
                    params.height = height;
                    params.width = width;
                    // The explicit width and height replace the MATCH_PARENT values passed to the
                    // constructor.
                    viewHolder.picture.setLayoutParams(params);
                    
                    //根据屏幕密度，截取合适的图片（宽度即图片显示的大小，不是原始大小）
                    String url = FrescoUtils.loadImageWithSize(viewHolder.picture, item.picUrl, width);
                    // The URL returned by the size-aware Fresco load is also handed to ImageLoader
                    // under the "creative_page" key; topic cards skip this step.
                    ImageLoader.getInstance(context).displayImage("creative_page", url, viewHolder.picture);
                    
                    //普通作品，显示图片名称、浏览量、点赞，使用点赞布局1
                    //根据工具InspirationManager来判断，该作品是否已经被用户点赞过
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.title.setText(item.title);
                    // Works show like-layout 1 and hide layout 2, and topics do the reverse. Each
                    // branch sets both layouts so that a recycled row loses its earlier state.
                    viewHolder.collectLayout1.setVisibility(View.VISIBLE);
                    viewHolder.collectLayout2.setVisibility(View.GONE);
                    // Both pairs of counts are filled whichever layout is visible.
                    viewHolder.lookCount1.setText((item.readCount + ""));
                    viewHolder.lookCount2.setText((item.readCount + ""));
                    viewHolder.collectCount1.setText((item.favoriteCount + ""));
                    viewHolder.collectCount2.setText((item.favoriteCount + ""));
                    
                    InspirationManager inspirationManager = new InspirationManager();
                    // A favourite id above zero marks a work the user has liked and picks the
                    // pressed icon; zero or less picks the normal icon. Both icons are set on
                    // every bind so that recycled rows are refreshed.
                    if (inspirationManager.getCreativeFavoriteId(item.creative_id) > 0) {
                        viewHolder.collectIcon1.setImageResource(R.drawable.collection_p_old);
                        viewHolder.collectIcon2.setImageResource(R.drawable.collection_p_old);
                    } else {
                        viewHolder.collectIcon1.setImageResource(R.drawable.collection_n_old);
                        viewHolder.collectIcon2.setImageResource(R.drawable.collection_n_old);
                    }
                    //作品类型的标签
                    viewHolder.tagLayout.removeAllViews();
                    // labelArray must be non-null; an empty list leaves the tag row blank.
                    for (int i = 0; i < item.labelArray.size(); i++) {
        				Creative.Styles style =  item.labelArray.get(i);
                        View v = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
                        TextView tag = (TextView) v.findViewById(R.id.tv_creative_tag);
                        viewHolder.tagLayout.addView(v);
                        tag.setText("#" + style.workslabelName);
                        tag.setTextColor(context.getResources().getColor(
                                        R.color.color_grey_7f7f7f));
                        tag.setSingleLine(true);
                        tag.setOnClickListener(new NoopClickListener());
                        // A view keeps only one click listener, so this one replaces the no-op
                        // listener set just above.
                        tag.setOnClickListener(new StyleLabelClickListener(this, style));
    				}
                    viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    
                    // 点击图片，进入详情页面
                    viewHolder.picture.setOnClickListener(new CreativeDetailClickListener(context, item.creative_id));
    				// This break leaves the whole switch, so the break after the if-chain is
    				// reached only for types other than 0 and 1.
    				break;
    			}else if(item.type == 1){
    				//统一显示的作品图片的izx
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int height = (width - 40) * 564 / 710;
                    params.height = height;
                    params.width = width;
                    viewHolder.picture.setLayoutParams(params);
    				
    				//专题不显示标题，使用点赞布局2
                    String url = item.bannerUrl;
                    // Topics load their banner image rather than picUrl, and the title is hidden
                    // because topics show none.
                    FrescoUtils.loadImageWithSize(viewHolder.picture, url, width);
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.collectLayout1.setVisibility(View.GONE);
                    viewHolder.collectLayout2.setVisibility(View.VISIBLE);
                    viewHolder.lookCount1.setText((item.readCount + ""));
                    viewHolder.lookCount2.setText((item.readCount + ""));
                    viewHolder.collectCount1.setText((item.favoriteCount + ""));
                    viewHolder.collectCount2.setText((item.favoriteCount + ""));
                    
                    
                    InspirationManager inspirationManager = new InspirationManager();
                    // Topic favourites are looked up by specialId, not by creative_id.
                    if (inspirationManager.getSpecialFavoriteId(item.specialId) > 0) {
                        viewHolder.collectIcon1.setImageResource(R.drawable.collection_p_old);
                        viewHolder.collectIcon2.setImageResource(R.drawable.collection_p_old);
                    } else {
                        viewHolder.collectIcon1.setImageResource(R.drawable.collection_n_old);
                        viewHolder.collectIcon2.setImageResource(R.drawable.collection_n_old);
                    }
                    //作品类型的标签
                    viewHolder.tagLayout.removeAllViews();
                    // Topics render tagArray instead of labelArray.
                    for (int i = 0; i < item.tagArray.size(); i++) {
        				final Creative.Styles style = item.tagArray.get(i);
                        View v = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
                        TextView tag = (TextView) v.findViewById(R.id.tv_creative_tag);
                        tag.setTextColor(context.getResources().getColor(
                                        R.color.color_grey_7f7f7f));
                        tag.setText("#" + style.workslabelName);
                        tag.setOnClickListener(new NoopClickListener());
                        viewHolder.tagLayout.addView(v);
                        // This replaces the no-op listener set earlier in the same loop pass.
                        tag.setOnClickListener(new StyleTagClickListener(this, style));
    				}
                    viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                    
                    // 点击图片，进入专题详情页面
                    viewHolder.picture.setOnClickListener(new SpecialSubjectClickListener(context, item.specialId));
    				break;
    			}
				// For a type other than 0 or 1, the row is returned without any binding.
				break;
			case Creative.CREATIVE_DESIGNER:
			    DesignerBlockViewHolder viewHolder1;
			    if (convertView == null) {
    			    viewHolder1 = new DesignerBlockViewHolder();
    			    convertView = View.inflate(parent.getContext(), R.layout.layout_designer_creative_designer, null);
    			    viewHolder1.container = (LinearLayout) convertView.findViewById(R.id.lay_creative_designer);
    			    viewHolder1.designerGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_designer);
    			    convertView.setTag(viewHolder1);
    			}else{
    				viewHolder1 = (DesignerBlockViewHolder) convertView.getTag();
    			}
			    
				// The block is hidden when there are no designers, but the grid still receives an
				// adapter below.
				if(item.designerArray.size() > 0){
					viewHolder1.container.setVisibility(View.VISIBLE);
				}else{
					viewHolder1.container.setVisibility(View.GONE);
				}
				// A fresh adapter is built on each bind, so the grid shows the current row's
				// designers even when the view is recycled.
				DesignerGridAdapter adapter = new DesignerGridAdapter(context, item.designerArray);
				viewHolder1.designerGrid.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		return convertView;
	}
	

	public class CreativeViewHolder {
	    public SimpleDraweeView picture;
        public TextView title, lookCount1, lookCount2, collectCount1, collectCount2;
        public ImageView lookIcon1, lookIcon2, collectIcon1, collectIcon2;
        public LinearLayout collectLayout1, collectLayout2, tagLayout, bottomLayout;
	}
	
	public class DesignerBlockViewHolder{
		public LinearLayout container;
		public NoScrollGridView designerGrid;
	}
	
	/**
	 * Lets tags hold a listener before their real one is set; it is replaced within the same loop
	 * pass.
	 */
	public class NoopClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            //no-op
        }
	}
	
	/**
	 * Keeps its own context field, which hides the outer adapter's field of the same name inside
	 * this class.
	 */
	private class DesignerGridAdapter extends BaseAdapter{
		public Context context;
	    public ArrayList<Designer> designers;
		public DesignerGridAdapter(Context context, ArrayList<Designer> designers){
			this.context = context;
			this.designers = designers;
		}
		
		@Override
		public int getCount() {
			return (this.designers == null) ? 0 : designers.size();
		}
		@Override
		public Object getItem(int position) {
			return this.designers.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Designer designer = designers.get(position);
			DesignerItemViewHolder viewHolder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_creative_designer, null);
        		viewHolder = new DesignerItemViewHolder();
        		viewHolder.avatar = (SimpleDraweeView)convertView.findViewById(R.id.iv_head_img);
        		viewHolder.name = (TextView)convertView.findViewById(R.id.tv_name);
				viewHolder.levelContainer = (LinearLayout) convertView.findViewById(R.id.ll_level);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (DesignerItemViewHolder)convertView.getTag();
			}
			
			// Avatar and name are rebound on every call, so a recycled cell shows this designer.
			FrescoUtils.loadThumbnail(viewHolder.avatar,designer.avatar, 2);
			viewHolder.name.setText(designer.name);
			// Stars from the previous designer are removed before five new ImageViews are added.
			viewHolder.levelContainer.removeAllViews();
			// 5颗星显示设计师等级：整星、半星、空星
			for(int i = 0;i < 5 ;i ++){
				ImageView star = new ImageView(context);
				star.setLayoutParams(new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.star_width_height), 
						(int)context.getResources().getDimension(R.dimen.star_width_height)));
				viewHolder.levelContainer.addView(star);
				// A star is half when its number exceeds the rating but equals the rating rounded
				// up. It is full when its zero-based index is below the rating, and empty
				// otherwise. For rating 3.5, stars 1 to 3 are full, star 4 is half (4 > 3.5 and
				// ceil is 4), and star 5 is empty. For rating 3.0 no star is half, because
				// ceil(3.0) is 3.
				if((i+1 > designer.rating)&&(i+1 == Math.ceil(designer.rating))){
					star.setImageResource(R.drawable.icon_star_half);
				}else if(i < designer.rating){
					star.setImageResource(R.drawable.icon_star_fill);
				}else{
					// The empty star is set as a background while the other stars use the image,
					// each on a new ImageView.
					star.setBackgroundResource(R.drawable.icon_star_normal);
				}
			}
			
			// Tapping anywhere in the cell opens the designer's detail screen by id.
			convertView.setOnClickListener(new DesignerDetailClickListener(context, designer.id));
			return convertView;
		}
		
		private class DesignerItemViewHolder{
	    	public SimpleDraweeView avatar;
	    	public TextView name;
			public LinearLayout levelContainer;
		}
	}
}
