/*
 * Callback contract for chosen-list events: a comment page, a single comment and its deletion, a
 * filter option and its collecting, a works and its sharing and collecting, plus a refresh
 * request.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;

public interface ChosenListEventListener
{
	
	void onCommentListAction(CommentPage model);
	
	void onCommentAction(Comment model);
	
	void onCommentDelete(Comment model);
    
    void onModelAction(FilterOption model);
    
    void onModelCollect(FilterOption model);
	
	void onWorksAction(Works model);
    
    void onWorksShare(Works model);
    
    void onWorksCollect(Works model);
    
    void onRefresh();

}
