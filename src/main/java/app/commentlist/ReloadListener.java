/*
 * Pull-to-refresh handler that resets the fragment's shared query and list, restores the cursor
 * and hint for its tab, and reloads from offset zero.
 */
package app.commentlist;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class ReloadListener extends SuperSwipeRefreshLayout.OnRefreshListener {

    final CommentListFragment fragment;

    ReloadListener(CommentListFragment commentListFragment) {
        fragment = commentListFragment;
    }

    @Override
    public void onRefresh() {
        fragment.query.pageIndex = 0;
        // The list must be emptied first because onCommentsLoaded appends; otherwise old rows
        // would repeat and the totalCount check would not match.
        fragment.comments.removeAll(fragment.comments);
        if (fragment.commentIndex == 0) {
            fragment.query.cursor = "EVALUATED";
            fragment.hintView.setVisibility(View.GONE);
        } else {
            fragment.query.cursor = "UNEVALUATED";
            fragment.hintView.setVisibility(View.VISIBLE);
        }

        AppContext.getInstance().meRemoteService.loadEvaluatedList(fragment.query,fragment.commentIndex);
    }
}
