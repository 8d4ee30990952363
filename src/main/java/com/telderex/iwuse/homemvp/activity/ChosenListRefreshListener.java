/*
 * Pull-to-refresh handler for the chosen list that only stops the refresh indicator and requests
 * no data.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class ChosenListRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener
{

	final ChosenListAcitvity	activity;

	ChosenListRefreshListener(ChosenListAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.refreshLayout.setRefreshing(false);
	}

}
