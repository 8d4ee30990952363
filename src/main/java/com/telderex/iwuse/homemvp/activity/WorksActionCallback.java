/*
 * Callback pair, called once a works has loaded and once its page of related works has loaded.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

public interface WorksActionCallback
{
	
	void onWorksLoaded(Works works);
	
	void onRelatedWorksLoaded(WorksPage model);

}
