/*
 * Drives the home feed: a paged list of works mixed with pending-publish items from
 * PublishDatabaseManager, updated in place by callbacks for comments, likes, favorites, follows,
 * shares and removals. setupList requests 10 works and binds the adapter to the works list.
 * onWorksPageLoaded replaces or extends that list, and a first page goes through onLoadStart to
 * re-insert the pending items. Callbacks find entries by worksId with worksType, or by userId,
 * edit them and notify the adapter, while onWorksOpened turns a work into share text, link and
 * image for UmengHelper.
 */
package com.telderex.iwuse.homemvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.activity.LoginRefreshView;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.model.UserInfo;

import app.advert.event.MessageEvent;
import de.greenrobot.event.EventBus;

import adapter.HomeFeedAdapter;

import presenter.UserInfoActions;
import presenter.CleanupActions;
import presenter.PublishActions;
import presenter.PublishEventHandler;
import presenter.LoginRefreshHandler;
import presenter.UserInfoEventHandler;

import soltalin.PublishDatabaseManager;

import java.util.ArrayList;

/**
 * 主页
 */
public class HomePageFragment extends BaseFragment implements LoginRefreshView,
        UserFollowListener, WorksCallback {
    private RecyclerView recyclerView;
    SuperSwipeRefreshLayout refreshLayout;

    private PublishActions publishActions;
    private UserInfoActions userInfoHandler;
    private CleanupActions loginRefreshHandler;

    /**
     * Backing list shared by reference with HomeFeedAdapter; every change below edits it in place
     * and then notifies the adapter.
     */
    private ArrayList<Works> works = new ArrayList<Works>();
    /**
     * Reused for every home-page fetch; the refresh paths reset its offset to 0, and a first page
     * stores the server's totalCount in it.
     */
    WorksPage pageRequest = new WorksPage();
    /**
     * Chooses between replacing the list (true) and appending a page (false) in onWorksPageLoaded.
     */
    boolean firstPage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, null, false);
        LogUtils.log(TAG, "init onCreateView ");
        publishActions = new PublishEventHandler(this);
        userInfoHandler = new UserInfoEventHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view
                .findViewById(R.id.refresh_layout);

        setupList();
        return view;
    }

    @Override
    public void refresh() {
        // Shows the spinner at once; onWorksPageLoaded turns it off when the first page arrives.
        refreshLayout.setRefreshing(true);
        firstPage = true;
        pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchHomePageList(pageRequest);
    }

    @Override
    public void onWorksPageLoaded(WorksPage page) {
        // The event (code 1048578 closes the advert screen) is posted before the list is touched, so subscribers hear of every
        // loaded page.
        EventBus.getDefault().post(new MessageEvent(1048578));
        dismissLoading();
        // On a first page the old list, pending items included, is cleared and totalCount is
        // recorded; later pages only stop the load-more spinner.
        if (firstPage) {
            works.clear();
            refreshLayout.setRefreshing(false);
            pageRequest.totalCount = page.totalCount;
        } else {
            refreshLayout.setLoadingMore(false);
        }
        // page.works must be non-null here, even when empty, since it is appended unconditionally.
        works.addAll(page.works);
        // A first page goes through onLoadStart, which adds the pending items and notifies the
        // adapter itself.
        if (firstPage) {
            onLoadStart();
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the activity's publish status first; the cast means the fragment must be hosted by
     * MainActivity.
     */
    @Override
    public void onLoadStart() {
        ((MainActivity) getActivity()).updatePublishStatus();
        if (works != null && works.size() > 0) {
            // drop the last pending-publish entry; pending items are re-added below
            Works removePublishWorks = null;
            // The loop keeps overwriting removePublishWorks, so it ends holding the last
            // WORKS_PUSH_FAIL entry; for example, pending items at indexes 1 and 2 leave index 2
            // selected, and only that one is removed.
            for (int i = 0; i < works.size(); i++) {
                removePublishWorks = works.get(i).type == Works.WORKS_PUSH_FAIL ? works
                        .get(i) : removePublishWorks;
            }
            if (removePublishWorks != null)
                works.remove(removePublishWorks);
        }
        // Each pending item is inserted at index 1, so they appear in reverse order after the
        // first entry. For example, items A and B give [x, B, A, ...]. An empty list takes the
        // first item at index 0.
        if (new PublishDatabaseManager().getCount() > 0) {
            // A fresh PublishDatabaseManager is created for the count and again for the items;
            // each pending Works uses the publishId as both worksId and netTempPublishId.
            for (PublishItem item : new PublishDatabaseManager().getAllItems()) {
                Works addPublishWorks = new Works();
                addPublishWorks.worksId = item.publishId;
                addPublishWorks.netTempPublishId = item.publishId;
                addPublishWorks.type = Works.WORKS_PUSH_FAIL;
                addPublishWorks.publishItem = item;
                works.add(Math.min(1, works.size()), addPublishWorks);
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Updates the publish status through MainActivity, then puts the given work at index 1, the
     * slot where onLoadStart leaves the last pending item it inserted; the list needs at least two
     * entries, or remove(1) throws.
     */
    @Override
    public void onWorksAction(Works work) {
        ((MainActivity) getActivity()).updatePublishStatus();
        works.remove(1);
        works.add(1, work);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadEnd() {
        // Same restart as refresh: the spinner goes on, firstPage is set and the offset is reset
        // to 0 before the first page is fetched again.
        refreshLayout.setRefreshing(true);
        firstPage = true;
        pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchHomePageList(pageRequest);
    }

    @Override
    public void onCommentAction(Comment comment) {
        if (works == null || works.size() <= 0)
            return;
        // The loop does not stop at a match, so every entry with this extId and extType is
        // updated, and the adapter is notified for each.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId != comment.extId
                    || !comment.extType.equals(works.get(i).worksType))
                continue;
            // When the preview already holds three or more, the entry at index 2 is dropped before
            // the new comment goes to index 0: [a, b, c] plus d becomes [d, a, b], and
            // commentCount still rises by one.
            if (works.get(i).comments.size() >= 3)
                works.get(i).comments.remove(2);
            works.get(i).comments.add(0, comment);
            works.get(i).commentCount = works.get(i).commentCount + 1;
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onWorksRemoved(Works work) {
        if (works == null || works.size() <= 0)
            return;
        // Removes only the first entry matching both worksId and worksType, then returns at once,
        // so the index loop never runs over the shortened list.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId == work.worksId
                    && work.worksType.equals(works.get(i).worksType)) {
                works.remove(i);
                recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onCommentRemoved(Comment comment) {
        if (works == null || works.size() <= 0)
            return;
        // Only the first work matching extId and extType is searched; whether or not the
        // comment_id is found there, the method returns without looking at later works.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId == comment.extId
                    && comment.extType.equals(works.get(i).worksType)) {
                for (int j = 0; j < works.get(i).comments.size(); j++) {
                    if (works.get(i).comments.get(j).comment_id == comment.comment_id) {
                        works.get(i).comments.remove(j);
                        // commentCount drops only when the comment was in the loaded preview.
                        works.get(i).commentCount = works.get(i).commentCount - 1;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onFilterSelected(FilterOption option) {
        if (works == null || works.size() <= 0)
            return;
        // Matches option.type against worksId and option.name against worksType, then marks an
        // unliked entry as liked and adds one to likeCount; an entry already liked is left
        // unchanged, so repeated events do not count twice.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId == option.type
                    && option.name.equals(works.get(i).worksType)) {
                if (works.get(i).liked == false) {
                    works.get(i).liked = true;
                    works.get(i).likeCount = works.get(i).likeCount + 1;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onUserFollowed(UserInfo userInfo) {
        // A follow is applied only with a positive favoriteId. Each entry whose author has this
        // userId is marked followed, and in WORKS_RECOMMENT entries each listed user with that id
        // who is not yet followed is marked, with the entry's selectIndex copied from the event.
        if (works == null || works.size() <= 0 || userInfo.favoriteId <= 0)
            return;
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).user != null
                    && works.get(i).user.userId == userInfo.userId) {
                if (works.get(i).user.followed == false)
                    works.get(i).user.followed = true;
            }
            if (works.get(i).type == Works.WORKS_RECOMMENT
                    && works.get(i).users != null
                    && works.get(i).users.size() > 0) {
                for (int j = 0; j < works.get(i).users.size(); j++) {
                    if (works.get(i).users.get(j).userId == userInfo.userId) {
                        if (works.get(i).users.get(j).followed == false) {
                            works.get(i).users.get(j).followed = true;
                            works.get(i).selectIndex = userInfo.selectIndex;
                        }
                    }
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onUserUnfollowed(UserInfo userInfo) {
        if (works == null || works.size() <= 0)
            return;
        // Mirrors onUserFollowed without the favoriteId check or selectIndex update: the author
        // and any WORKS_RECOMMENT user with this userId are set to not followed.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).user != null
                    && works.get(i).user.userId == userInfo.userId)
                works.get(i).user.followed = false;
            if (works.get(i).type == Works.WORKS_RECOMMENT
                    && works.get(i).users != null
                    && works.get(i).users.size() > 0) {
                for (int j = 0; j < works.get(i).users.size(); j++) {
                    if (works.get(i).users.get(j).userId == userInfo.userId)
                        works.get(i).users.get(j).followed = false;
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onWorksFavorited(Works work) {
        if (works == null || works.size() <= 0)
            return;
        // A zero favoriteId leaves entries unchanged and shows no toast; otherwise each matching
        // entry takes the new favoriteId, and a toast is shown for each match.
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId == work.worksId
                    && work.worksType.equals(works.get(i).worksType))
                if (work.favoriteId != 0) {
                    works.get(i).favoriteId = work.favoriteId;
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT)
                            .show();
                }
        }
    }

    @Override
    public void onWorksLiked(Works work) {
        if (works == null || works.size() <= 0)
            return;
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId == work.worksId
                    && work.worksType.equals(works.get(i).worksType)) {
                // Sets favoriteId to 0 on every entry matching the work's worksId and worksType,
                // the same zero value that onWorksFavorited refuses to store.
                works.get(i).favoriteId = 0;
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTextAction(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWorksShared(Works work) {
        if (works == null || works.size() <= 0)
            return;
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).worksId == work.worksId
                    && work.worksType.equals(works.get(i).worksType)) {
                works.get(i).shareCount = works.get(i).shareCount + 1;
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void setupList() {
        // Pages hold 10 works each, starting at offset 0; the first fetch is sent before the
        // listeners and adapter are set up.
        pageRequest.pageSize = 10;
        pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchHomePageList(pageRequest);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(new HomePageRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HomePageLoadMoreListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new HomeFeedAdapter(getActivity(), works,
                recyclerView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.log(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onRetry() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.log(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(TAG, "onDestroy");

        publishActions.unregisterPublish();
        loginRefreshHandler.unregisterCleanup();
        userInfoHandler.detach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(TAG, "onHiddenChanged");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(TAG, "onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtils.log(TAG, "onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.log(TAG, "onDetach");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengHelper.onActivityResult(getActivity(), requestCode, resultCode,
                data);
    }

    @Override
    public void onWorksOpened(Works work) {
        // sharePlatform picks the target below: 1, 2 and 3 map to SINA, WEIXIN_CIRCLE and QZONE,
        // and any other value shares nothing.
        int selectIndex = work.sharePlatform;
        // The share text is the default phrase when workDesc is empty; otherwise a description
        // longer than 8 characters is cut to its first 8 plus "...", so 12 characters become 8
        // followed by "...", while one of 8 or fewer is used whole.
        String content = StringUtils.isEmpty(work.workDesc) ? "这图不错哦，分享给大家！"
                : (work.workDesc.length() > 8 ? (work.workDesc.substring(0, 8) + "...")
                : work.workDesc);
        String shareUrl = AppConfig.IDEA_URL_BASE + work.worksId;
        String shareImageUrl = work.images.get(0).picUrl;
        if (!shareImageUrl.startsWith("http://") && !shareImageUrl.startsWith("https://")) {
            shareImageUrl = AppConfig.IMAGE_URL_BASE + work.images.get(0).picUrl;
        }
        ActionLog actionLog = new ActionLog();
        actionLog.designerId = work.worksId;
        // The logged action follows worksType; a type other than WORKS, IDEA or SPECIAL leaves
        // action unset.
        if (work.worksType.equals("WORKS"))
            actionLog.action = "SHARE_WORKS";
        else if (work.worksType.equals("IDEA"))
            actionLog.action = "SHARE_IDEA";
        else if (work.worksType.equals("SPECIAL"))
            actionLog.action = "SHARE_SPECIAL";
        switch (selectIndex) {
            case 1:
                UmengHelper.shareTo(getActivity(), "", shareUrl, shareImageUrl,
                        content, actionLog, SHARE_MEDIA.SINA);
                break;
            case 2:
                UmengHelper.shareTo(getActivity(), "", shareUrl, shareImageUrl,
                        content, actionLog, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                UmengHelper.shareTo(getActivity(), "", shareUrl, shareImageUrl,
                        content, actionLog, SHARE_MEDIA.QZONE);
                break;
        }
    }
}
