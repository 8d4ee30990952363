/*
 * Lists comments for either a product or a sale order. onCreate inflates the layout and injects
 * views, then calls loadComments, which builds the presenter and adapter around the comments list
 * and asks meRemoteService for the evaluations. Results arrive through showComments, which appends
 * them. shareComment swaps in a returned comment for the same product, then publishes it as an
 * idea or shares it to a social platform. onActivityResult adds picked image paths to one
 * comment's extra.
 */
package com.telderex.iwuse.memvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import app.comment.ui.CommentListAdapter;
import app.presenter.ProductListPresenter;
import app.presenter.ProductListPresenterImpl;
import publishview.PickedImages;
import inject.ViewInjector;

import java.util.ArrayList;

public class ShoppingCommentActivity extends BaseActivity implements CommentListView {
    @ViewInject(R.id.rv_list)
    private RecyclerView commentList;

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    /**
     * Rows shown in the list; every change to it, or to an element's extra, is followed by
     * commentAdapter.notifyDataSetChanged().
     */
    private ArrayList<CommentEntity> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    private ProductListPresenter commentPresenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_comment);
        // Injection must come before loadComments, which uses commentList and titleView.
        ViewInjector.inject(this);
        loadComments();
    }

    @Override
    public void initData() {
    }

    private void loadComments() {
        // "ProductDetail" loads evaluations for ProductId; any other value, or a missing extra,
        // loads those for SaleOrderId.
        String whereGoInto = getIntent().getStringExtra("WhereGoInto");
        // Created here and unregistered in onDestroy.
        commentPresenter = new ProductListPresenterImpl(this);
        LinearLayoutManager mStaggeredGLM = new LinearLayoutManager(this);
        mStaggeredGLM.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(mStaggeredGLM);
        commentAdapter = new CommentListAdapter(this, comments, false, 0);
        commentList.setAdapter(commentAdapter);

        if ("ProductDetail".equals(whereGoInto)) {
            // A missing ProductId falls back to 0, as SaleOrderId does below.
            int productId = getIntent().getIntExtra("ProductId", 0);
            titleView.setText(R.string.all_comment);
            AppContext.getInstance().meRemoteService.loadProductEvaluation(productId);
        } else {
            int saleOrderId = getIntent().getIntExtra("SaleOrderId", 0);
            OrderMainInfo orderMainInfo = (OrderMainInfo) getIntent().getSerializableExtra("FinalOrderMainInfo");
            titleView.setText(R.string.shopping_comment);
            AppContext.getInstance().meRemoteService.loadOrderEvaluation(saleOrderId);
        }
    }

    @OnClick({R.id.iv_back})
    public void onLoginClickListener(View v) {
        // Clicks for which StringUtils.isFastDoubleClick() returns true are ignored.
        if (!StringUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void showComments(ArrayList<CommentEntity> comments) {
        // Appends rather than replaces, so a second delivery adds to the rows already shown.
        this.comments.addAll(comments);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commentPresenter.unregister();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded before the RESULT_OK check, so UmengHelper sees cancelled results too.
        UmengHelper.onActivityResult(this, requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // picked images for a comment, at most 3 per comment
        if (requestCode == 3100) {
            ArrayList<String> children = intent.getStringArrayListExtra("select_result");
            if (children != null) {
                // select_position indexes comments, defaulting to 0, and must lie within the list.
                int position = intent.getIntExtra("select_position", 0);
                PickedImages pickedImages = comments.get(position).extra;

                ArrayList<String> paths = new ArrayList<String>();
                for (int i = 0; i < children.size(); i++) {
                    // With 2 paths already stored and 3 picked, only the first picked path is
                    // added, leaving 3.
                    if (pickedImages.paths.size() < 3) {
                        pickedImages.paths.add(children.get(i));
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void shareComment(CommentEntity entity) {
        hideProgress();
        //删除老数据
        CommentEntity commentDelete = null;
        // The loop keeps the last match, so if several comments share the productId, only the last
        // one is replaced.
        for (CommentEntity e : comments) {
            if (e.productId == entity.productId) {
                commentDelete = e;
            }
        }
        // If no comment has this productId, the entity is neither added nor shared.
        if (commentDelete == null) {
            return;
        }
        comments.remove(commentDelete);
        //同一件商品，新数据放在最后
        entity.anonymous = true;
        comments.add(entity);
        commentAdapter.notifyDataSetChanged();

        //正常分享
        if (entity.selectedIndex != -1) {
            // Runs only when selectedIndex is not -1. The title holds the image path, and a
            // relative path gets AppConfig.IMAGE_URL_BASE prepended.
            String image = entity.title;
            if (!image.startsWith("http://") && !image.startsWith("https://")) {
                image = AppConfig.IMAGE_URL_BASE + image;
            }
            String url = AppConfig.PRODUCT_URL_BASE + entity.productId;

            // The share title uses imageUrl as the product name, followed by a fixed suffix. An
            // empty imageUrl leaves the title empty.
            String title = "";
            if (!StringUtils.isEmpty(entity.imageUrl)) {
                // A 10-character imageUrl yields its first 8 characters, then "...", then the
                // suffix; one of exactly 8 characters is kept whole.
                if (entity.imageUrl.length() > 8) {
                    title = entity.imageUrl.substring(0, 8) + "..." + "使用笔记";
                } else {
                    title = entity.imageUrl + "使用笔记";
                }
            }

            String content = "";
            if (!StringUtils.isEmpty(entity.description)) {
                // A 25-character description becomes its first 20 characters followed by "...".
                if (entity.description.length() > 20) {
                    content = entity.description.substring(0, 20) + "...";
                } else {
                    content = entity.description;
                }
            } else {
                // Without a description, content is built from a quoted product name, truncated as
                // in the title, plus a phrase chosen by degree.
                String productName = "";
                if (!StringUtils.isEmpty(entity.imageUrl)) {
                    if (entity.imageUrl.length() > 8) {
                        productName = "\"" + entity.imageUrl.substring(0, 8) + "...\"";
                    } else {
                        productName = "\"" + entity.imageUrl + "\"";
                    }
                }
                // A degree below 4, equal to 4, or equal to 5 each picks a different phrase. Any
                // other value, such as 6, leaves only the quoted name, which is empty when
                // imageUrl is empty.
                if (entity.degree < 4) {
                    content = "为帮大家了解" + productName + "，我勇敢地尝试了，然后...";
                } else if (entity.degree == 4) {
                    content = productName + "必须点个赞，推荐！";
                } else if (entity.degree == 5) {
                    content = "五星好评" + productName + "吐血推荐！";
                } else {
                    content = productName;
                }
            }
            // Index 4 publishes through publishService instead of sharing, and a non-empty
            // description is used in full here, overriding the 20-character cut.
            if (entity.selectedIndex == 4) {
                PublishItem ic = new PublishItem();
                if (!StringUtils.isEmpty(entity.description)) {
                    content = entity.description;
                }
                // With no detail images, the raw title path becomes the single picture, not the
                // prefixed image URL.
                if (entity.imgDetail.size() == 0) {
                    PublishItem.NetPicture netPic = new PublishItem.NetPicture();
                    netPic.pictureUri = entity.title;
                    ic.imgDetail.add(netPic);
                } else {
                    ic.imgDetail.addAll(entity.imgDetail);
                }
                ic.ideaDesc = content;
                ic.tags.addAll(entity.tags);
                AppContext.getInstance().publishService.publishIdea(ic);
            } else {
                // Index 1 picks SINA and 3 picks QZONE. Index 2, and any other value besides -1
                // and 4, uses WEIXIN_CIRCLE.
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (entity.selectedIndex == 1) {
                    platform = SHARE_MEDIA.SINA; // 新浪微博
                } else if (entity.selectedIndex == 2) {
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE; // 微信朋友圈
                } else if (entity.selectedIndex == 3) {
                    platform = SHARE_MEDIA.QZONE; // QZONE空间
                }
                ActionLog actionLog = new ActionLog();
                // The share log stores the product id in designerId.
                actionLog.designerId = entity.productId;
                actionLog.action = "SHARE_PRODUCT";
                UmengHelper.share(this, title, image, url, content, actionLog, platform);
            }
        }
    }
}
