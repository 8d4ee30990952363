/*
 * Shows a user's profile page as one pull-to-zoom list. Its header holds the avatar, the counters
 * and the profile text, and its body switches between three cached lists (works, fans and followed
 * users) by swapping the adapter on the same PullZoomListView. initView reads the UserId extra,
 * decides isSelf, builds the presenters and adapters, then asks the presenter for the user info
 * and the first page of each list. The view callbacks append incoming pages to the lists and
 * update the counters. currentTab tells onLoadMore, onRefresh and checkLoadFinished which list and
 * page cursor to use, while the follow, comment, like, favorite, share, delete and publish
 * callbacks patch cached rows in place.
 */
package com.telderex.iwuse.memvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.pullzoom.PullZoomListView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.general.BrowseImageActivity;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.fragment.UserFollowListener;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.EditUserInforActivity;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import app.comment.ui.TalentAdapter;
import app.comment.ui.TalentListAdapter;
import app.comment.ui.WorksAdapter;
import app.presenter.PhotoPresenter;
import app.presenter.PhotoUploadPresenter;
import app.presenter.PersonCenterPresenterImpl;
import app.presenter.PersonCenterPresenter;
import presenter.UserInfoActions;
import presenter.UserInfoEventHandler;
import soltalin.PublishDatabaseManager;
import inject.ViewInjector;

import java.util.ArrayList;

public class PersonCenterActivity extends BaseActivity implements PullZoomListView.OnRefreshListener, PullZoomListView.OnScrollListener
		, UserFollowListener ,LoadingView , PersonCenterView {

	@ViewInject(R.id.ptz_list_view)
	private PullZoomListView listView;

	private WorksAdapter worksAdapter;

	private TalentListAdapter fansAdapter;

	private TalentAdapter attentionAdapter;

	@ViewInject(R.id.rl_person_title_bar)
	private RelativeLayout titleBar;

	@ViewInject(R.id.tv_title)
	private TextView titleText;

	@ViewInject(R.id.iv_title_bar)
	private ImageView titleBarImage;

	//右上角图标
	@ViewInject(R.id.iv_right)
	private ImageView rightImage;

	@ViewInject(R.id.iv_back)
	private ImageView backImage;

	//头像
	@ViewInject(R.id.sdv_headimg)
	private SimpleDraweeView headImage;

	//作品数
	@ViewInject(R.id.tv_creative_num)
	private TextView creativeNum;

	//关注数
	@ViewInject(R.id.tv_attention_num)
	private TextView attentionNum;

	//粉丝数
	@ViewInject(R.id.tv_fans_num)
	private TextView fansNum;

	//动作按钮
	@ViewInject(R.id.btn_edit_infor)
	private Button editInfoButton;

	//昵称
	@ViewInject(R.id.tv_nickname)
	private TextView nickname;

	//签名
	@ViewInject(R.id.tv_instroduction)
	private TextView introduction;

	//分享
	@ViewInject(R.id.iv_share)
	private ImageView shareImage;

	//创作信息
	@ViewInject(R.id.ll_creative)
	private LinearLayout creativeLayout;

	//粉丝信息
	@ViewInject(R.id.ll_fans)
	private LinearLayout fansLayout;

	//关注信息
	@ViewInject(R.id.ll_attention)
	private LinearLayout attentionLayout;

	private PersonCenterPresenter presenter;

	private UserInfoActions eventHandler;

	/**
	 * Holds TA, TARS or TACS. It starts at TA, and every tab switch sets it together with the
	 * matching adapter.
	 */
	private int currentTab=TA;

	/**
	 * Cached rows for each tab survive tab switches, so switching back only fetches again when
	 * that list is empty.
	 */
	private ArrayList<Works> worksList=new ArrayList<Works>();

	private ArrayList<UserProfile> fansList=new ArrayList<UserProfile>();

	private ArrayList<UserProfile> attentionList=new ArrayList<UserProfile>();

	/**
	 * Works paging is offset based: onWorksLoaded advances offset by pageSize, and onRefresh and
	 * onWorksPublished reset it to 0.
	 */
	private WorksPage worksPage=new WorksPage();

	/**
	 * Fans and followed-user paging use pageIndex, which their load callbacks also advance by
	 * pageSize and onRefresh resets to 0; initView sets code to the profile's userId.
	 */
	private PagedResult fansPage=new PagedResult();

	private PagedResult attentionPage=new PagedResult();

	/**
	 * Profile owner id from the UserId extra, or 0 when the extra is missing.
	 */
	private int userId=0;

	@Override
	public void hideLoading() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		ViewInjector.inject(this);
		initView();
	}

	private void initView(){
		userId =getIntent().getIntExtra("UserId",0);
		// isSelf is true only when the profile's id equals the logged-in user's id. It chooses
		// edit versus follow on the action button, whether pending uploads are merged into the
		// works list, and how the follow callbacks change the lists.
		if (AppContext.getInstance().currentUser.userId == userId){
			isSelf = true;
		}
		//添加事件监听
		presenter=new PersonCenterPresenterImpl(this,userId);
		// REQUEST_CAPTURE matches the activeTabIndex set before photoPresenter handles a
		// REQUEST_TAKE_PHOTO result.
		photoPresenter=new PhotoUploadPresenter(this,PhotoUploadPresenter.REQUEST_CAPTURE);
		eventHandler= new UserInfoEventHandler(this);
		//init page
		worksPage.isSelf=isSelf;
		if (isSelf){
			worksPage.userId = AppContext.getInstance().currentUser.userId;
		}else{
			worksPage.userId=userId;
		}
		fansPage.hasMore=isSelf;
		attentionPage.hasMore=isSelf;
		fansPage.code= userId;
		attentionPage.code=userId;

		//adapter
		worksAdapter=new WorksAdapter(PersonCenterActivity.this,worksList,titleBar,isSelf);
		fansAdapter=new TalentListAdapter(PersonCenterActivity.this,fansList,isSelf);
		attentionAdapter=new TalentAdapter(PersonCenterActivity.this,attentionList,isSelf);

		currentTab=TA;
		//listener
		FrescoUtils.loadResourceImage(listView.getZoomView(), R.drawable.header_default_bk, FrescoUtils.FrescoDisplayType.RES);
		listView.getZoomView().setOnClickListener(new PersonAvatarClickListener(this));

		// The zoom header height is 392dp converted to pixels for the screen density.
		listView.setZoomHeight(StringUtils.dip2px(PersonCenterActivity.this, 392.0F));
		View headview = getLayoutInflater().inflate(R.layout.layout_userinfo_head, null);
		// The header layout is inflated on its own, so injection runs again on it before it is
		// added to the header container and initHeader is called.
		ViewInjector.inject(this,headview);
		listView.getHeaderContainer().addView(headview);
		listView.initHeader();
		listView.setPresenter(presenter);
		listView.setScrollListener(this);
		listView.setRefreshListener(this);
		//params
		if (isSelf){
			refreshPublishList();
		}
		// With the ShouldShowFansList extra the fans tab opens first. Otherwise the works adapter
		// is shown and the creative tab is marked selected. fansPage is passed to
		// presenter.toggleLike in both branches.
		boolean shouldShowFansList = getIntent().getBooleanExtra("ShouldShowFansList", false);
		if (shouldShowFansList)
		{
			showFansList();
		}else{
			listView.setAdapter(worksAdapter);
			presenter.toggleLike(fansPage);
			creativeLayout.setSelected(true);
		}
		//加载用户信息参与数据 包含关注信息
		presenter.updateLikeState(isSelf, userId);
		//加载创作数据第一页
		presenter.addFavorite(worksPage);
		//加载关注数据
		presenter.toggleCollect(attentionPage);
	}

	//显示粉丝列表
	private void showFansList(){
		selectTab(R.id.ll_fans);
		currentTab=TARS;
		listView.setAdapter(fansAdapter);
		presenter.toggleLike(fansPage);
	}



	/**
	 * The whole switch is skipped when StringUtils.isFastClick reports a repeated tap. A tab
	 * switch fetches only when its cached list is empty. Otherwise checkLoadFinished works out the
	 * footer state again from the cached totalCount, because the list view's load-finished flag is
	 * shared by all tabs.
	 */
	@OnClick({R.id.iv_back,R.id.iv_share,R.id.btn_edit_infor,R.id.ll_attention,R.id.sdv_headimg,R.id.ll_creative,R.id.iv_right,R.id.ll_fans})
	public void onLoginClickListener(View v) {
		if(!StringUtils.isFastClick()) {
			Intent intent = null;
			switch (v.getId()) {
				case R.id.iv_back:
					finish();
					break;
				case R.id.sdv_headimg:
					// userInfo is null until onUserInfoLoaded runs, so a tap before then does
					// nothing. The single head image reaches BrowseImageActivity through
					// AppContext.browseImages, not through the intent.
					if (userInfo!=null){
						ArrayList<String> images=new ArrayList<>();
						images.add(userInfo.headImg);
						AppContext.getInstance().browseImages=images;
						Intent intent1=new Intent(this, BrowseImageActivity.class);
						intent1.putExtra("type","0");
						startActivity(intent1);
					}
					break;
				case R.id.iv_right:
					showSettingPopup();
					break;
				case R.id.ll_creative:
					selectTab(R.id.ll_creative);
					currentTab=TA;
					listView.setAdapter(worksAdapter);
					//加载创作数据
					if (worksList.size() == 0) {
						presenter.addFavorite(worksPage);
					} else {
						checkLoadFinished(worksPage.totalCount);
						worksAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.ll_attention:
					selectTab(R.id.ll_attention);
					currentTab=TACS;
					listView.setAdapter(attentionAdapter);
					//加载关注数据
					if (attentionList.size() == 0) {
						presenter.toggleCollect(attentionPage);
					} else {
						checkLoadFinished(attentionPage.totalCount);
						attentionAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.iv_share:
					if (userInfo != null) {
						String shareImg = userInfo.headImg;
						// A relative headImg gets AppConfig.IMAGE_URL_BASE in front, so "a.jpg"
						// becomes IMAGE_URL_BASE + "a.jpg"; full http or https URLs pass through
						// unchanged.
						if (!shareImg.startsWith("http://") && !shareImg.startsWith("https://")) {
							shareImg = AppConfig.IMAGE_URL_BASE + shareImg;
						}
						String shareUrl = AppConfig.USER_URL_BASE + userInfo.userId;
						UmengHelper.share(this, userInfo.nickName, shareUrl, shareImg, userInfo.introduction, null);
					}
					break;
				case R.id.btn_edit_infor:
					// On your own profile this opens the editor with request code 3000, and its
					// RESULT_OK reloads the profile in onActivityResult. On another profile the
					// button only follows: an already followed user is ignored here, and a
					// logged-out user is sent to login.
					if (isSelf) {
						intent = new Intent(this, EditUserInforActivity.class);
						startActivityForResult(intent, 3000);
					} else {
						if (!userInfo.followed) {
							if (!AppConfig.isLogin) {
								Intent intent1 = new Intent(this, LoginActivity.class);
								startActivity(intent1);
							} else {
								AppContext.getInstance().homemvpService.addUserFavorite(userInfo);
							}
						}
					}
					break;
				case R.id.ll_fans:
					selectTab(R.id.ll_fans);
					currentTab=TARS;
					listView.setAdapter(fansAdapter);
					//加载粉丝数据
					if (fansList.size() == 0) {
						presenter.toggleLike(fansPage);
					} else {
						checkLoadFinished(fansPage.totalCount);
						fansAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	//切换TAB
	private void selectTab(int id){
		creativeLayout.setSelected(false);
		fansLayout.setSelected(false);
		attentionLayout.setSelected(false);
		switch (id){
			case R.id.ll_creative:
				creativeLayout.setSelected(true);
				break;
			case R.id.ll_attention:
				attentionLayout.setSelected(true);
				break;
			case R.id.ll_fans:
				fansLayout.setSelected(true);
				break;
		}
	}

	@Override
	public void onLoadMore() {
		if (currentTab==TA){
			presenter.addFavorite(worksPage);
		}else if(currentTab==TARS){
			presenter.toggleLike(fansPage);
		}else if(currentTab==TACS){
			presenter.toggleCollect(attentionPage);
		}
	}

	@Override
	public void onRefresh() {
		if (currentTab==TA){
			worksList.removeAll(worksList);
			worksPage.offset=0;
			refreshPublishList();
			presenter.addFavorite(worksPage);
		}else if(currentTab==TARS){
			fansList.removeAll(fansList);
			fansPage.pageIndex=0;
			presenter.toggleLike(fansPage);
		}else if(currentTab==TACS){
			attentionList.removeAll(attentionList);
			attentionPage.pageIndex=0;
			presenter.toggleCollect(attentionPage);
		}
	}


	/**
	 * Request code that onActivityResult routes to photoPresenter.
	 */
	private static final int REQUEST_TAKE_PHOTO = 0x0A01;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 3000:
					presenter.updateLikeState(isSelf,userId);
					break;
				case 1200:
					presenter.onImageSelected(data);
					break;
				case REQUEST_TAKE_PHOTO:
					PhotoUploadPresenter.activeTabIndex = PhotoUploadPresenter.REQUEST_CAPTURE;
					photoPresenter.onImageSelected(data);
					break;
			}
		}
	}

	@Override
	public void onHeaderAlphaChanged(int alpha) {
		if (alpha>230){
			backImage.setImageResource(R.drawable.icon_arrows);
			rightImage.setImageResource(R.drawable.icon_more_nav);
			rightImage.setPadding(StringUtils.dip2px(this,13.0F),0,StringUtils.dip2px(this,13.0F),0);
		}else{
			backImage.setImageResource(R.drawable.icon_arrows_white);
			rightImage.setImageResource(R.drawable.icon_more_white_nav);
			int padding=StringUtils.dip2px(PersonCenterActivity.this,15.0F);
			rightImage.setPadding(padding,padding,padding,padding);
		}
		titleBarImage.getDrawable().setAlpha(alpha);
		titleText.setTextColor(Color.argb(alpha, 45, 65, 75));
	}

	@Override
	public void onUserInfoLoaded(UserInfo user) {
		//用户信息回调
		userInfo=user;
		//加载用户头像
		FrescoUtils.loadImage(headImage, user.headImg);
		//昵称
		nickname.setText(user.nickName);
		//显示右上角按钮
		rightImage.setVisibility(View.VISIBLE);
		//加载空间背景
		if (!StringUtils.isEmpty(user.spaceImage)) {
			FrescoUtils.loadImage(listView.getZoomView(), user.spaceImage);
		}
		//签名
		if (!StringUtils.isEmpty(user.introduction)){
			introduction.setVisibility(View.VISIBLE);
			introduction.setText(user.introduction);
		}else{
			introduction.setVisibility(View.GONE);
		}
		editInfoButton.setVisibility(View.VISIBLE);
		// Your own profile shows edit; another profile shows followed or follow from
		// user.followed.
		if (isSelf){
			editInfoButton.setText(R.string.edit_person_infor);
		}else{
			if (user.followed){
				editInfoButton.setText(R.string.had_attention);
			}else{
				editInfoButton.setText(R.string.attention);
			}
		}
		titleText.setText(user.nickName);
	}

	/**
	 * Marks loading finished when the current list holds its empty placeholder at position 0, or
	 * when its size equals size, the server total. The placeholder is a Works with isEmpty or a
	 * UserProfile with selected set. For example, 20 cached works with totalCount 20 finish, while
	 * 20 of 35 leave the flag as it is.
	 */
	private void checkLoadFinished(int size){
		switch (currentTab){
			case TA:
				if (worksList.size()>0&&worksList.get(0).isEmpty){
					listView.setLoadFinished(true);
				}else if (worksList.size()==size){
					listView.setLoadFinished(true);
				}
				break;
			case TARS:
				if (fansList.size()>0&&fansList.get(0).selected){
					listView.setLoadFinished(true);
				}else if (fansList.size()==size){
					listView.setLoadFinished(true);
				}
				break;
			case TACS:
				if (attentionList.size()>0&&attentionList.get(0).selected){
					listView.setLoadFinished(true);
				}else if (attentionList.size()==size){
					listView.setLoadFinished(true);
				}
				break;
		}
	}

	@Override
	public void onWorksLoaded(WorksPage result) {
		//作品列表回调
		if (result.offset>=worksPage.offset){
			worksPage.offset=worksPage.offset+worksPage.pageSize;
		}else{
			return;
		}
		//作品总数
		worksPage.totalCount=result.totalCount;
		creativeNum.setText(""+result.totalCount);
		//待上传数目
		long anum=new PublishDatabaseManager().getCount();
		if (result.works!=null&&result.works.size()>0){
			worksList.addAll(result.works);
			worksAdapter.notifyDataSetChanged();
			if(worksList.size()==anum+result.totalCount){
				listView.setLoadFinished(true);
			}else{
				listView.setLoadFinished(false);
			}
		}else{
			// An empty first page adds one isEmpty placeholder so that checkLoadFinished and the
			// adapter see a single row; an empty later page leaves the list alone.
			if (worksList.size() == 0) {
				Works works=new Works();
				works.isEmpty=true;
				worksList.add(works);
				worksAdapter.notifyDataSetChanged();
				listView.setLoadFinished(true);
			}
		}
	}

	boolean isSelf;

	UserInfo userInfo;

	PopupWindow settingsPopup;

	private PhotoPresenter photoPresenter;

	/**
	 * Becomes true after the first fans response. Until then onFansLoaded leaves the shared
	 * load-finished flag alone, since that first response can arrive while another tab is shown;
	 * attentionLoaded plays the same role for followed users.
	 */
	private boolean fansLoaded=false;

	private boolean attentionLoaded=false;

	/**
	 * Tab ids for currentTab: TA goes with the works adapter, TARS with the fans adapter and TACS
	 * with the followed-users adapter.
	 */
	private static final int TA=1;

	private static final int TARS=2;

	private static final int TACS=3;

	@Override
	public void onFansLoaded(PagedResult pagedResult) {
		//粉丝列表回调
		if (pagedResult.pageIndex>=fansPage.pageIndex){
			fansPage.pageIndex=fansPage.pageIndex+fansPage.pageSize;
		}else{
			return;
		}
		fansPage.totalCount=pagedResult.totalCount;
		fansNum.setText(""+ pagedResult.totalCount);
		// The cast is unchecked, so pagedResult.data must hold UserProfile items.
		ArrayList<UserProfile> users= (ArrayList) pagedResult.data;
		if (users!=null && users.size()>0){
			fansList.addAll(users);
			fansAdapter.notifyDataSetChanged();
			if (fansLoaded){
				if (fansList.size() == pagedResult.totalCount){
					listView.setLoadFinished(true);
				}else{
					listView.setLoadFinished(false);
				}
			}
		}else{
			if(fansList.size()==0){
				UserProfile attention=new UserProfile();
				attention.selected=true;
				fansList.add(attention);
				fansAdapter.notifyDataSetChanged();
				if (fansLoaded) {
					listView.setLoadFinished(true);
				}
			}
		}
		fansLoaded=true;
	}

	@Override
	public void onAttentionLoaded(PagedResult pagedResult) {
		//关注列表回调
		if (pagedResult.pageIndex>=attentionPage.pageIndex){
			attentionPage.pageIndex=attentionPage.pageIndex+attentionPage.pageSize;
		}else{
			return;
		}
		attentionPage.totalCount=pagedResult.totalCount;
		attentionNum.setText(""+pagedResult.totalCount);
		ArrayList<UserProfile> users = (ArrayList) pagedResult.data;
		if (users!=null && users.size()>0){
			attentionList.addAll(users);
			attentionAdapter.notifyDataSetChanged();
			if (attentionLoaded){
				if (attentionList.size() == pagedResult.totalCount){
					listView.setLoadFinished(true);
				}else{
					listView.setLoadFinished(false);
				}
			}
		}else{
			if(attentionList.size()==0){
				UserProfile attention=new UserProfile();
				attention.selected=true;
				attentionList.add(attention);
				attentionAdapter.notifyDataSetChanged();
				if (attentionLoaded) {
					listView.setLoadFinished(true);
				}
			}
		}
		attentionLoaded=true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All three objects unregistered here are created in initView, so initView must have run.
		eventHandler.unregister();
		presenter.unregister();
		photoPresenter.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void refreshUserInfo() {
		presenter.updateLikeState(isSelf, userId);
	}

	@Override
	public void onUserUnfollowed(UserInfo user) {
		UserProfile u=null,us=null;
		//取消用户关注
		if (isSelf){
			if (user.userId==userInfo.userId){
				user.followed=false;
			}
			for(UserProfile m:attentionList){
				if (m.favoriteId==user.favoriteId){
					us=m;
				}
			}
			if (us!=null){
				attentionList.remove(us);
				attentionAdapter.notifyDataSetChanged();
				// Counters are parsed back from their TextView text, so they must hold plain
				// integers, as the load callbacks write them.
				int num=Integer.valueOf(attentionNum.getText().toString());
				attentionNum.setText((num-1)+"");
			}
			//更新粉丝的关注状态
			for(UserProfile m:fansList){
				if (m.favoriteId==user.favoriteId){
					u=m;
					m.followed=false;
				}
			}
			if (u!=null){
				fansAdapter.notifyDataSetChanged();
			}
			if (u!=null||us!=null){
				Toast.makeText(this,"您已经取消了对"+user.nickName+"的关注",Toast.LENGTH_LONG).show();
			}
		}else{
			//取消用户关注回调
			if (user.favoriteId==userInfo.favoriteId){
				userInfo.favoriteId=0;
				userInfo.followed=false;
				editInfoButton.setText(R.string.attention);
			}
			//从粉丝中移除
			for(UserProfile m:fansList){
				if (m.favoriteId==user.favoriteId){
					u=m;
				}
			}
			if(u!=null) {
				Toast.makeText(this,"您已经取消了对"+user.nickName+"的关注",Toast.LENGTH_LONG).show();
				fansList.remove(u);
				fansAdapter.notifyDataSetChanged();
				int num=Integer.valueOf(fansNum.getText().toString());
				fansNum.setText((num-1)+"");
			}
		}
		// Authors of cached works are updated as well, keeping follow state in step on the works
		// tab.
		for (int w = 0,len = worksList.size(); w <len; w++) {
			if (worksList.get(w).user!=null && worksList.get(w).user.favoriteId==user.favoriteId) {
				worksList.get(w).user.followed=false;
			}
		}
		worksAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUserFollowed(UserInfo user) {
		UserProfile u=null;
		//ta的关注回调
		if (isSelf){
			//当前用户
			if (user.userId==userId){
				userInfo.favoriteId=user.favoriteId;
				userInfo.followed=true;
			}
			//添加关注
			if (user.userId==userId){
				u=new UserProfile(user);
				fansList.add(u);
				fansAdapter.notifyDataSetChanged();
				int num=Integer.valueOf(fansNum.getText().toString());
				fansNum.setText((num+1)+"");
			}else{
				//刷新粉丝状态
				for(UserProfile m:fansList){
					if (m.userId==user.userId){
						m.favoriteId=user.favoriteId;
						m.followed=true;
					}
				}
				fansAdapter.notifyDataSetChanged();
			}
			//自己关注增加
			u=new UserProfile(user);
			u.followed=true;
			attentionList.add(u);
			attentionAdapter.notifyDataSetChanged();
			int num=Integer.valueOf(attentionNum.getText().toString());
			attentionNum.setText((num+1)+"");
		}else{

			//关注回调 更新关注按钮状态
			if (user.userId==userId){
				userInfo.favoriteId=user.favoriteId;
				userInfo.followed=true;
				editInfoButton.setText(R.string.had_attention);
			}
			//刷新粉丝状态
			if (user.userId==userId){
				fansList.removeAll(fansList);
				fansPage.pageIndex=0;
				presenter.toggleLike(fansPage);
			}else{
				for(UserProfile m:fansList){
					if (m.userId==user.userId){
						m.followed=true;
						m.favoriteId=user.favoriteId;
					}
				}
				fansAdapter.notifyDataSetChanged();
			}
			//他的关注 选中对应的
			for(UserProfile m:attentionList){
				if (m.userId==user.userId){
					m.followed=true;
					m.favoriteId=user.favoriteId;
				}
			}
			attentionAdapter.notifyDataSetChanged();
		}
		for (int w = 0,len = worksList.size(); w <len; w++) {
			if (worksList.get(w).user!=null && worksList.get(w).user.userId==user.userId) {
				worksList.get(w).user.followed=true;
			}
		}
		worksAdapter.notifyDataSetChanged();
	}

	private void showSettingPopup(){
		// Builds a new full-screen focusable popup on every call and stores it in settingsPopup.
		// It reads userInfo.followed, so userInfo must be loaded first. The collect entry is
		// hidden, and cancel-attention shows only for a followed user.
		View v = LayoutInflater.from(this).inflate(R.layout.layout_homepage_setting, null);
		settingsPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		settingsPopup.setContentView(v);
		RelativeLayout layout_setting=(RelativeLayout)v.findViewById(R.id.layout_setting);
		TextView tv_setting_collect=(TextView)v.findViewById(R.id.tv_setting_collect);
		TextView tv_setting_reproduction=(TextView)v.findViewById(R.id.tv_setting_reproduction);
		TextView tv_setting_accuse=(TextView)v.findViewById(R.id.tv_setting_accuse);
		TextView tv_cancel_attention=(TextView)v.findViewById(R.id.tv_cancel_attention);
		TextView tv_setting_cancel=(TextView)v.findViewById(R.id.tv_setting_cancel);
		if (isSelf){
			tv_setting_accuse.setVisibility(View.GONE);
		}else{
			tv_setting_accuse.setVisibility(View.GONE);
		}
		if (userInfo.followed){
			tv_cancel_attention.setVisibility(View.VISIBLE);
		}else{
			tv_cancel_attention.setVisibility(View.GONE);
		}
		tv_setting_collect.setVisibility(View.GONE);
		tv_setting_collect.setOnClickListener(new FollowConfirmListener(this));
		tv_setting_reproduction.setOnClickListener(new CopyUserIdListener(this));
		tv_cancel_attention.setOnClickListener(new UnfollowConfirmListener(this));
		tv_setting_accuse.setOnClickListener(new LoginRequiredListener(this));
		tv_setting_cancel.setOnClickListener(new DialogCancelListener(this));
		layout_setting.setOnClickListener(new DialogDismissListener(this));
		settingsPopup.setAnimationStyle(R.style.PopupAnimation);
		settingsPopup.setBackgroundDrawable(new BitmapDrawable());
		settingsPopup.showAtLocation(headImage, 4,0,0);
	}

	@Override
	public void onWorksDeleted(Works works) {
		worksList.remove(works);
		worksAdapter.notifyDataSetChanged();
		int num=Integer.valueOf(creativeNum.getText().toString());
		creativeNum.setText((num-1)+"");
	}

	@Override
	public void onCommentAdded(final Comment comment){
		if (worksList!=null && worksList.size()>0){
			for (int i=0,len=worksList.size();i<len;i++){
				if(worksList.get(i).worksId== comment.extId && comment.extType.equals(worksList.get(i).worksType)){
					//最多保留三条评论
					if (worksList.get(i).comments.size() >= 3) {
						worksList.get(i).comments.remove(2);
					}
					worksList.get(i).comments.add(0, comment);
					worksList.get(i).commentCount = worksList.get(i).commentCount + 1;
					worksAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onWorksLiked(FilterOption where) {
		if (worksList!=null && worksList.size()>0){
			for (int i=0,len=worksList.size();i<len;i++){
				if(worksList.get(i).worksId==where.type && where.name.equals(worksList.get(i).worksType)){
					worksList.get(i).liked=true;
					worksList.get(i).likeCount=worksList.get(i).likeCount+1;
					worksAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onWorksFavorited(Works works) {
		if (worksList!=null && worksList.size()>0){
			for (int i=0,len=worksList.size();i<len;i++){
				if(worksList.get(i).worksId==works.worksId && works.worksType.equals(worksList.get(i).worksType)){
					if (works.favoriteId!=0){
						worksList.get(i).favoriteId=works.favoriteId;
						worksList.get(i).favorited=true;
						worksAdapter.notifyDataSetChanged();
						Toast.makeText(this,"收藏成功",Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onWorksUnfavorited(Works works) {
		if (worksList!=null && worksList.size()>0){
			for (int i=0,len=worksList.size();i<len;i++){
				if(worksList.get(i).worksId==works.worksId && works.worksType.equals(worksList.get(i).worksType)){
					worksList.get(i).favoriteId=0;
					worksList.get(i).favorited=false;
					worksAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void showError(int type) {
		showToast(type);
	}

	@Override
	public void showMessage(String message) {
		Toast.makeText(this,message,Toast.LENGTH_LONG).show();
	}

	@Override
	public void refreshPublishList() {
		hideProgress();
		//加载发布列表数据
		if (isSelf) {
			if (worksList != null && worksList.size() > 0) {
				for(int i=0;i<worksList.size();i++){
					if (worksList.get(i).type==Works.WORKS_PUSH_FAIL){
						worksList.remove(i);
						i--;
					}
				}
			}
			if (new PublishDatabaseManager().getCount()>0){
				for(PublishItem item:new PublishDatabaseManager().getAllItems()){
					Works work= new Works();
					work.worksId= item.publishId;
					work.type=Works.WORKS_PUSH_FAIL;
					work.publishItem=item;
					if (worksList!=null && worksList.size()>0){
						worksList.add(1,work);
					}else{
						worksList.add(work);
					}
					worksAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onWorksPublished(Works work) {
		hideProgress();
		worksList.removeAll(worksList);
		worksPage.offset=0;
		refreshPublishList();
		worksList.add(work);
		presenter.addFavorite(worksPage);
	}

	@Override
	public void onTabChanged(int type) {
		switch (type){
			default:
				break;
		}
	}

	@Override
	public void showTitle(String path) {
		FrescoUtils.loadImage(headImage, path);
	}

	@Override
	public void onWorksShared(Works work) {
		if (worksList!=null && worksList.size()>0){
			for (int i=0,len=worksList.size();i<len;i++){
				if(worksList.get(i).worksId==work.worksId && work.worksType.equals(worksList.get(i).worksType)){
					worksList.get(i).shareCount=worksList.get(i).shareCount+1;
					worksAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
