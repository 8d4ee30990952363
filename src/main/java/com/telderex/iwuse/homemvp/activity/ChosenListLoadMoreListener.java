package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class ChosenListLoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener
{

	final ChosenListAcitvity	activity;

	ChosenListLoadMoreListener(ChosenListAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadMore()
	{
		activity.refreshLayout.setLoadingMore(true);
		// firstLoad is cleared before the request. With no feature nothing is requested and
		// loading-more is switched off again.
		activity.firstLoad = false;

		if (activity.chosenData.author != null)
		{
			AppContext.getInstance().homemvpService.fetchChosenList(activity.chosenData.author.count);
		}
		else
		{
			activity.refreshLayout.setLoadingMore(false);
		}
	}

}
