/*
 * Shows a feature's list of works in a RecyclerView inside a pull-to-refresh layout and keeps it
 * in step with app events. onCreate reads a feature id and a scroll position from the Intent,
 * creates three handlers, asks homemvpService to fetch the chosen list, then builds the list.
 * onWorksPageLoaded takes each loaded page: the first page after a start or reload replaces the
 * adapter contents, and later pages are appended. The on… callbacks find works in the adapter by
 * worksId plus worksType, or by user id, and patch them in place before notifying the adapter.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.HeaderDecoration;
import adapter.WorksAdapter;
import adapter.WorksDividerDecoration;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.fragment.UserFollowListener;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.user.model.UserInfo;

import inject.ViewInjector;
import presenter.UserInfoActions;
import presenter.CleanupActions;
import presenter.UserInfoEventHandler;
import presenter.DetailActions;
import presenter.LoginRefreshHandler;
import presenter.WorksEventHandler;

public class ChosenListAcitvity extends BaseActivity implements LoginRefreshView, WorksEventListener, UserFollowListener {

    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.rl_title_bar)
    private RelativeLayout titleBar;
    @ViewInject(R.id.lay_new_chosen)
    private LinearLayout newChosenLayout;
    private RecyclerView recyclerView;
    SuperSwipeRefreshLayout refreshLayout;

    /**
     * Holds the displayed works; the event callbacks below edit its items directly and then notify
     * it.
     */
    WorksAdapter adapter;
    private DetailActions listLoader;
    private UserInfoActions userInfoHandler;
    private CleanupActions loginRefreshHandler;
    /**
     * True until the first page after a start or reload is accepted. While it is true, a page is
     * accepted whatever its feature id, and the adapter is cleared before that page's works are
     * added.
     */
    boolean firstLoad = true;
    /**
     * Feature whose works are shown. It starts from the "id" extra and is overwritten by
     * data.author.count whenever an accepted page carries an author.
     */
    private int featureId = 0;
    /**
     * Latest accepted page; it starts as a fresh WorksPage so setupRecyclerView can seed the
     * adapter before any load.
     */
    WorksPage chosenData =new WorksPage();
    /**
     * Feature id of the first work on the first newFeature page; 0 means none has been recorded
     * yet. The banner click and refreshData reset it to 0.
     */
    private int lastFeatureId = 0;
    /**
     * Adapter position from the "index" extra, scrolled to once after the first accepted page;
     * then reset to 0.
     */
    private int scrollTarget = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chosen_list);
        LogUtils.debug(TAG, "onCreate");
        ViewInjector.inject(this);
        featureId = getIntent().getIntExtra("id", 0);
        scrollTarget = getIntent().getIntExtra("index", 0);

        // All three handlers created here are released in onDestroy.
        listLoader = new WorksEventHandler(this);
        userInfoHandler = new UserInfoEventHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);
        AppContext.getInstance().homemvpService.fetchChosenList(featureId);
        setupLoaders();
        recyclerView = (RecyclerView) findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshing(false);
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ChosenListLayoutListener(this));
        setupRecyclerView();

    }
    /**
     * Clears the title bar and attaches a vertical LinearLayoutManager and a WorksAdapter seeded
     * with chosenData's works. It adds the divider and header decorations and wires the
     * pull-refresh and push-load-more listeners. The divider is added before the header
     * decoration, which fixes their drawing order.
     */
    private void setupRecyclerView() {
        titleBar.setBackgroundResource(R.color.transparent);
        titleText.setText("");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WorksAdapter(this, titleBar);
        adapter.addItems(chosenData.works);
        recyclerView.setAdapter(adapter);
        HeaderDecoration headerDecoration = new HeaderDecoration(adapter);
        recyclerView.addItemDecoration(new WorksDividerDecoration(this));
        recyclerView.addItemDecoration(headerDecoration);
        refreshLayout.setTargetScrollWithLayout(false);
        refreshLayout.setOnPullRefreshListener(new ChosenListRefreshListener(this));
        refreshLayout.setOnPushLoadMoreListener(new ChosenListLoadMoreListener(this));
    }

    /**
     * Decides whether a loaded page is shown and how. Once the first load is done, a page whose
     * first work belongs to another feature is dropped. For example, with featureId 7 and
     * firstLoad false, a page starting with featureId 9 returns early; the same page with
     * firstLoad true is accepted.
     */
    @Override
    public void onWorksPageLoaded(WorksPage data) {
        this.hideLoading();
        // Ends any load-more spinner and shows the new-chosen banner even for pages that are
        // dropped below; the next check may hide the banner again.
        refreshLayout.setLoadMore(false);
        newChosenLayout.setVisibility(View.VISIBLE);

        // Only on a newFeature page with works, and only while no feature is recorded, it
        // remembers that page's feature id and hides the banner.
        if (lastFeatureId == 0 && data.newFeature && data.works != null && data.works.size() > 0) {
            lastFeatureId = data.works.get(0).featureId;
            newChosenLayout.setVisibility(View.GONE);
        }

        // ignore pages that belong to another feature
        if (data.works != null && data.works.size() > 0 && !firstLoad && featureId != data.works.get(0).featureId) {
            return;
        }
        // The author's count becomes featureId, the id that later pages are compared with.
        if (data.author != null) {
            featureId = data.author.count;
        }
        // The adapter is cleared only once per load, so seeded or stale items are replaced rather
        // than duplicated.
        if (firstLoad) {
            firstLoad = false;
            adapter.clearItems();
        }

        chosenData = data;
        adapter.addItems(data.works);
        // One-time scroll: index 5 from the Intent scrolls to position 5 after the first accepted
        // page, and the reset to 0 stops further jumps.
        if (scrollTarget > 0) {
            recyclerView.scrollToPosition(scrollTarget);
            scrollTarget = 0;
        }
    }


    /**
     * Back finishes the activity. The new-chosen banner resets lastFeatureId and firstLoad and
     * fetches with -1, the same reload as refreshData. Any other id, including the refresh footer,
     * does nothing.
     */
    @OnClick({R.id.btn_back, R.id.lay_new_chosen,R.id.pull_to_refresh_footer})
    public void back(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.lay_new_chosen:
                lastFeatureId = 0;
                firstLoad = true;
                AppContext.getInstance().homemvpService.fetchChosenList(-1);
                break;


            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resetting firstLoad makes the next page replace the list and skip the feature check;
     * lastFeatureId 0 lets that page record a new feature.
     */
    @Override
    public void refreshData() {
        lastFeatureId = 0;
        firstLoad = true;
        AppContext.getInstance().homemvpService.fetchChosenList(-1);
    }

    /**
     * Removes the first adapter item that matches the work's id and type, then returns, so at most
     * one item is removed per call.
     */
    @Override
    public void onWorksAction(Works work) {

        if (adapter != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == work.worksId && work.worksType.equals(adapter.getItem(i).worksType)) {
                   adapter.removeItem(adapter.getItem(i));
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Finds the first work whose id and type match the comment's extId and extType, removes the
     * comment with the same comment_id from it and decrements commentCount. It returns after that
     * first matching work whether or not the comment was found.
     */
    @Override
    public void onCommentDelete(Comment comment) {
        if (adapter != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == comment.extId && comment.extType.equals(adapter.getItem(i).worksType)) {
                    for (int j = 0; j < adapter.getItem(i).comments.size(); j++) {
                        if (adapter.getItem(i).comments.get(j).comment_id == comment.comment_id) {
                            adapter.getItem(i).comments.remove(j);
                            adapter.getItem(i).commentCount--;
                            recyclerView.getAdapter().notifyDataSetChanged();
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Prepends the new comment to every matching work's comment list and increments commentCount.
     * When the list already holds three or more, the entry at index 2 is removed first, so [a, b,
     * c] becomes [new, a, b].
     */
    @Override
    public void onCommentAction(Comment comment) {
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == comment.extId && comment.extType.equals(adapter.getItem(i).worksType)) {
                    if (adapter.getItem(i).comments.size() >= 3) {
                        adapter.getItem(i).comments.remove(2);
                    }
                    adapter.getItem(i).comments.add(0, comment);
                    adapter.getItem(i).commentCount++;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Uses the FilterOption as a key: its type is compared with worksId and its name with
     * worksType, and every match is marked liked.
     */
    @Override
    public void onModelAction(FilterOption action) {
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == action.type && action.name.equals(adapter.getItem(i).worksType)) {
                    adapter.getItem(i).liked = true;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Marks every work by the given user as followed, but only when user.favoriteId is positive;
     * one notify covers all changes.
     */
    @Override
    public void onUserFollowed(UserInfo user) {
        if (adapter.getItemCount() > 0 && user.favoriteId > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).user != null && adapter.getItem(i).user.userId == user.userId) {
                    adapter.getItem(i).user.followed = true;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Clears followed on every work by that user, without the favoriteId check used when
     * following.
     */
    @Override
    public void onUserUnfollowed(UserInfo user) {
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).user != null && adapter.getItem(i).user.userId == user.userId) {
                    adapter.getItem(i).user.followed = false;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Copies favoriteId to every matching work and marks it favorited; the confirmation toast
     * appears once per match.
     */
    @Override
    public void onWorksCollect(Works works) {
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == works.worksId && works.worksType.equals(adapter.getItem(i).worksType)) {
                    adapter.getItem(i).favoriteId = works.favoriteId;
                    adapter.getItem(i).favorited = true;
                    recyclerView.getAdapter().notifyDataSetChanged();
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets favoriteId to 0 on every matching work.
     */
    @Override
    public void onWorksShare(Works works) {
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == works.worksId && works.worksType.equals(adapter.getItem(i).worksType)) {
                    adapter.getItem(i).favoriteId = 0;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Adds one to shareCount on every matching work and leaves the item in the list.
     */
    @Override
    public void onWorksDelete(Works works) {
        if (adapter != null && adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).worksId == works.worksId && works.worksType.equals(adapter.getItem(i).worksType)) {
                    adapter.getItem(i).shareCount = (adapter.getItem(i).shareCount+1);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Releases the three handlers created in onCreate, after the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
        listLoader.destroy();
        loginRefreshHandler.unregisterCleanup();
        userInfoHandler.detach();
    }

}
