/*
 * Callback contract for works-list events: acting on, sharing, collecting and deleting a works;
 * acting on or deleting a comment; choosing a filter option; and receiving a loaded works page.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

public interface WorksEventListener
{
	
    void onWorksAction(Works model);
    
    void onCommentAction(Comment model);
    
    void onModelAction(FilterOption model);
    
    void onWorksPageLoaded(WorksPage model);
    
    void onWorksShare(Works model);
    
    void onWorksCollect(Works model);
    
    void onCommentDelete(Comment model);
    
    void onWorksDelete(Works model);

}
