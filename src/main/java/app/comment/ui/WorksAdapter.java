/*
 * Binds a list of Works to ListView rows using one of two layouts: a local publish item that is
 * sending or has failed, or a published work with status, author, text, gallery, labels, counters
 * and latest comments. Each bind resets visibility and listeners on a recycled holder, so a row
 * keeps nothing from an earlier item. Click listeners get the adapter itself and call back into it
 * for delete dialogs, the comment, settings and report popups, and the like animation. Every popup
 * is shown through the anchor view given to the constructor.
 */
package app.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.TagUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.util.ArrayList;

/**
 * Adapter for the my work list.
 *
 */
public class WorksAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference rather than copied. Positions from getView, getItem and
     * getItemViewType index straight into it.
     */
    ArrayList<Works> works;
    /**
     * Used to inflate rows, load resources and build dialogs and popups; listeners in this package
     * read it directly, as LikedToastListener does.
     */
    Context context;
    /**
     * Latest popup of each kind. Each show method creates a new PopupWindow and overwrites its own
     * field, so only the most recent one stays reachable.
     */
    PopupWindow settingPopup;
    PopupWindow accusePopup;
    PopupWindow commentPopup;
    /**
     * Comment box of the latest comment popup, assigned when showCommentPopup inflates its layout
     * and null before that.
     */
    EditText commentInput;
    /**
     * Display width in pixels, read once in the constructor; gallery heights in getView are
     * derived from it.
     */
    int screenWidth;
    
    boolean flag = false;
	private LayoutInflater inflater;
	/**
	 * View whose window hosts every popup shown through showAtLocation, always with zero offsets.
	 */
	private View anchorView;
	
	/** View Controller flag */
	private boolean isOwner = false;
    
    //初始化
    public WorksAdapter(Context context, ArrayList<Works> works,View view,boolean isOwner) {
    	inflater = LayoutInflater.from(context);
    	// The context must be an Activity because it is cast here to read the display width; any
    	// other Context throws ClassCastException.
    	screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.works = works;
		this.anchorView = view;
		this.isOwner = isOwner;
    }
    
    /**
     * The work's own type field is the row type: 1 selects the publish layout and every other
     * value the works layout.
     */
    @Override
    public int getItemViewType(int position) {
		return works.get(position).type;
    }
    
    /**
     * ListView keeps a separate recycle pool for each of these 7 types, so every type field must
     * lie in 0 to 6.
     */
    @Override
    public int getViewTypeCount() {
    	return 7;
    }

    //获取个数
    @Override
    public int getCount() {
        // Placeholder items count as rows too, since getView renders a message view for them.
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    /**
     * Ids are plain positions, so they shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Builds or rebinds one row. For a real item the holder is created or taken from the recycled
     * view's tag, then the matching branch rewrites every field so nothing from a previous item
     * remains.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Works currentWork = works.get(position);

    	WorksViewHolder worksHolder = null;
        PublishViewHolder publishHolder = null;

    	View convertViewReturn = null;

    	// isEmpty marks a placeholder item; none of its other fields are read.
    	if(!currentWork.isEmpty){
    		
			final int typeIndex = getItemViewType(position);
			
			// A recycled view with no tag is the empty placeholder, which has no holder, so a new
			// row is inflated. ListView only recycles within one row type, so the tag cast below
			// matches typeIndex.
			if(convertView == null || convertView.getTag() == null){
				
				switch (typeIndex) {
				case 1:
					convertViewReturn = View.inflate(parent.getContext(), R.layout.item_push_fail, null);
					publishHolder = new PublishViewHolder(convertViewReturn);
					convertViewReturn.setTag(publishHolder);
					break;
	
				default:
					convertViewReturn = View.inflate(parent.getContext(), R.layout.item_homepage_works, null);
					worksHolder = new WorksViewHolder(convertViewReturn);
					convertViewReturn.setTag(worksHolder);
	
					break;
				}
			}
			else{
				
				switch (typeIndex) {
				case 1:
					publishHolder = (PublishViewHolder) convertView.getTag();
					convertViewReturn = convertView;
					break;
	
				default:
					worksHolder = (WorksViewHolder) convertView.getTag();
					convertViewReturn = convertView;
					break;
				}
			}
			
        	switch (typeIndex) {
			case 1:
				{
					// publishState 1 shows the sending text and hides retry and delete; any other
					// state is treated as failed and shows both icons.
					if(currentWork.publishItem.publishState == 1){
						publishHolder.pushFailText.setText("发送中");
						publishHolder.failRenovateIcon.setVisibility(View.GONE);
						publishHolder.failDeleteIcon.setVisibility(View.GONE);
					}
					else{
						publishHolder.pushFailText.setText("发送失败");
						publishHolder.failRenovateIcon.setVisibility(View.VISIBLE);
						publishHolder.failDeleteIcon.setVisibility(View.VISIBLE);
					}
					
					// 删除
					publishHolder.failDeleteIcon.setOnClickListener(new DeleteClickListener(this, currentWork, position));
					// 发布
					publishHolder.failRenovateIcon.setOnClickListener(new WorksPublisherClickListener(this, currentWork));
					
					//头像
					FrescoUtils.loadThumbnail(publishHolder.headImage, AppContext.getInstance().currentUser.headImg, 1);
					//用户昵称
					publishHolder.authorText.setText(AppContext.getInstance().currentUser.nickName);
			        //标签
			        if(AppContext.getInstance().currentUser.tag != null){
			        	// Publish rows take avatar, name and tag from AppContext's currentUser
			        	// rather than from the item; without a tag the label is hidden.
			        	TagUtils.showTag(context, publishHolder.labelText, AppContext.getInstance().currentUser.tag.extType, AppContext.getInstance().currentUser.tag.name);
	        
			        }else{
			        	publishHolder.labelText.setVisibility(View.GONE);
			        }
			        //关注text
			        publishHolder.concernText.setVisibility(View.GONE);
			        
			        //发布时间
			        publishHolder.timeText.setVisibility(View.GONE);
			        //发布文字内容
			        publishHolder.contentText.setVisibility(View.GONE);
			        
			        // The text was hidden just above so a recycled row never shows old text; it
			        // reappears, capped at three lines, only for a non-empty ideaDesc.
			        if (!StringUtils.isEmpty(currentWork.publishItem.ideaDesc)) {
			        	publishHolder.contentText.setVisibility(View.VISIBLE);
			        	publishHolder.contentText.setText(currentWork.publishItem.ideaDesc);
			            publishHolder.contentText.setMaxLines(3);   
			            //展开按钮
			            publishHolder.contentText.setOnClickListener(new ExpandTextClickListener(this));
			        }
			        //设置图片比例
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
					// Keeps a 375:280 width-to-height ratio with integer division; for a 1080 px
					// screen, 1080 * 280 / 375 = 806 px.
					lp.height = (screenWidth * 280) / 375;
			        publishHolder.picPager.setLayoutParams(lp);
			        //喜欢按钮
			        publishHolder.likeIcon.setVisibility(View.GONE);
			        //作者点击
			        publishHolder.headImage.setOnClickListener(new PersonCenterClickListener(this));
			        //滑动图集
			        publishHolder.picNumText.setText("1/" + currentWork.publishItem.filePathlist.size());
			        // The counter starts at 1 of the file count, and PublishPageListener rewrites
			        // it on each swipe.
			        publishHolder.picPager.setAdapter(new PicturePagerAdapter(this, currentWork));
			        publishHolder.picPager.setOnPageChangeListener(new PublishPageListener(publishHolder, currentWork));
			        //详情标签显示分割
			        publishHolder.labelContainer.removeAllViews();
			        // Labels are rebuilt on each bind: after the container is cleared, a new
			        // CustomViewGrop gets one inflated "#name" view per tag.
			        CustomViewGrop customViewGrop = new CustomViewGrop(context, 0, 0);
			        for (PublishItem.Tag oldTags : currentWork.publishItem.tags) {
			        	View labelLayout = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
			        	TextView labelView = (TextView)labelLayout.findViewById(R.id.tv_creative_tag);
			        	labelView.setTextColor(context.getResources().getColor(R.color.color_grey_7f7f7f));
			        	labelView.setText("#" + oldTags.name);

			        	// These padding values are pixels and the size is in sp, the units these
			        	// TextView setters use by default.
			        	labelView.setPadding(0, 8, 20, 8);
			        	labelView.setGravity(Gravity.CENTER);
			        	labelView.setTextSize(12f);

	        			customViewGrop.addView(labelLayout);
			        }
			        //添加标签
			        publishHolder.labelContainer.addView(customViewGrop);
				}
				break;
				
				
			// Every other type is a published work. Status banner, author, text, gallery, product
			// link, like state, counters and comments are all rebound here.
			default:
		        // IDEA works show the banner only when SHIELDED, with a reason listener. Any other
		        // status of an IDEA work hides it, including PENDING and AUDITING.
		        if("IDEA".equals(currentWork.worksType)){
		        	if("SHIELDED".equals(currentWork.status)){
		        		worksHolder.statusLayout.setVisibility(View.VISIBLE);
		        		worksHolder.deleteIcon.setVisibility(View.VISIBLE);
		        		worksHolder.statusText.setText("该创意被屏蔽");
		        		worksHolder.statusText.setOnClickListener(new BlockReasonClickListener(this, currentWork));
		        	}
		        	else{
		        		worksHolder.statusLayout.setVisibility(View.GONE);
		        	}
		        }
				else if("SHIELDED".equals(currentWork.status)){
					// Non-IDEA shielded works show the review-failed text with the delete icon
					// visible.
					worksHolder.statusLayout.setVisibility(View.VISIBLE);
					worksHolder.deleteIcon.setVisibility(View.VISIBLE);
					worksHolder.statusText.setText("审核不通过");
					worksHolder.statusText.setOnClickListener(new ReviewReasonClickListener(this, currentWork));
				}
				else if("PENDING".equals(currentWork.status) || "AUDITING".equals(currentWork.status)){
					// Pending or auditing works hide delete and clear the status listener, so a
					// recycled row cannot keep the reason listener of a shielded item.
					worksHolder.statusLayout.setVisibility(View.VISIBLE);
					worksHolder.deleteIcon.setVisibility(View.GONE);
					worksHolder.statusText.setText("待审核");
					worksHolder.statusText.setOnClickListener(null);
				}
				else{
					worksHolder.statusLayout.setVisibility(View.GONE);
				}

		        //删除图标
			    worksHolder.deleteIcon.setOnClickListener(new WorksDeleteIconClickListener(this, currentWork));
		        //头像
				FrescoUtils.loadThumbnail(worksHolder.headImage, currentWork.user.headImg, 1);
				// Avatar and name both open the author's page by createBy, while the avatar image
				// and nickname come from the nested user.
				worksHolder.headImage.setOnClickListener(new app.useravatar.PersonCenterClickListener(context, currentWork.createBy));
		        //用户名称
				worksHolder.authorText.setOnClickListener(new app.useravatar.PersonCenterClickListener(context, currentWork.createBy));
				worksHolder.authorText.setText(currentWork.user.nickName);
		        //标签
		        worksHolder.labelText.setText(currentWork.user.tagName);  
		        // The label starts as tagName and is replaced by tag.name when a tag with a
		        // non-empty name exists; otherwise it is hidden. Tag type EMPLOYLABEL gets the
		        // system background and white text, any other type the plain background and gray
		        // text.
		        if(currentWork.user.tag != null && !StringUtils.isEmpty(currentWork.user.tag.name)){
		        	worksHolder.labelText.setVisibility(View.VISIBLE);

		        	if(!StringUtils.isEmpty(currentWork.user.tag.extType) && currentWork.user.tag.extType.equals("EMPLOYLABEL")){
		        		worksHolder.labelText.setBackgroundResource(R.drawable.user_tag_bg_system);
		        		worksHolder.labelText.setTextColor(context.getResources().getColor(R.color.white));

		        	}
		        	else{
		        		worksHolder.labelText.setBackgroundResource(R.drawable.user_tag_bg);
		        		worksHolder.labelText.setTextColor(context.getResources().getColor(R.color.color_gray_595d5f));
		        	}
		        	
		        	worksHolder.labelText.setText(currentWork.user.tag.name);
		        }else{
		        	worksHolder.labelText.setVisibility(View.GONE);
		        }
		        //关注text
		        worksHolder.concernText.setVisibility(View.GONE);
		        
		        //发布时间
		        worksHolder.timeText.setText(currentWork.createTime);
		        //发布文字内容
		        worksHolder.contentText.setVisibility(View.GONE);
		        // Hidden first so recycled rows reset; shown with at most three lines only when
		        // workDesc is non-empty.
		        if (!StringUtils.isEmpty(currentWork.workDesc)) {
		        	worksHolder.contentText.setVisibility(View.VISIBLE);
		        	worksHolder.contentText.setText(currentWork.workDesc);
		        	worksHolder.contentText.setMaxLines(3);
		        	//用于点击文字的时候展开
		        	worksHolder.contentText.setTag(worksHolder);
		        	//展开按钮
		        	worksHolder.contentText.setOnClickListener(new ExpandToggleClickListener(this));
		        }
	        
		        //设置图片比例
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
				// Same 280/375 height ratio as publish rows.
				lp.height = (screenWidth * 280) / 375;
				worksHolder.picPager.setLayoutParams(lp);
				
		         //推荐商品
		        if(currentWork.productId > 0){
		        	// A product link shows only for a positive productId; zero or a negative value
		        	// hides it.
		        	worksHolder.recommendLayout.setVisibility(View.VISIBLE);
		        	worksHolder.recommendText.setText(currentWork.title);
		        	worksHolder.recommendLayout.setOnClickListener(new productclicks.ProductClickListener(context, currentWork.productId));
		        	
		        }else{
		        	worksHolder.recommendLayout.setVisibility(View.GONE);
		        }
		        
		        //喜欢按钮
		        if(currentWork.liked){
		        	// Liked works show filled icons. The big icon only shows a toast and the small
		        	// icon's listener is cleared, so neither icon starts another like.
		        	worksHolder.likeIcon.setImageResource(R.drawable.icon_wuse_h);
		        	worksHolder.likeNumIcon.setImageResource(R.drawable.icon_wuse_h);
		        	worksHolder.likeIcon.setOnClickListener(new LikedToastListener(this));
		        	worksHolder.likeNumIcon.setOnClickListener(null);
		        }
		        else{
		        	// Not yet liked: both icons get listeners built from this adapter and the
		        	// work.
		        	worksHolder.likeIcon.setImageResource(R.drawable.icon_wuse);
		        	worksHolder.likeNumIcon.setImageResource(R.drawable.icon_wuse_small);
		            //喜欢按钮
		        	worksHolder.likeIcon.setOnClickListener(new WorksImageClickListener(this, currentWork));
		        	worksHolder.likeNumIcon.setOnClickListener(new WorksFavoriteClickListener(this, currentWork));
		        }
		        
		        
		        //滑动图集
				worksHolder.picNumText.setText("1/" + currentWork.images.size());
				worksHolder.picPager.setAdapter(new WorksImagePagerAdapter(this, currentWork));
				worksHolder.picPager.setOnPageChangeListener(new WorksPageListener(worksHolder, currentWork));
		
				//详情标签显示分割
		        fillLabels(worksHolder.labelContainer, currentWork.labels);
	        
		        //喜欢数量
		        worksHolder.likeNumText.setText(""+currentWork.likeCount);
		        //评论数量
		        worksHolder.commentNumText.setText(""+currentWork.commentCount);
		        //分享数量
		        worksHolder.shareNumText.setText(""+currentWork.shareCount);
			       
			        
				//喜欢数量的点击事件
				worksHolder.likeNumLayout.setOnClickListener(new EmptyClickListener(this));

				//评论数量点击事件
				worksHolder.commentNumLayout.setOnClickListener(new WorksActionClickListener(this, currentWork));
				//分享数量点击事件
				worksHolder.shareNumLayout.setOnClickListener(new WorksShareClickListener(this, currentWork));
				//操作图标
				worksHolder.operateIcon.setOnClickListener(new WorksOptionClickListener(this, currentWork));
	
				//填充作品评论
				fillComments(worksHolder.commentListLayout, currentWork.comments);
				//评论列表的点击
				worksHolder.commentListLayout.setOnClickListener(new WorksCommentClickListener(this, currentWork));
				
				break;
			}
    	}
    	else{
    		//空布局
    		convertViewReturn = View.inflate(parent.getContext(), R.layout.person_center_tag_empty, null);
    		// The placeholder is inflated fresh on every call and gets no tag. That is why the
    		// recycled-view check above also tests for a missing tag.
    		TextView msg = (TextView)convertViewReturn.findViewById(R.id.tv_empty_text);
    		msg.setText(R.string.creative_empty);
    		
    	}
    		
        // Never null, because every branch above assigns the row view.
        return convertViewReturn;
    }

	//控制喜欢
    void playLikeAnimation(final ImageView imageView, final Works item) {
    	// The filled icon is set first so it shows at once; when the animation ends,
    	// WorksAnimationEndListener receives the adapter and the work.
    	imageView.setImageResource(R.drawable.icon_wuse_h);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.like_anim);
		imageView.startAnimation(animation);
		// The listener is attached after startAnimation; the animation begins only on the next
		// draw, so its callbacks still arrive.
		animation.setAnimationListener(new WorksAnimationEndListener(this, item));
    }
    
    //删除弹窗
    void showDeleteDialog(final Works item) {
		// Confirming hands the work to WorksDeleteConfirmListener and cancel goes to
		// DialogDismissClickListener. Unlike showDeleteDialogAt, no list position is passed.
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("您确定要删除此创意吗？");
		builder.setPositiveButton(R.string.certain, new WorksDeleteConfirmListener(this, item));
		builder.setNegativeButton(R.string.cancel, new DialogDismissClickListener(this));
        builder.create().show();
    }
    
    
    //删除弹窗
    void showDeleteDialogAt(final Works works, int position) {
		// Reached from DeleteClickListener on publish rows; the position captured at bind time
		// goes with the work to TempPublishDeleteListener.
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage("您确定要删除此创意吗？");
		builder.setPositiveButton(R.string.certain, new TempPublishDeleteListener(this, works, position));
		builder.setNegativeButton(R.string.cancel, new DialogCancelClickListener(this));
        builder.create().show();
    }
    
    /**
     * Replaces the container's children with one CustomViewGrop that holds a "#name" view per
     * label, each with its own WorksLabelClickListener. An empty list hides the container, which
     * is still cleared and given an empty group.
     */
    private void fillLabels(LinearLayout container, ArrayList<Works.Label> labels) {
    	
        if (labels.size() > 0) {
        	container.setVisibility(View.VISIBLE);
        } else {
        	container.setVisibility(View.GONE);
        }
        container.removeAllViews();
        CustomViewGrop customViewGrop = new CustomViewGrop(context, 0, 0);
        for (Works.Label label : labels) {
        	View labelLayout = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
        	TextView labelText = (TextView)labelLayout.findViewById(R.id.tv_creative_tag);
        	labelText.setTextColor(context.getResources().getColor(R.color.color_grey_7f7f7f));
        	labelText.setText("#" + label.workslabelName);

        	// Pixel padding and sp text size, matching the publish-row label loop in getView.
        	labelText.setPadding(0, 8, 20, 8);
        	labelText.setGravity(Gravity.CENTER);
        	labelText.setTextSize(12f);
        	
        	labelText.setOnClickListener(new WorksLabelClickListener(this, label));

			customViewGrop.addView(labelLayout);
        }
        container.addView(customViewGrop);
    }

    //评论区
    
	final void showCommentPopup(final Works item) {
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        
		// After toggling the soft keyboard, builds a full-screen focusable popup holding the
		// comment box. Send and close get listeners built from this adapter, and the box plays
		// comment_anim_in.
		final View view = LayoutInflater.from(context).inflate(R.layout.layout_write_comment, null);
		commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		commentPopup.setContentView(view);
		commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		commentPopup.setFocusable(true);

		commentInput = (EditText) view.findViewById(R.id.et_comment);
		final RelativeLayout commentLayout = (RelativeLayout) view.findViewById(R.id.lay_comment);
		ImageView close = (ImageView) view.findViewById(R.id.iv_close);
		TextView send = (TextView) view.findViewById(R.id.tv_send);

		commentPopup.setBackgroundDrawable(new BitmapDrawable());
		commentPopup.setAnimationStyle(R.style.PopupAnimation);
		// The anchor only supplies the window; both offsets are zero.
		commentPopup.showAtLocation(anchorView, 4, 0, 0);
		commentInput.setFocusable(true);

		send.setOnClickListener(new WorksCommentSubmitListener(this, item));
        //关闭评论框
		close.setOnClickListener(new LayoutToggleClickListener(this, commentLayout));
		// 弹窗显示之后执行动画
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.comment_anim_in);
		commentLayout.startAnimation(animation);
	}

	void animateViewOut(View v) {
		// Plays comment_anim_out on the given view and reports its end to LoadMoreListener. As in
		// playLikeAnimation, the listener is set after the animation starts.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.comment_anim_out);
		v.startAnimation(animation);
		animation.setAnimationListener(new LoadMoreListener(this));
	}

	//底部弹窗
    final void showSettingPopup(final Works item) {
        // Builds the bottom action sheet for one work; which entries appear depends on isOwner
        // and, for another user's work, on whether it is already favorited.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_homepage_setting, null);
        settingPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        settingPopup.setContentView(view);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.layout_setting);
        TextView collect = (TextView) view.findViewById(R.id.tv_setting_collect);
        TextView reproduction = (TextView) view.findViewById(R.id.tv_setting_reproduction);
        TextView accuse = (TextView) view.findViewById(R.id.tv_setting_accuse);
        TextView delete = (TextView) view.findViewById(R.id.tv_setting_del);
        TextView cancel = (TextView) view.findViewById(R.id.tv_setting_cancel);
        
        // Owners see delete only; other users see report, plus collect unless the work is
        // favorited. The reproduction entry is never hidden here.
        if(isOwner ){
        	delete.setVisibility(View.VISIBLE);
        	accuse.setVisibility(View.GONE);
        	collect.setVisibility(View.GONE);
        }
        else{
        	delete.setVisibility(View.GONE);
        	accuse.setVisibility(View.VISIBLE);
        	if(item.favorited == true){
        		collect.setVisibility(View.GONE);
        	}
        	else{
        		collect.setVisibility(View.VISIBLE);
        	}
        }
        // Listeners go on every entry, hidden or not; views set to GONE receive no taps.
        collect.setOnClickListener(new WorksLikeDialogClickListener(this, item));
        reproduction.setOnClickListener(new CopyShareLinkClickListener(this, item));
        accuse.setOnClickListener(new WorksDialogActionClickListener(this, item));
        delete.setOnClickListener(new WorksDialogDeleteClickListener(this, item));
        cancel.setOnClickListener(new PopupDismissClickListener(this));
        // Taps on the outer container get their own listener, separate from the cancel entry.
        container.setOnClickListener(new PopupDismissAltClickListener(this));
        settingPopup.setAnimationStyle(R.style.PopupAnimation);
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.showAtLocation(anchorView, 4, 0, 0);
    }

	final void showAccusePopup(final Works item) {
		// Report popup: the reasons come from the accuse_reason string array, one row each, and
		// picking one hands the work to AccuseItemClickListener. Only accusePopup is replaced;
		// settingPopup keeps its current value.
		final View view = LayoutInflater.from(context).inflate(R.layout.layout_homepage_accuse, null);
        accusePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        accusePopup.setContentView(view);
        RelativeLayout container = (RelativeLayout) view.findViewById(R.id.layout_accuse);
        ListView list = (ListView) view.findViewById(R.id.list_accuse);
        TextView cancel = (TextView) view.findViewById(R.id.tv_accuse_cancel);
        cancel.setOnClickListener(new SecondPopupDismissClickListener(this));
        container.setOnClickListener(new SecondPopupCancelClickListener(this));
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.item_accuse_reason, R.id.tv_accuse_reason, context.getResources().getStringArray(R.array.accuse_reason)));
        list.setOnItemClickListener(new AccuseItemClickListener(this, item));
        accusePopup.setAnimationStyle(R.style.PopupAnimation);
        accusePopup.setBackgroundDrawable(new BitmapDrawable());
        accusePopup.showAtLocation(anchorView, 4, 0, 0);
	}
	
	
	/**
	 * Rebuilds the comment preview: clears the container, hides it when the list is empty, and
	 * adds one inflated row per comment.
	 */
	private void fillComments(LinearLayout container, final ArrayList<Comment> comments){
		
		if(comments.size() > 0){
			container.setVisibility(View.VISIBLE);
		}
		else{

			container.setVisibility(View.GONE);
		}
		
		container.removeAllViews();
		for (Comment comment : comments) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_work_comment, null);
			TextView commentPer = (TextView) view.findViewById(R.id.tv_comment_name);
			TextView commentContent = (TextView) view.findViewById(R.id.tv_comment_content);
			
			// The name is followed by a full-width colon and opens the commenter's page by
			// createBy.
			commentPer.setText(comment.comment_per +"：");
			commentPer.setOnClickListener(new app.useravatar.PersonCenterClickListener(context, comment.createBy));
			String content = "";
			// checkStatus SHIELD or DELETEED replaces the text with a fixed notice; any other
			// status shows the comment's own content.
			if(comment.checkStatus.equals("SHIELD")){
				
				content = "该评论被屏蔽";
			}
			else if(comment.checkStatus.equals("DELETEED")){
				
				content = "该评论被删除";
			}
			else{
				content = comment.content;
			}
			commentContent.setText(content);
			
			container.addView(view);
		}
	}
 
	/**
	 * Holder for the work view page.
	 *
	 */
    class WorksViewHolder {
        /**
         * Views of one works row, looked up once when the layout is inflated and stored as its
         * tag, so getView can rebind without repeated findViewById calls.
         */
        public SimpleDraweeView headImage;//头像(含V)
        public TextView authorText;//名字
        public TextView labelText;//标签
        public TextView concernText;//关注
        public TextView timeText;//发布时间
        public TextView contentText;//文字内容
        public TextView picNumText;//页码 画廊ps
        public ViewPager picPager;//画廊
        public LinearLayout labelContainer;//分割显示详情标签
        public LinearLayout commentListLayout;//评论列表 V
        public ImageView likeIcon;//喜欢图标(大)
        public LinearLayout likeNumLayout;//喜欢数量事件
        public ImageView likeNumIcon;//喜欢图标(小)
        public TextView likeNumText;//喜欢数量
        public LinearLayout commentNumLayout;//评论数量事件
        public TextView commentNumText;//评论数量
        public LinearLayout shareNumLayout;//分享数量事件
        public TextView shareNumText;//分享数量
        public ImageView operateIcon;//右边操作图标
        
        public RelativeLayout statusLayout;//状态布局
        public TextView statusText;//状态文字，待审核、审核不过、屏蔽原因
        public ImageView deleteIcon;//作品删除图标

        public LinearLayout recommendLayout;//推荐商品布局 V
        public TextView recommendText;//推荐商品标题 V

        public WorksViewHolder(View view) {
        	//头像 w
            this.headImage = (SimpleDraweeView) view.findViewById(R.id.iv_head);//个人头像
            //人名w
            this.authorText = (TextView) view.findViewById(R.id.tv_author);
            //人名标签w
            this.labelText = (TextView) view.findViewById(R.id.tv_lable);
            //发布时间w
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            //文字内容w
            this.contentText = (TextView) view.findViewById(R.id.tv_work_content);
            //面板标签容器w
            this.labelContainer = (LinearLayout) view.findViewById(R.id.ll_label);
            //页码w
            this.picNumText = (TextView) view.findViewById(R.id.tv_pic_num);
            //画廊图片w
            this.picPager = (ViewPager) view.findViewById(R.id.pic_pager);
            
            this.concernText = (TextView) view.findViewById(R.id.tv_concern);
    
            this.likeIcon = (ImageView) view.findViewById(R.id.iv_like);
            this.likeNumIcon = (ImageView) view.findViewById(R.id.iv_like_num);
            this.likeNumLayout = (LinearLayout) view.findViewById(R.id.lay_like_num);
            this.likeNumText = (TextView) view.findViewById(R.id.tv_like_num);
            this.commentNumLayout = (LinearLayout) view.findViewById(R.id.lay_comment_num);
            this.commentNumText = (TextView) view.findViewById(R.id.tv_comment_num);
            this.shareNumLayout = (LinearLayout) view.findViewById(R.id.lay_share_num);
            this.shareNumText = (TextView) view.findViewById(R.id.tv_share_num);
            this.operateIcon = (ImageView) view.findViewById(R.id.iv_operate);
            this.commentListLayout = (LinearLayout)view.findViewById(R.id.lay_comment_list);
            
            this.statusLayout = (RelativeLayout) view.findViewById(R.id.lay_works_status);
            this.statusText = (TextView) view.findViewById(R.id.tv_works_status);
            this.deleteIcon = (ImageView) view.findViewById(R.id.iv_works_del);
            this.recommendLayout = (LinearLayout) view.findViewById(R.id.lay_recommend_product);
            this.recommendText = (TextView) view.findViewById(R.id.tv_recommend_product);
            
        }
    }
    
    
    /**
     * Holder for the works preview page.
     *
     */
    public static class PublishViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the views a publish row needs; this adapter keeps it in the row view's tag
         * rather than passing it to a RecyclerView.
         */
        public ImageView failDeleteIcon;
        public ImageView failRenovateIcon;
        public SimpleDraweeView headImage;
        public TextView authorText;
        public TextView pushFailText;
        public TextView labelText;
        public TextView timeText;
        public TextView contentText;
        public LinearLayout labelContainer;
        public TextView picNumText;
        public ViewPager picPager;
        public TextView concernText;
        public ImageView likeIcon;


        public PublishViewHolder(View view) {
            // RecyclerView.ViewHolder requires the row root, which it keeps as itemView.
            super(view);
            failDeleteIcon = (ImageView)view.findViewById(R.id.iv_fail_del);
            failRenovateIcon = (ImageView) view.findViewById(R.id.iv_fail_renovate);
            headImage = (SimpleDraweeView)view.findViewById(R.id.iv_head);//个人头像
            authorText = (TextView) view.findViewById(R.id.tv_author);
            pushFailText = (TextView)view.findViewById(R.id.tv_push_fail);
            labelText = (TextView)view.findViewById(R.id.tv_lable);
            timeText = (TextView)view.findViewById(R.id.tv_time);
            contentText = (TextView)view.findViewById(R.id.tv_work_content);
            labelContainer = (LinearLayout)view.findViewById(R.id.ll_label);
            picNumText = (TextView)view.findViewById(R.id.tv_pic_num);
            picPager = (ViewPager)view.findViewById(R.id.pic_pager);
            concernText = (TextView)view.findViewById(R.id.tv_concern);
            likeIcon = (ImageView)view.findViewById(R.id.iv_like);
        }
    }
    
    
    /**
     * Page change listener for the works gallery.
     *
     */
    private class WorksPageListener implements ViewPager.OnPageChangeListener {
    	/**
    	 * Holder and work are fixed per bind; rebinding the pager installs a new listener in place
    	 * of this one.
    	 */
    	private WorksViewHolder holder;
    	private Works works;
    	
    	public WorksPageListener(WorksViewHolder holder, Works works){
    		this.holder = holder;
    		this.works = works;
    	}
    	
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the zero-based page index, so selecting index 2 of 5 images shows "3/5".
			holder.picNumText.setText((arg0 + 1) + "/" + works.images.size());
		}

    }
    
    /**
     * Listner for works prview page.
     *
     */
    private class PublishPageListener implements ViewPager.OnPageChangeListener {
    	private PublishViewHolder holder;
    	private Works works;
    	
    	public PublishPageListener(PublishViewHolder holder, Works works){
    		this.holder = holder;
    		this.works = works;
    	}
    	
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Same counter for publish rows, using the number of local file paths.
			holder.picNumText.setText((arg0 + 1) + "/" + works.publishItem.filePathlist.size());
		}

    }
}
