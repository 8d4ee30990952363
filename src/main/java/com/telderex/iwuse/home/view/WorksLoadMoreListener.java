package com.telderex.iwuse.home.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.home.model.Creative;

/**
 * Loads more of the designer's works when the last row shows. The works tab replaces its list on
 * every reply, so "more" asks again from the start with a page one page larger; it only asks when
 * the last reply filled its page.
 */
class WorksLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final DesignerWorksFragment fragment;

    WorksLoadMoreListener(DesignerWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        int works = 0;
        for (Creative creative : fragment.creatives) {
            if (creative.creativeListViewType == 1) {
                works++;
            }
        }
        if (works >= fragment.creativePage.pageSize) {
            fragment.creativePage.pageIndex = 0;
            fragment.creativePage.pageSize += 10;
            AppContext.getInstance().designerService.loadDesignerCreatives(fragment.creativePage);
        }
    }
}
