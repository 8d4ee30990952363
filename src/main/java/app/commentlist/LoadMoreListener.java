/*
 * Load-more handler that advances the fragment's shared query by one page and requests it;
 * onCommentsLoaded appends the result.
 */
package app.commentlist;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class LoadMoreListener extends SuperSwipeRefreshLayout.OnLoadMoreListener {

    final CommentListFragment fragment;

    LoadMoreListener(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    @Override
    public void onLoadMore() {
        // pageIndex works as an offset: with a pageSize of 10 it goes 0, 10, 20.
        fragment.query.pageIndex += fragment.query.pageSize;
        AppContext.getInstance().meRemoteService.loadEvaluatedList(fragment.query, fragment.commentIndex);
    }
}
