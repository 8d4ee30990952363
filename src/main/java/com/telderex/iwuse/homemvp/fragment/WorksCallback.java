/*
 * Callback set for works lists. It reports loading progress (start, loaded page, end, retry) and
 * forwards user actions on works, comments, filters and text, plus a toast request given by string
 * resource id.
 */
package com.telderex.iwuse.homemvp.fragment;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

/**
 * desc：作品回调函数
 */
public interface WorksCallback {
    void onLoadStart();
    void onWorksPageLoaded(WorksPage worksPage);
    void onLoadEnd();
    void onRetry();
    void onFilterSelected(FilterOption filterOption);
    void onCommentRemoved(Comment comment);
    void onWorksOpened(Works works);
    void onWorksRemoved(Works works);
    void onCommentAction(Comment comment);
    void showToast(int resId);
    void onTextAction(String content);
    void onWorksFavorited(Works works);
    void onWorksLiked(Works works);
    void onWorksShared(Works works);
    void onWorksAction(Works works);
}
