/*
 * Shows one work in full: author and tag, description with clickable web links, an image pager,
 * liked-by avatars, tags, the first eight comments and related works. It also offers like,
 * comment, share, collect and report actions. onCreate reads worksId and loadWorksData sends three
 * service requests. Their results come back through the callback methods, which ignore any result
 * whose id or type does not match this work. The works field holds the shown model and later
 * callbacks patch it in place. dataLoaded stays false until the detail arrives and blocks the
 * popups that read it.
 */
package com.telderex.iwuse.homemvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.Works.Label;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.R;
import adapter.DetailCommentAdapter;
import adapter.LikeHeadAdapter;
import adapter.RelatedWorksAdapter;
import presenter.CleanupActions;
import presenter.CommentActionHandler;
import presenter.CommentActions;
import presenter.DetachActions;
import presenter.LoginRefreshHandler;
import presenter.WorksDetailEventHandler;
import app.useravatar.PersonCenterClickListener;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * 作品详情界面
 */
public class WorksDetailActivity extends BaseActivity  implements LoginRefreshView , WorksActionCallback ,ChosenListEventListener {
	
	@ViewInject(R.id.lay_comment_list)
	private LinearLayout commentListLayout;
	@ViewInject(R.id.tv_commnet_more)
	private TextView commentMoreText;
	@ViewInject(R.id.tv_commentlist_num)
	private TextView commentListCountText;
	@ViewInject(R.id.lv_comment_list)
	private CreativeProductListView commentListView;
	@ViewInject(R.id.lay_hot_topic_list)
	private LinearLayout hotTopicLayout;
	@ViewInject(R.id.tv_hot_topic_list)
	private TextView hotTopicTitleText;
	@ViewInject(R.id.lv_hot_topic_list)
	private CreativeProductListView hotTopicListView;

	/**
	 * These three handler objects are made in onCreate and unregistered in onDestroy.
	 */
	private DetachActions detachActions;
	CommentActions commentActions;
	private CleanupActions loginRefreshHandler;
	
	
	/**
	 * Pixel width of the default display, read once in onCreate and used to size the image pager.
	 */
	int screenWidth;
	/**
	 * Kept as a field so that onRefresh can dismiss the comment editor from outside
	 * showCommentInput.
	 */
	PopupWindow commentPopup;
	EditText commentEdit;
	PopupWindow settingPopup;
	PopupWindow accusePopup;
	
	@ViewInject(R.id.lay_like_num)
	public LinearLayout likeLayout;
	@ViewInject(R.id.tv_like_num)
	public TextView likeCountText;
	@ViewInject(R.id.iv_like_num)
	public ImageView likeIcon;
	@ViewInject(R.id.lay_comment_num)
	public LinearLayout commentCountLayout;
	@ViewInject(R.id.tv_comment_num)
	public TextView commentCountText;
	@ViewInject(R.id.lay_share_num)
	public LinearLayout shareCountLayout;
	@ViewInject(R.id.tv_share_num)
	public TextView shareCountText;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.iv_setting)
	private ImageView settingIcon;
	@ViewInject(R.id.lay_title)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.lay_body)
	private LinearLayout bodyLayout;
	@ViewInject(R.id.fl_pager)
	private FrameLayout picPagerFrame;
	@ViewInject(R.id.pic_pager)
	private ViewPager picPager;
	@ViewInject(R.id.tv_pic_num)
	TextView picNumText;
	@ViewInject(R.id.iv_head)
	private SimpleDraweeView headImage;
	@ViewInject(R.id.tv_author)
	private TextView authorText;
	@ViewInject(R.id.tv_lable)
	private TextView labelText;
	@ViewInject(R.id.tv_time)
	private TextView timeText;
	@ViewInject(R.id.tv_content)
	private TextView contentText;
	@ViewInject(R.id.ll_label)
	private LinearLayout labelLayout;
	@ViewInject(R.id.lay_like_user)
	private LinearLayout likeUserLayout;
	@ViewInject(R.id.tv_like_person)
	private TextView likePersonText;
	@ViewInject(R.id.rv_like_person)
	private RecyclerView likePersonList;
	
	private boolean pendingLoad = false;
	/**
	 * Starts as an empty model, so a comment list that arrives before the detail still has
	 * somewhere to be stored; onWorksLoaded then carries those comments over.
	 */
	Works works = new Works();
	ArrayList<Works> worksList = new ArrayList<Works>();
	/**
	 * One request object is reused by loadWorksData and refreshData, so both reset its page index
	 * to 0 before sending.
	 */
	CommentPage commentPage = new CommentPage();
	/**
	 * Falls back to 0 when the intent has no "worksId" extra; every callback compares incoming
	 * results against this value.
	 */
	int worksId = 0;
	boolean submitting = false;
	/**
	 * Set only in onWorksLoaded. Until then showCommentInput and showSettingMenu do nothing, and
	 * the comment-count click opens the editor instead of the full list.
	 */
	private boolean dataLoaded  =false;
	/**
	 * -1 means the editor starts empty. Otherwise it is an index into works.comments, and that
	 * comment's comment_per is written in as a reply prefix.
	 */
	int replyIndex = -1;
	String replyTarget = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_works_detail);
		LogUtils.debug(TAG, "onCreate");
		
		// Must run before any injected view is touched, such as settingIcon on the next line.
		ViewInjector.inject(this);
		settingIcon.setVisibility(View.VISIBLE);
		worksId = getIntent().getIntExtra("worksId", 0);
			
		detachActions = new WorksDetailEventHandler(this);
		commentActions = new CommentActionHandler(this);
		loginRefreshHandler = new LoginRefreshHandler(this);
		// Read here, before loadWorksData, because onWorksLoaded needs it to compute the pager
		// height.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		
		loadWorksData();
	}
	
	/**
	 * Sets the screen titles, then requests the related works, the work detail and the first
	 * comment page. The three results arrive independently, in any order, through the callbacks.
	 */
	private void loadWorksData() {
		titleText.setText("作品详情");
		hotTopicTitleText.setText("更多创意");
		WorksPage worksPage = new WorksPage();
		worksPage.worksId = worksId;
		worksPage.worksType= "WORKS";
		AppContext .getInstance().homemvpService.fetchCareWorks(worksPage);	
		AppContext .getInstance().homemvpService.fetchWorksDetail(worksId);	
		
		// A page size of 8 matches the threshold of 8 that onCommentListAction and onCommentAction
		// use to show the "more" link.
		commentPage.pageSize = 8;
		commentPage.pageIndex = 0;
		commentPage.extId = worksId;
		commentPage.extType= "WORKS";
		AppContext .getInstance().homemvpService.fetchWorksComment(commentPage);	
	}

	 
	 @Override
	public void onWorksLoaded(Works result){
		 // Skips results for any other work, since the callback can receive detail for ids this
		 // screen did not open.
		 if(result.worksId == worksId){
			 // If the comment list landed first, its comments and count are copied onto the new
			 // result so that replacing works does not drop them.
			 if(works.comments !=null &&  works.comments.size()>0){
				 result.comments = works.comments;
				 result.commentCount = works.commentCount;
			 }
			 works = result;
			 dataLoaded  = true;
				
			 FrescoUtils.loadThumbnail(headImage, works.user.headImg, 1);
		     authorText.setText(works.user.nickName);
		     if(works.user.tag !=null ){
		    	 if(! StringUtils.isEmpty(works.user.tag.name)){
		    		 labelText.setVisibility(View.VISIBLE);
			    	 // Tags whose extType is "EMPLOYLABEL" get the system background with white
			    	 // text. Any other named tag gets the plain gray style, and a missing tag or
			    	 // empty name hides the label.
			    	 if(!StringUtils.isEmpty( works.user.tag.extType) && works.user.tag.extType.equals("EMPLOYLABEL")){
			    		 labelText.setBackgroundResource(R.drawable.user_tag_bg_system);
			    		 labelText.setTextColor(getResources().getColor(R.color.white)); 
			    	 }else{
			    		 labelText.setBackgroundResource(R.drawable.user_tag_bg);
			    		 labelText.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
			    	 }
			    	 labelText.setText(works.user.tag.name);
		    	 }else{
		    		 labelText.setVisibility(View.GONE); 
		    	 }
		     }else{
		    	 labelText.setVisibility(View.GONE); 
		     }
			 if(works.liked ){
					likeIcon.setImageResource(R.drawable.icon_wuse_h);
				}else{
					likeIcon.setImageResource(R.drawable.icon_wuse);
					
				}
		     timeText.setText(works.lastUpdate);
		     // Turns web URLs in the description into links; LinkMovementMethod below makes those
		     // links respond to taps.
		     contentText.setAutoLinkMask(Linkify.WEB_URLS);
		     contentText.setText(works.workDesc);
		      if(StringUtils.isEmpty(works.workDesc)){
		    	  contentText.setVisibility(View.GONE);
		      }else{
		    	  contentText.setVisibility(View.VISIBLE);
		      }
		      contentText.setMovementMethod(LinkMovementMethod.getInstance());
		      
		      commentListCountText.setText("评论（"+works.commentCount+"）");
				
				likeCountText.setText(works.likeCount+"");
				commentCountText.setText(works.commentCount+"");
				shareCountText.setText(works.shareCount+"");
				
				////点赞头像跟名字//
				if(works.users !=null && works.users.size()>0){
					likeUserLayout.setVisibility(View.VISIBLE);
					likePersonText.setText( works.likeCount+"人喜欢了：");
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
					linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
					likePersonList.setLayoutManager(linearLayoutManager);
					likePersonList.setAdapter(new LikeHeadAdapter(this, works.users));
				}
				
				// Height keeps a 375:280 ratio to the screen width. On a 1080 px wide screen that
				// is 1080 * 280 / 375 = 806 px with integer division. The frame and the pager both
				// get it.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenWidth * 280 / 375);
				picPagerFrame.setLayoutParams(params);
				FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenWidth * 280 / 375);
				picPager.setLayoutParams(params0);
				
				// The counter is set to the first page, written as current/total.
				picNumText.setText("1/"+works.images.size());
				picPager.setAdapter(new WorksImagePagerAdapter(WorksDetailActivity.this));
				picPager.setOnPageChangeListener(new WorksPageChangeListener(WorksDetailActivity.this));
				
				// The avatar and the nickname both open the same author's personal centre.
				headImage.setOnClickListener(new PersonCenterClickListener(this, works.user.userId));
				authorText.setOnClickListener(new PersonCenterClickListener(this, works.user.userId));
				
				addLabels(works.labels);
				}
	 }
	 
	 
		/**
		 * Clears the old tags so a repeated load does not stack them. It then puts one
		 * "#"-prefixed, 12 sp, centred tag per label into a single CustomViewGrop, and each tag
		 * gets its own TagClickListener.
		 */
		private void addLabels(ArrayList<Label> labels) {
			labelLayout.removeAllViews();
			CustomViewGrop layout0 = new CustomViewGrop(this, 0, 0);
			
			for (final Label label : labels) {
				View viewItem = LayoutInflater.from(WorksDetailActivity.this).inflate(R.layout.item_creative_tag, null);
				TextView tag0 =(TextView) viewItem.findViewById(R.id.tv_creative_tag);
				tag0.setTextColor(getResources().getColor(R.color.color_grey_7f7f7f));//7f7f7f
				tag0.setText("#" +label.workslabelName);
				tag0.setPadding(0, 16, 16, 0);		
				tag0.setGravity(Gravity.CENTER);
				tag0.setTextSize(12);
				tag0.setOnClickListener(new TagClickListener(this, label));
				layout0.addView(viewItem);
				
			}
			labelLayout.addView(layout0);
		}
	 
	 @Override
	 public void onCommentListAction(CommentPage result){
		 // Accepts only this work's "WORKS" comment pages.
		 if(result.extId == worksId && result.extType.equals("WORKS")){
			 // Both views are hidden first and shown again only by the checks below. So totalCount
			 // 0 leaves both hidden, 5 shows only the list, and 8 or more also shows the "more"
			 // link.
			 commentListLayout.setVisibility(View.GONE);
			 commentMoreText.setVisibility(View.GONE);
			 if(result.totalCount>0){
				 commentListLayout.setVisibility(View.VISIBLE);
				 // The server's total replaces the count from the detail, and both count labels
				 // follow it.
				 works.commentCount = result.totalCount;
				 commentCountText.setText(works.commentCount+"");
				 commentListCountText.setText("评论（"+works.commentCount+"）");
			 }
			 if(result.totalCount>=8){
				 commentMoreText.setVisibility(View.VISIBLE);
			 }
			 // Stored on works, which may still be the empty placeholder; onWorksLoaded keeps
			 // these comments when the detail comes in.
			 works.comments = result.comments;
			 commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));
			 commentListView.setOnItemClickListener(new CommentReplyItemClickListener(WorksDetailActivity.this, result));
				 commentListView.setOnItemLongClickListener(new CommentLongClickListener(this));
		 }

	 }
	

		/**
		 * Hides the keyboard, then shows a copy/delete popup next to the long-pressed view. Delete
		 * and its divider appear only when a user is logged in and that user's id equals the
		 * comment's createBy.
		 */
		final void showCommentMenu(final View anchor, final Comment comment) {
			((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(anchor.getWindowToken(), 0);
			  
			View view = LayoutInflater.from(this).inflate(R.layout.item_comment_setting, null);
			settingPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			settingPopup.setContentView(view);
			settingPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			settingPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			settingPopup.setFocusable(true);
			TextView copyText = (TextView) view.findViewById(R.id.tv_comment_copy);
			TextView deleteText = (TextView) view.findViewById(R.id.tv_comment_del);
			final View line = view.findViewById(R.id.line);
			
			if(AppConfig.isLogin && AppContext .getInstance().currentUser.userId == comment.createBy){
				deleteText.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}else{
				deleteText.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}
			
			copyText.setOnClickListener(new CopyCommentListener(this, comment));
			deleteText.setOnClickListener(new DeleteCommentClickListener(this, comment));

			// Despite its name this holds the display width in pixels.
			int pixelsPerDP = getWindowManager().getDefaultDisplay().getWidth() ;
			settingPopup.setBackgroundDrawable(new BitmapDrawable());
			settingPopup.setAnimationStyle(R.style.PopupAnimation);
			// The popup is moved right by half the screen width and up by the anchor's measured
			// height plus 48 dp, so it rises over the anchor instead of dropping below it.
			settingPopup.showAsDropDown(anchor, pixelsPerDP / 2, -(anchor.getMeasuredHeight() +StringUtils.dp2px(WorksDetailActivity.this, 48)));

		}
	 
	 @Override
	public void onRelatedWorksLoaded(WorksPage result){
		 // Only a matching "WORKS" response makes the related-works section visible, and it
		 // replaces worksList outright.
		 if(result.worksId == worksId && result.worksType.equals("WORKS")){
			 hotTopicLayout.setVisibility(View.VISIBLE);
			 
			 worksList = result.works;
			 hotTopicListView.setAdapter(new RelatedWorksAdapter(this, worksList));
			 hotTopicListView.setOnItemClickListener(new RelatedWorksItemClickListener(this));
		 }

	 }

		/**
		 * 显示评论编辑
		 */
		final void showCommentInput() {
			// Does nothing until the detail has loaded, because the reply prefix reads
			// works.comments.
			if (this.dataLoaded) {
				((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				View view = LayoutInflater.from(this).inflate(R.layout.layout_write_comment, null);
				// -1 for width and height is MATCH_PARENT, so this focusable popup covers the
				// whole window.
				commentPopup = new PopupWindow(view, -1, -1, true);
				commentPopup.setContentView(view);
				commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
				commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				commentEdit = (EditText) view.findViewById(R.id.et_comment);
				final RelativeLayout commentLayout = (RelativeLayout) view.findViewById(R.id.lay_comment);
				TextView sentText = (TextView) view.findViewById(R.id.tv_send);
				ImageView closeIcon = (ImageView) view.findViewById(R.id.iv_close);
				commentPopup.setBackgroundDrawable(new BitmapDrawable());
				commentPopup.showAtLocation(titleLayout, 4, 0, 0);
				commentPopup.setOnDismissListener(new PopupDismissListener(WorksDetailActivity.this));
				// For a reply, the editor is filled with "回复" plus the target's comment_per and a
				// colon, and the cursor is moved to the end so typing follows the prefix.
				if (replyIndex >= 0) {
					commentEdit.setText("回复" + works.comments.get(replyIndex).comment_per + ":");
					commentEdit.setFocusable(true);
					commentEdit.setSelection(commentEdit.getText().length());
				}
				commentEdit.setOnKeyListener(new ReplyKeyListener(WorksDetailActivity.this));
				sentText.setOnClickListener(new CommentSubmitListener(WorksDetailActivity.this));
				closeIcon.setOnClickListener(new ToggleLayoutClickListener(WorksDetailActivity.this,  commentLayout));
				// Slides the input panel in; the close icon's listener receives this panel so it
				// can animate it away.
				commentLayout.startAnimation(AnimationUtils.loadAnimation(WorksDetailActivity.this, R.anim.comment_anim_in));
			}
		}

	/**
	 * Plays comment_anim_out on the given view; what happens after it is left to
	 * HideAnimationListener.
	 */
	final void hideViewWithAnimation(View view) {
		final Animation anim = AnimationUtils.loadAnimation(this, R.anim.comment_anim_out);
		view.startAnimation(anim);
		anim.setAnimationListener(new HideAnimationListener(WorksDetailActivity.this));
	}
			
		
	    @Override
		public void onModelAction(FilterOption result){
	    	// result.type carries a comment id. Each matching comment that is not liked yet is
	    	// marked liked and its count raised by one, then the list adapter is rebuilt. A
	    	// comment already liked stays unchanged.
	    	if(works.comments !=null &&  works.comments.size()>0){
	    		for(int i=0;i<works.comments.size();i++){
	    			if(works.comments.get(i).comment_id == result.type ){
	    				if(!works.comments.get(i).liked){
	    					works.comments.get(i).liked = true;
	    					works.comments.get(i).likeCount = works.comments.get(i).likeCount + 1;
	    					commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));	
	    				}
	    			}
	    		}
				
	    	}
	    }
	    
	    @Override
		public void onModelCollect(FilterOption result){
	    	// Like response for the work itself: type holds the work id and name its worksType.
	    	if(works.worksId == result.type && result.name.equals(works.worksType)){
					// The liked check keeps a repeated response from counting twice. For example,
					// likeCount 3 becomes 4 and the row reads "4人喜欢了：".
					if(!works.liked){
						works.liked = true;
						works.likeCount = works.likeCount + 1;
						likeCountText.setText(String.valueOf(works.likeCount));
						likeUserLayout.setVisibility(View.VISIBLE);
						likePersonText.setText(works.likeCount+ "人喜欢了：");
						likeIcon.setImageResource(R.drawable.icon_wuse_h);
						LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WorksDetailActivity.this);
						linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
						likePersonList.setLayoutManager(linearLayoutManager);
						// The current user is put at the front of the avatar list, which requires
						// works.users to be non-null.
						works.users.add(0, AppContext.getInstance().currentUser);
						likePersonList.setAdapter(new LikeHeadAdapter(WorksDetailActivity.this, works.users));
					}
				
			}
			}
	    
	    @Override
		public void onCommentAction(Comment result){
	    	// Adds a newly posted comment at the top while holding the shown list to at most 8.
	    	if (works.worksId == result.extId && result.extType.equals(works.worksType)) {
	    		
				// With 8 comments the eighth (index 7) is dropped before the insert, so the list
				// goes 8 → 7 → 8 and the "more" link is shown.
				if (works.comments.size() >= 8) {
					works.comments.remove(7);
				}
				
				works.comments.add(0, result);
				if (works.comments.size()  >= 8) {
					commentMoreText.setVisibility(View.VISIBLE);
				}
				commentListLayout.setVisibility(View.VISIBLE);
				commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));
				// The total count rises by one even when the shown list was capped.
				works.commentCount = works.commentCount + 1;
				commentCountText.setText(works.commentCount + "");
				commentListCountText.setText("评论（" + works.commentCount + "）");
				
			}
	    	
	    }

	    @Override
		public void onRefresh() {
			if (commentPopup != null) {
				commentPopup.dismiss();
			}
			
		}
	    

	   	@Override
	   	public void onWorksAction(Works result){
	   		// A non-zero favoriteId marks the work collected, which hides the collect item the
	   		// next time the settings menu opens.
	   		if (works.worksId == result.worksId && works.worksType.equals(result.worksType) && result.favoriteId != 0) {
					works.favorited = true;
					
			}
	   		
	   	}
	   	
	   	@Override
	   	public void onWorksCollect(Works result){
	   		// Un-collecting clears the flag, so the collect item shows again in the settings menu.
	   		if (works.worksId == result.worksId && works.worksType.equals(result.worksType)) {
					works.favorited = false;
				}
	   	}
	   	@Override
	   	public void onCommentDelete(Comment result){
	   		// Removes only the first comment with a matching id, then rebuilds the list and lowers
	   		// both count labels by one. If no id matches, nothing changes.
	   		if (worksId == result.extId && result.extType.equals(works.worksType)) {
					for (int i = 0; i < works.comments.size(); i++) {
						if (works.comments.get(i).comment_id == result.comment_id) {
							works.comments.remove(i);
							commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));
							works.commentCount = works.commentCount - 1;
							commentCountText.setText(works.commentCount + "");
							commentListCountText.setText("评论（" + works.commentCount + "）");
							break;
						}
					}
					
				}
	   		
	   	}
	   	    @Override
	   	    public void onWorksShare(Works result){
	   	    	// Each matching share result raises the shown share count by one.
	   	    	if (works.worksId == result.worksId && works.worksType.equals(result.worksType)) {
	   	    		works.shareCount = works.shareCount + 1;
	   	    		shareCountText.setText(works.shareCount+"");
				} 
	   	    	
	   	    }
		
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		detachActions.unregisterDetach();
		commentActions.unregisterComments();
		loginRefreshHandler.unregisterCleanup();
		LogUtils.debug(TAG, "onDestroy");
	}

	/**
	 * One click handler for six views. Like and comment need a logged-in user and otherwise open
	 * the login screen.
	 */
	@OnClick({ R.id.iv_back,R.id.iv_setting, R.id.lay_like_num,R.id.lay_comment_num,R.id.lay_share_num,R.id.tv_commnet_more })
	public void back(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_setting:
			showSettingMenu();
			break;
		case R.id.lay_like_num:
			if (!AppConfig.isLogin) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// When not yet liked, only a request is sent; the count and icon change later in
			// onModelCollect.
			if (works.liked) {
				Toast.makeText(this, "已点赞", Toast.LENGTH_LONG).show();
			} else {
				FilterOption  model = new FilterOption();
				model.type = works.worksId;
				model.name = works.worksType;
				AppContext .getInstance().homemvpService.addLike(model);
				
			}
			break;
		case R.id.lay_comment_num:
			if (!AppConfig.isLogin) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// An existing comment count opens the full comment list once the detail has loaded. In
			// every other case the editor is tried, which itself stays closed until the detail has
			// loaded.
			if (dataLoaded && works.commentCount > 0) {
				Intent intent = new Intent(this, WorksCommentListAcitvity.class);
				intent.putExtra("worksId", works.worksId);
				intent.putExtra("worksType", works.worksType);
				startActivity(intent);
			} else {
				showCommentInput();
			}
			break;	
		case R.id.lay_share_num:
			// Sharing is skipped when the work has no share link.
			if (!StringUtils.isBlank(works.shareLink)) {
			       StringUtils.share(this, works);
				} 
			break;	
		case R.id.tv_commnet_more:
			// Uses the intent's worksId and a fixed "WORKS" type, so this works even before the
			// detail has arrived.
			Intent intent = new Intent(this, WorksCommentListAcitvity.class);
			intent.putExtra("worksId", worksId);
			intent.putExtra("worksType", "WORKS");
			startActivity(intent);
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Full-screen action sheet shown only after the detail has loaded. Its collect entry is hidden
	 * when the work is already collected, and each entry and the background get their own
	 * listener.
	 */
	private void showSettingMenu() {
		if (dataLoaded) {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_homepage_setting, null);
			settingPopup = new PopupWindow(view, -1, -1, true);
			settingPopup.setContentView(view);
			final RelativeLayout settingLayout = (RelativeLayout) view.findViewById(R.id.layout_setting);
			final TextView shoucangText = (TextView) view.findViewById(R.id.tv_setting_collect);
			TextView fuzhiText = (TextView) view.findViewById(R.id.tv_setting_reproduction);
			TextView jubaoText = (TextView) view.findViewById(R.id.tv_setting_accuse);
			TextView huifuText = (TextView) view.findViewById(R.id.tv_setting_del);
			TextView quxiaoText = (TextView) view.findViewById(R.id.tv_setting_cancel);
	
			if (works.favorited) {
				shoucangText.setVisibility(View.GONE);
			} else {
				shoucangText.setVisibility(View.VISIBLE);;
			}

			shoucangText.setOnClickListener(new CollectWorksClickListener(WorksDetailActivity.this));
			fuzhiText.setOnClickListener(new CopyShareLinkListener(WorksDetailActivity.this));
			jubaoText.setOnClickListener(new LoginGuardClickListener(WorksDetailActivity.this));
			huifuText.setOnClickListener(new CloseMoreMenuListener(WorksDetailActivity.this));
			quxiaoText.setOnClickListener(new ClosePopupListener(WorksDetailActivity.this));
			settingLayout.setOnClickListener(new CloseSheetListener(WorksDetailActivity.this));
			settingPopup.setAnimationStyle(R.style.PopupAnimation);
			settingPopup.setBackgroundDrawable(new BitmapDrawable());
			settingPopup.showAtLocation(titleLayout, 4, 0, 0);
		}
	}
	
	
	/**
	 * Lists the report reasons from the accuse_reason string array in a full-screen popup. A tap
	 * on a reason goes to AccuseItemClickListener.
	 */
	final void showAccuseMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_homepage_accuse, null);
		accusePopup = new PopupWindow(view, -1, -1, true);
		accusePopup.setContentView(view);
		
		RelativeLayout accuseLayout = (RelativeLayout) view.findViewById(R.id.layout_accuse);
		ListView accuseListView = (ListView) view.findViewById(R.id.list_accuse);
		TextView cancelAccuseText = (TextView) view.findViewById(R.id.tv_accuse_cancel);
		cancelAccuseText.setOnClickListener(new CloseAccuseDialogListener(WorksDetailActivity.this));
		accuseLayout.setOnClickListener(new CancelAccuseListener(WorksDetailActivity.this));
		String[] strings = getResources().getStringArray(R.array.accuse_reason);
		accuseListView.setAdapter(new ArrayAdapter<String>(WorksDetailActivity.this, R.layout.item_accuse_reason, R.id.tv_accuse_reason, strings));
		accuseListView.setOnItemClickListener(new AccuseItemClickListener(WorksDetailActivity.this));
		accusePopup.setAnimationStyle(R.style.PopupAnimation);
		accusePopup.setBackgroundDrawable(new BitmapDrawable());
		accusePopup.showAtLocation(titleLayout, 4, 0, 0);

	}

	@Override
	public void onEmpty() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		   // Every activity result is passed on to UmengHelper after the default handling.
		   UmengHelper.handleActivityResult(this, requestCode, resultCode, data);
	}
	

	@Override
	public void refreshData() {
		WorksPage worksPage = new WorksPage();
		worksPage.worksId = worksId;
		worksPage.worksType= "WORKS";
		AppContext .getInstance().homemvpService.fetchCareWorks(worksPage);	
		AppContext .getInstance().homemvpService.fetchWorksDetail(worksId);	
		
		commentPage.pageSize = 8;
		commentPage.pageIndex = 0;
		commentPage.extId = worksId;
		commentPage.extType= "WORKS";
		AppContext .getInstance().homemvpService.fetchWorksComment(commentPage);	
		
	}
}
