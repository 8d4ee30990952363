package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;

/**
 * The all-comments screen as its presenter sees it: a page of comments, a comment added, liked or
 * removed, the input reset after a send, an empty list and a reload.
 */
public interface CommentListView {
    void showCommentPage(CommentPage commentPage);

    void onCommentAdded(Comment comment);

    void onCommentLiked(FilterOption filterOption);

    void onCommentRemoved(Comment comment);

    void resetCommentInput();

    void onDataEmpty();

    void onRefresh();
}
