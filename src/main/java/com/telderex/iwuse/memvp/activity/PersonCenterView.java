package com.telderex.iwuse.memvp.activity;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.memvp.model.PagedResult;
import com.telderex.iwuse.user.model.UserInfo;

/**
 * Display callbacks for the person center screen: user info, counts, works and paged items. Works
 * change one at a time through add, update and remove.
 */
public interface PersonCenterView {

    public void showHomeCard(WorksPage worksPage);

    public void showHomeBanner(FilterOption model);

    public void showError(int type);

    public void showEmptyView();

    public void showProgress();

    public void hideProgress();

    public void showToast(String content);

    public void showUserInfo(UserInfo userInfo);

    public void showWorkCount(int workCount);

    public void addWork(Works homeModel);

    public void updateWork(Works homeModel);

    public void removeWork(Works homeModel);

    public void showWorkShare(Works homeModel);

    public void collectWork(Works homeModel);

    public void showLikeCount(int likeCount);

    public void addComment(Comment comment);

    public void showPersonItem(PagedResult result);

    public void removePersonItem(PagedResult result);

    public void refreshList();
}
