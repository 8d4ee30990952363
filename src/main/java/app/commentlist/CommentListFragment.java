/*
 * Shows one tab of a user's product comments, evaluated or pending, chosen by the
 * EXTRA_COMMENT_INDEX argument. Loading is fire-and-forget: the fragment sends its query to
 * meRemoteService, and the reply comes back over the EventBus to a CommentListPresenter, which
 * calls the CommentView methods here. The query and comments fields are package-visible and shared
 * with ReloadListener and LoadMoreListener, which reset or advance the query and send the same
 * request again; onCommentsLoaded then appends each page. Sharing a comment removes it from this
 * list and re-posts it so that the index-0 tab adds it at the top.
 */
package app.commentlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.memvp.activity.MyShoppingCommentActivity;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.memvp.model.PagedItems;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import de.greenrobot.event.EventBus;

import inject.ViewInjector;

import app.comment.ui.CommentListAdapter;
import app.holder.TaggedValue;
import app.presenter.CommentListPresenter;
import app.presenter.CommentPresenter;
import publishview.PickedImages;

import java.util.ArrayList;

import com.shizhefei.fragment.LazyFragment;

public class CommentListFragment extends LazyFragment implements CommentView {

    /**
     * Argument key read in initViews; the int it holds becomes commentIndex, which the presenter
     * also uses to filter its events.
     */
    public static final String EXTRA_COMMENT_INDEX = "intent_comment_index";
    /**
     * Paging state shared with both listeners: cursor selects which list is loaded, and pageIndex
     * is an offset that LoadMoreListener advances by pageSize.
     */
    PagedItems query = new PagedItems();
    @ViewInject(R.id.rv_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refresh_layout)
    private SuperSwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.fl_empty)
    private FrameLayout emptyLayout;
    @ViewInject(R.id.tv_shopping_comment_hint)
    TextView hintView;
    /**
     * Passed to the adapter as its list, so it must be changed in place and each change followed
     * by notifyDataSetChanged.
     */
    ArrayList<CommentEntity> comments = new ArrayList<>();
    int commentIndex;
    private EmptyFragment emptyFragment;
    private FragmentManager fragmentManager;
    private LoadingDialog loadingDialog;

    private CommentListAdapter adapter;
    private CommentPresenter presenter;
    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.frag_product_special_new);
        ViewInjector.inject(this, getContentView());
        initViews();
        showLoading();
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Unregistering stops bus events from calling back into a view that no longer exists.
        presenter.unregister();
        hideLoading();
    }

    private void initViews() {
        fragmentManager = getChildFragmentManager();
        commentIndex = getArguments().getInt(EXTRA_COMMENT_INDEX);
        // The presenter registers on the bus in its constructor, so it is listening before the
        // first request at the end of this method is sent.
        presenter = new CommentListPresenter(commentIndex,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommentListAdapter(getActivity(), comments, true,commentIndex );
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new ReloadListener(this));

        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        // index 0 lists evaluated products, any other index the pending ones
        if (commentIndex == 0) {
            hintView.setVisibility(View.GONE);
            query.cursor = "EVALUATED";
        } else {
            query.cursor = "UNEVALUATED";
            hintView.setVisibility(View.VISIBLE);
        }
        // The reply arrives asynchronously, through the presenter, in onCommentsLoaded.
        AppContext.getInstance().meRemoteService.loadEvaluatedList(query, commentIndex);
    }

    @Override
    public void onCommentsLoaded(PagedItems result) {
        // An empty result switches to the empty view only while no comments are shown.
        if (result.items.size() == 0 && comments.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The empty fragment is added once; later empty results only show it again.
            if (emptyFragment == null) {
                emptyFragment = new EmptyFragment();
                emptyFragment.setImageRes(R.drawable.icon_empty_evaluate);
                emptyFragment.setTextRes(R.string.no_comment);
                ft.add(R.id.fl_empty, emptyFragment);
            } else {
                ft.show(emptyFragment);
            }
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, where commit would throw.
            ft.commitAllowingStateLoss();

        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            comments.addAll(result.items);
            // Load-more is turned off once the list holds totalCount entries; for example, with
            // totalCount 25 and pages of 10 it is disabled after the third page.
            if (comments.size() == result.totalCount) {
                refreshLayout.setLoadMoreEnabled(false);
            } else {
                refreshLayout.setLoadMoreEnabled(true);
            }
            adapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    @Override
    public void onImageSelected(Intent intent) {
        ArrayList<String> result = intent.getStringArrayListExtra("select_result");

        int position = intent.getIntExtra("select_position", 0);
        int productId = intent.getIntExtra("select_product_id", -1);
        // Both the position and the product id must match, so a result for a row that moved or
        // disappeared while the picker was open is dropped; a missing product id extra reads as
        // -1.
        if (position < comments.size() && comments.get(position).productId == productId) {
            PickedImages pickedImages = comments.get(position).extra;
            // at most three pictures per comment
            for (int i =0 ; i < result.size(); i++) {
                // With 2 paths already stored and 3 picked, only the first picked path is added.
                if (pickedImages.paths.size() < 3) {
                    pickedImages.paths.add(result.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses a dialog that is already showing instead of opening a second one.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            // Clearing the reference makes the next showLoading build a new dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onCommentShared(CommentEntity comment) {
        ((MyShoppingCommentActivity)getActivity()).hideProgress();

        // the last entry with the same product id is the one to remove
        CommentEntity existComment = null;
        for (CommentEntity model : comments) {
            if (model.productId == comment.productId) {
                existComment = model;
            }
        }
        if (existComment != null) {
            comments.remove(existComment);
            adapter.notifyDataSetChanged();
        } else {
            // With no matching row, only the progress is hidden and nothing is shared or
            // re-posted.
            return;
        }
        // Empties the picked image list on the passed comment before it is re-posted.
        comment.extra.paths.removeAll(comment.extra.paths);
        // A count of 0 addresses the event to the presenter with commentIndex 0, whose
        // onCommentAdded puts this comment at the top of that tab's list.
        TaggedValue taggedValue = new TaggedValue(655379, comment);
        taggedValue.count = 0;
        EventBus.getDefault().post(taggedValue);
        // A selectedIndex of -1 means no target: the comment is only moved.
        if (comment.selectedIndex != -1){
            String imageUrl = comment.title;

            // Relative paths get IMAGE_URL_BASE prepended, so "p/1.jpg" becomes IMAGE_URL_BASE +
            // "p/1.jpg"; full http or https URLs are left as they are.
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                imageUrl = AppConfig.IMAGE_URL_BASE + imageUrl;
            }
            String shareUrl = AppConfig.PRODUCT_URL_BASE + comment.productId;
            String finalContent = "";
            // The imageUrl text is cut to 8 characters: a 12-character value keeps its first 8
            // characters plus an ellipsis and a fixed suffix, and a shorter one gets only the
            // suffix; the content stays empty when imageUrl is empty.
            if (!StringUtils.isEmpty(comment.imageUrl)) {
                finalContent = comment.imageUrl;
                if (finalContent.length() > 8) {
                    finalContent = comment.imageUrl.substring(0, 8) + "...使用笔记";
                } else {
                    finalContent = comment.imageUrl + "使用笔记";
                }
            }
            String title = "";
            // A description wins and is cut to its first 20 characters plus "..."; the degree
            // wording below applies only when there is no description.
            if (!StringUtils.isEmpty(comment.description)) {
                if (comment.description.length() > 20) {
                    title = comment.description.substring(0, 20) + "...";
                } else {
                    title = comment.description;
                }
            } else {
                if (!StringUtils.isEmpty(comment.imageUrl)) {
                    String imgName = comment.imageUrl;
                    if (imgName.length() > 8) {
                        title = "\"" + imgName.substring(0, 8) + "...\"";
                    } else {
                        title = "\"" + imgName + "\"";
                    }
                }

                // A degree below 4 wraps the quoted name in a prefix and a suffix, 4 appends a
                // suffix, 5 wraps it in another prefix and suffix, and any other value keeps the
                // bare quoted name.
                if (comment.degree < 4) {
                    title = "为帮大家了解" + title + "，我勇敢地尝试了，然后...";
                } else if (comment.degree == 4) {
                    title += "必须点个赞，推荐！";
                } else if (comment.degree == 5) {
                    title = "五星好评" + title + "吐血推荐！";
                }
            }
            // This default target remains for selectedIndex 2 and for any index other than 1 and
            // 3.
            SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            // 4 publishes the comment as an idea, the other targets share it
            if (comment.selectedIndex == 4) {
                PublishItem item = new PublishItem();
                if (!StringUtils.isEmpty(comment.description)) {
                    item.ideaDesc = comment.description;
                } else {
                    item.ideaDesc = title;
                }
                // Without pictures of its own, the comment's title is used as the single picture
                // URI.
                if (comment.imgDetail.size() == 0) {
                    PublishItem.NetPicture netPicture = new PublishItem.NetPicture();
                    netPicture.pictureUri = comment.title;
                    item.imgDetail.add(netPicture);
                } else {
                    item.imgDetail.addAll(comment.imgDetail);
                }
                item.tags.addAll(comment.tags);
                AppContext.getInstance().publishService.publishIdea(item);
            } else {
                if (comment.selectedIndex == 1) {
                    shareMedia = SHARE_MEDIA.SINA;
                } else if (comment.selectedIndex == 2) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                } else if (comment.selectedIndex == 3) {
                    shareMedia = SHARE_MEDIA.QZONE;
                }
                ActionLog actionLog = new ActionLog();
                // The log stores the product id in its designerId field.
                actionLog.designerId = comment.productId;
                actionLog.action = "SHARE_PRODUCT";
                UmengHelper.share(getActivity(), finalContent, imageUrl, shareUrl, title, actionLog, shareMedia);
            }
        }

    }

    @Override
    public void onCommentAdded(CommentEntity comment) {
        // Added comments are marked anonymous before they are placed first.
        comment.anonymous = true;
        comments.add(0,comment);
        adapter.notifyDataSetChanged();
    }
}
