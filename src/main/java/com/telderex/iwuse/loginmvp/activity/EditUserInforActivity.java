/*
 * Edits the current user's avatar, nickname, introduction and tags, starting from
 * AppContext.getInstance().currentUser. EditUserInfoPresenterImpl loads the tags into tagList
 * through showTags and performs both kinds of save, then calls closeView. Depending on
 * fromRecommend, closeView either opens RecommendTalentActivity or returns RESULT_OK. Avatar
 * changes go through HeadPhototActivity and are handed to PhotoUploadPresenter in
 * onActivityResult, and showTitle loads the resulting URL into the avatar view. The
 * "ShouldShowRecommendTalent" extra switches the header between a back arrow and a skip button.
 */
package com.telderex.iwuse.loginmvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.memvp.activity.LoadingView;
import com.telderex.iwuse.publishmvp.model.TagItem;
import com.telderex.iwuse.user.HeadPhototActivity;
import com.telderex.iwuse.user.model.UserInfo;
import inject.ViewInjector;
import login.thirdparty.EditUserInfoPresenterImpl;
import app.presenter.PhotoUploadPresenter;
import recommend.TagAdapter;

import java.util.ArrayList;

/**
 * 编辑个人信息
 */
public class EditUserInforActivity extends BaseActivity implements TagListView, LoadingView {

	/**
	 * Request code that ties the HeadPhototActivity launch to its result in onActivityResult.
	 */
	private static final int REQUEST_HEAD_PHOTO = 0xA01;
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	@ViewInject(value = R.id.iv_back)
	private ImageView backView;
	@ViewInject(value = R.id.btn_left)
	private Button leftButton;
	@ViewInject(value = R.id.sdv_headimg)
	private SimpleDraweeView headImageView;// 头像
	@ViewInject(value = R.id.et_nickname)
	private CustomEditText nicknameInput;// 昵称
	@ViewInject(value = R.id.btn_right)
	private Button rightButton;
	@ViewInject(value = R.id.et_introduction)
	private CustomEditText introductionInput;// 自我介绍
	@ViewInject(value = R.id.gv_tag)
	private NoScrollGridView tagGridView;// 标签列表
	private TagAdapter tagAdapter;

	private EditUserInfoPresenterImpl presenter;
	/**
	 * Pool that randomSignature draws from. initViews fills it with ten string resources and
	 * twenty literals, thirty entries in all.
	 */
	private ArrayList<String> signatures;
	private PhotoUploadPresenter photoPicker;
	/**
	 * Shared with TagAdapter by reference, so showTags only appends and notifies. The same list,
	 * with its isSelect flags, is passed to both save calls.
	 */
	private ArrayList<TagItem> tagList = new ArrayList<TagItem>();
	/**
	 * Set from the intent. The skip button clears it before saving, so closeView then returns a
	 * result instead of opening RecommendTalentActivity.
	 */
	private boolean fromRecommend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_infor);
		ViewInjector.inject(this);
		initViews();
	}

	private void initViews() {
		fromRecommend = getIntent().getBooleanExtra("ShouldShowRecommendTalent", false);
		presenter = new EditUserInfoPresenterImpl(this);
		// The same REQUEST_PICK is written to PhotoUploadPresenter.activeTabIndex before a picked
		// image is passed on.
		photoPicker = new PhotoUploadPresenter(this, PhotoUploadPresenter.REQUEST_PICK);
		if (fromRecommend) {
			backView.setVisibility(View.GONE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(R.string.skip);
		} else {
			backView.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
		}
		signatures = new ArrayList<String>();
		signatures.add(getString(R.string.sign_one));
		signatures.add(getString(R.string.sign_two));
		signatures.add(getString(R.string.sign_three));
		signatures.add(getString(R.string.sign_four));
		signatures.add(getString(R.string.sign_five));
		signatures.add(getString(R.string.sign_six));
		signatures.add(getString(R.string.sign_seven));
		signatures.add(getString(R.string.sign_eight));
		signatures.add(getString(R.string.sign_nine));
		signatures.add(getString(R.string.sign_ten));
		signatures.add("我有书，也有故事，你来吗？");
		signatures.add("屌丝视觉设计师一枚");
		signatures.add("别说你不想过这种生活");
		signatures.add("站在阳光下，享受我单薄的青春");
		signatures.add("伊园的梦想没有停");
		signatures.add("追风的少年");
		signatures.add("不抱期待，人反而充满自由");
		signatures.add("让生活慢下来吧，你会发现很多风景差点就错过了");
		signatures.add("与你分享时光");
		signatures.add("童话里都不是骗人的，只是童话不属于你。");
		signatures.add("活在自己的世界里，也没什么不好。");
		signatures.add("我的世界太过安静， 静得可以听见自己心跳的声音。");
		signatures.add("岁月留下的痕迹依然很美。");
		signatures.add("每座城市，都有冷暖");
		signatures.add("晚上不想睡，早上不想起");
		signatures.add("我在光影间跳跃");
		signatures.add("别站在你的角度看我，你看不懂。");
		signatures.add("生活，多一点美好。");
		signatures.add("想换画风又觉得这样简单点好看");
		signatures.add("最幸福的事莫过于被鲜花围绕");
		titleView.setText(R.string.edit_person_infor);
		tagAdapter = new TagAdapter(this, tagList);
		tagGridView.setAdapter(tagAdapter);
		// currentUser is used without a null check, so this screen expects a logged-in user.
		UserInfo user = AppContext.getInstance().currentUser;
		String headImg = user.headImg;
		// The avatar is loaded only when a URL is present; otherwise the view keeps its layout
		// default.
		if (!StringUtils.isEmpty(headImg)) {
			FrescoUtils.loadThumbnail(headImageView, headImg, 3);
		}
		nicknameInput.setText(user.nickName);
		introductionInput.setText(user.introduction);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.save);
		// Tags arrive later through showTags, and the grid stays empty until then.
		presenter.loadAccountTags();
	}

	@OnClick(value = { R.id.iv_back, R.id.fl_headimg, R.id.tv_change_introduction, R.id.btn_left, R.id.btn_right })
	public void handeClickListener(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.fl_headimg:
			Intent intent = new Intent(this, HeadPhototActivity.class);
			// The chosen photo comes back with REQUEST_HEAD_PHOTO.
			intent.putExtra("changeType", "0");
			startActivityForResult(intent, REQUEST_HEAD_PHOTO);
			break;
		case R.id.tv_change_introduction:
			introductionInput.setText(randomSignature());
			break;
		case R.id.btn_left:
			// Progress is hidden again in closeView. Only this skip path shows progress; the save
			// button does not.
			showProgress();
			fromRecommend = false;
			// Every tag whose levelName equals the user's current tag name is marked selected
			// before saving, and nothing is marked when that name is null. currentUser.tag itself
			// is read without a check.
			String levelName = AppContext.getInstance().currentUser.tag.name;
			if (levelName != null) {
				for (TagItem item : tagList) {
					if (levelName.equals(item.levelName)) {
						item.isSelect = true;
					}
				}
			}
			presenter.saveWithRandomTag(tagList);
			break;
		case R.id.btn_right:
			String nickName = nicknameInput.getText().toString().trim();
			// The avatar sent is whatever currentUser.headImg holds at this moment; it is not read
			// from the image view.
			String headImg = AppContext.getInstance().currentUser.headImg;
			String introduction = introductionInput.getText().toString().trim();
			presenter.saveProfile(nickName, headImg, introduction,tagList);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for REQUEST_HEAD_PHOTO is forwarded; cancelled and other results are
		// ignored.
		if (resultCode == RESULT_OK && requestCode == REQUEST_HEAD_PHOTO) {
			PhotoUploadPresenter.activeTabIndex = PhotoUploadPresenter.REQUEST_PICK;
			photoPicker.onImageSelected(data);
		}
	}

	private String randomSignature() {
		// Math.random() is in [0,1), so the index is 0 to size - 1. For example, 0.95 * 30 = 28.5 gives 28.
		int index = (int) (Math.random() * signatures.size());
		return signatures.get(index);
	}

	@Override
	public void showTags(ArrayList<TagItem> items) {
		// Appends rather than replaces, so a second call would add the tags again.
		tagList.addAll(items);
		tagAdapter.notifyDataSetChanged();
	}

	@Override
	public void closeView() {
		hideProgress();
		// When true, opens RecommendTalentActivity and finishes. Otherwise returns RESULT_OK to
		// the caller and finishes.
		if (fromRecommend) {
			startActivity(new Intent(this, RecommendTalentActivity.class));
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}


	@Override
	public void showError(int resId) {
		showToast(resId);
	}

	@Override
	public void showTitle(String url) {
		FrescoUtils.loadThumbnail(headImageView, url, 3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.release();
		// Releases both helpers created in initViews.
		photoPicker.unregister();
	}

	@Override
	public void onReady() {
	}
}
