/*
 * Progress, message and error callbacks match those in LoadingView. Each on-prefixed callback
 * hands over the model that a load or action produced, such as a WorksPage, a single Works, a
 * Comment, a FilterOption or a PagedResult for fans and follows. onTabChanged receives only a
 * count, and refreshUserInfo and refreshPublishList carry no data.
 */
package com.telderex.iwuse.memvp.activity;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.user.model.UserInfo;

/**
 * Display callbacks for the person center screen: user info, works, fans and follows, and the
 * results of actions on single works.
 */
public interface PersonCenterView {

    public void onWorksLoaded(WorksPage worksPage);

    public void onWorksLiked(FilterOption model);

    public void showError(int type);

    public void refreshUserInfo();

    public void showProgress();

    public void hideProgress();

    public void showMessage(String content);

    public void onUserInfoLoaded(UserInfo userInfo);

    public void onWorksDeleted(Works homeModel);

    public void onWorksUnfavorited(Works homeModel);

    public void onWorksFavorited(Works homeModel);

    public void onWorksPublished(Works homeModel);

    public void onWorksShared(Works homeModel);

    public void onTabChanged(int likeCount);

    public void onCommentAdded(Comment comment);

    public void onFansLoaded(PagedResult result);

    public void onAttentionLoaded(PagedResult result);

    public void refreshPublishList();
}
