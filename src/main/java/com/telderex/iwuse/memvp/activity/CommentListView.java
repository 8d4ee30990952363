/*
 * Screen callbacks: append a batch of loaded comments, or act on one returned comment entity.
 */
package com.telderex.iwuse.memvp.activity;

import com.telderex.iwuse.memvp.model.CommentEntity;

import java.util.ArrayList;

public interface CommentListView {

    public void showComments(ArrayList<CommentEntity> comments);

    public void shareComment(CommentEntity commentEntity);
}
