/*
 * Shows recommended users, fetched by RecommendPresenterImpl, in a vertical RecyclerView through
 * TalentAdapter. The presenter delivers results through showUsers, which replaces the contents of
 * the shared talents list. UserInfoEventHandler reports follows through onUserFollowed, which
 * marks the matching entries. Both presenters are released in onDestroy. Back and the finish
 * button both simply close the screen.
 */
package com.telderex.iwuse.loginmvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.homemvp.fragment.UserFollowListener;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.user.model.UserInfo;
import inject.ViewInjector;
import login.thirdparty.RecommendPresenter;
import login.thirdparty.RecommendPresenterImpl;
import presenter.UserInfoActions;
import presenter.UserInfoEventHandler;
import recommend.TalentAdapter;

import java.util.ArrayList;

/**
 * 推荐达人页面
 */
public class RecommendTalentActivity extends BaseActivity implements UserFollowListener, UserListView {

	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	@ViewInject(value = R.id.btn_right)
	private Button rightButton;
	@ViewInject(value = R.id.rv_recommend_list)
	private RecyclerView recyclerView;
	/**
	 * Passed to TalentAdapter by reference, so it is changed in place and never reassigned, and
	 * each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<UserProfile> talents;
	private TalentAdapter adapter;
	private RecommendPresenter presenter;
	private UserInfoActions talentPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_follow);
		ViewInjector.inject(this);
		initViews();
	}

	private void initViews() {
		// Given this activity as its UserFollowListener, and detached in onDestroy.
		talentPresenter = new UserInfoEventHandler(this);
		presenter = new RecommendPresenterImpl(this);
		titleView.setText(R.string.recommend_talent);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.finish);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		talents = new ArrayList<UserProfile>();
		adapter = new TalentAdapter(this, talents);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		presenter.queryRecommendUsers();
	}

	@OnClick(value = { R.id.iv_back, R.id.btn_right })
	public void handeClickListener(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_right:
			finish();
			break;
		}
	}

	@Override
	public void showUsers(ArrayList<UserProfile> lists) {
		// Removing the list from itself empties it, so each call shows only the latest results. An
		// empty input clears the screen.
		talents.removeAll(talents);
		talents.addAll(lists);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.release();
		talentPresenter.detach();
	}

	@Override
	public void onUserFollowed(UserInfo user) {
		for (UserProfile userInfo : talents) {
			// Every entry with the same userId is marked followed, including duplicates, and then
			// the whole list is redrawn.
			if (userInfo.userId == user.userId) {
				userInfo.followed = true;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Unfollow events change nothing on this screen.
	 */
	@Override
	public void onUserUnfollowed(UserInfo user) {
	}

	@Override
	public void onReady() {
	}
}
