package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;

/**
 * The showComments overloads take a page, a single comment, or a filter option.
 */
public interface CommentListView {
    void showComments(CommentPage commentPage);

    void showComments(Comment comment);

    void showComments(FilterOption filterOption);

    void showReply(Comment comment);

    void hideLoading();
}
