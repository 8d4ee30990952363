/*
 * Feeds a RecyclerView from a list of Works items and builds the popups and dialogs that the row
 * buttons open. getItemViewType returns each item's type, onCreateViewHolder maps that type to one
 * of four layouts and holders, and onBindViewHolder fills the holder by the same type, so the
 * three must agree. Works rows get an image pager, labels, inline comments and counters; a pending
 * publish row shows local files with retry and delete; the other types show a horizontal user list
 * or an image grid. Many buttons pass the adapter and the item to listener classes, which is why
 * context, items, the popups and the menu methods are package-private. Each popup field holds the
 * last popup of its kind and is replaced by the next show call.
 */
package adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.TagUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import app.ui.homepopup.WorksClickListener;
import app.useravatar.PersonCenterClickListener;
import productclicks.ProductClickListener;

import java.util.ArrayList;

/**
 * Row content is read from items at bind time, so a change to a Works object appears only after
 * that row is bound again.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Created once from the constructor's context and reused for row layouts, pager pages and
     * popup views alike.
     */
    private LayoutInflater inflater;
    Context context;
    /**
     * Kept by reference, not copied; getItemCount, getItemViewType and every bind read it
     * directly, so the owner must notify the adapter after changing it.
     */
    ArrayList<Works> items;
    boolean busy = false;
    /**
     * Screen width in pixels, read once in the constructor and used to size every image pager.
     */
    int screenWidth;
    /**
     * Parent that the full-screen popups are shown against through showAtLocation.
     */
    private View rootView;
    /**
     * Each popup field keeps the latest popup of its kind so its click listeners can dismiss it
     * later; a new show call overwrites it.
     */
    PopupWindow settingPopup;
    PopupWindow accusePopup;
    PopupWindow commentPopup;
    PopupWindow commentSettingPopup;
    /**
     * Input field of the most recent comment editor popup; null until showCommentEditor has run.
     */
    EditText commentEdit;

    /**
     * context must be an Activity, since it is cast to one to reach the display; any other Context
     * throws ClassCastException here.
     */
    public HomeFeedAdapter(Context context, ArrayList<Works> items, View rootView) {
        this.inflater = LayoutInflater.from(context);

        Activity a = (Activity)context;
        WindowManager wm = a.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Width in pixels of the default display at construction time; a later rotation does not
        // update it.
        screenWidth = display.getWidth();

        this.context = context;
        this.items = items;
        this.rootView = rootView;
    }

    /**
     * The holder class created here is what onBindViewHolder later casts to, so a new type needs a
     * case in both places.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;

        // viewType is the raw Works type from getItemViewType; the four works types share one
        // layout and holder class.
        switch (viewType) {
            case Works.WORKS_IDEA:
            case Works.WORKS_WORKS:
            case Works.WORKS_SPECIAL:
            case Works.WORKS_TOPIC:
                v = inflater.inflate(R.layout.item_homepage_works, parent, false);
                holder = new WorksViewHolder(v);
                break;
            case Works.WORKS_PUSH_FAIL:
                v = inflater.inflate(R.layout.item_push_fail, parent, false);
                holder = new PublishFailViewHolder(v);
                break;
            case Works.WORKS_RECOMMENT:
                v = inflater.inflate(R.layout.item_homepage_user, parent, false);
                holder = new UserListViewHolder(v);
                break;
            case Works.WORKS_CHOSEN:
                v = inflater.inflate(R.layout.item_homepage_chosen, parent, false);
                holder = new ChosenViewHolder(v);
                break;
            // Any other type falls back to the works layout and holder.
            default:
                v = inflater.inflate(R.layout.item_homepage_works, parent, false);
                holder = new WorksViewHolder(v);
        }

        return holder;
    }

    /**
     * Holders are reused across items, so each branch sets visibility, text and listeners for both
     * outcomes of its checks rather than only the changed case.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on w.type exactly as onCreateViewHolder did, so each cast of holder matches the
        // class created for that type; changing one switch without the other breaks the cast.
        final Works w = items.get(position);

        if (w.type == Works.WORKS_IDEA ||
                w.type == Works.WORKS_WORKS ||
                w.type == Works.WORKS_SPECIAL ||
                w.type == Works.WORKS_TOPIC) {
            final WorksViewHolder viewHolder = (WorksViewHolder)holder;
            // This branch reads w.user without a null check, so every item of these four types
            // needs a user.
            FrescoUtils.loadThumbnail(viewHolder.ivHead, w.user.headImg, 1);
            viewHolder.tvAuthor.setText(w.user.nickName);
            // The tag shows only when it has a non-empty name; an extType of EMPLOYLABEL picks the
            // system style and white text, any other value the plain style and gray text.
            if(w.user.tag != null && !StringUtils.isEmpty(w.user.tag.name)){
                viewHolder.tvLabel.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(w.user.tag.extType)&& w.user.tag.extType.equals("EMPLOYLABEL")){
                    viewHolder.tvLabel.setBackgroundResource(R.drawable.user_tag_bg_system);
                    viewHolder.tvLabel.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    viewHolder.tvLabel.setBackgroundResource(R.drawable.user_tag_bg);
                    viewHolder.tvLabel.setTextColor(context.getResources().getColor(R.color.color_gray_595d5f));
                }
                viewHolder.tvLabel.setText(w.user.tag.name);

            }
            else{
                viewHolder.tvLabel.setVisibility(View.GONE);
            }

            // Following clears the click listener and not following installs a new one, so a
            // recycled row never keeps the previous item's follow action.
            if (w.user.followed == true) {
                viewHolder.tvConcern.setText(R.string.homepage_concern);
                viewHolder.tvConcern.setTextColor(context.getResources().getColor(R.color.color_gray_aeaeae));
                viewHolder.tvConcern.setBackgroundResource(R.color.transparent);
                viewHolder.tvConcern.setOnClickListener(null);
            } else {
                viewHolder.tvConcern.setText(R.string.homepage_concern_btn);
                viewHolder.tvConcern.setTextColor(context.getResources().getColor(R.color.color_main_FF0183));
                viewHolder.tvConcern.setBackgroundResource(R.drawable.user_concern_bg);
                viewHolder.tvConcern.setOnClickListener(new FollowUserListener(HomeFeedAdapter.this, w));
            }

            // The author sees no follow button on their own work. isLogin is tested first, so
            // currentUser is read only when logged in.
            if(AppConfig.isLogin && w.user.userId == AppContext.getInstance().currentUser.userId){
                viewHolder.tvConcern.setVisibility(View.GONE);
            }else {
                viewHolder.tvConcern.setVisibility(View.VISIBLE);
            }

            viewHolder.tvTime.setText(w.createTime);
            // Hidden first so that a recycled row whose new item has no description does not show
            // the old text.
            viewHolder.tvWorkContent.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(w.workDesc)) {
                viewHolder.tvWorkContent.setVisibility(View.VISIBLE);
                // Web URLs become links; the LinkMovementMethod set at the end of this branch is
                // what makes them respond to taps.
                viewHolder.tvWorkContent.setAutoLinkMask(Linkify.WEB_URLS);
                viewHolder.tvWorkContent.setText(w.workDesc);
                // Collapsed to three lines on each bind; a tap raises the limit to 10000, which in
                // effect shows the whole text until the row is bound again.
                viewHolder.tvWorkContent.setMaxLines(3);
                viewHolder.tvWorkContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((WorksViewHolder) holder).tvWorkContent.setMaxLines(10000);
                    }
                });
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Keeps the pager at a 375:280 width-to-height ratio, multiplying before dividing to
            // keep integer precision; a 1080 px screen gives 1080 * 280 = 302400, then / 375 = 806
            // px high.
            lp.height = screenWidth * 280 / 375;
            viewHolder.picPager.setLayoutParams(lp);

            // A positive productId shows the product strip with w.title as its text and a
            // ProductClickListener for that id; zero or below hides it.
            if(w.productId > 0){
                viewHolder.layRecommendProduct.setVisibility(View.VISIBLE);
                viewHolder.tvRecommendProduct.setText(w.title);
                viewHolder.layRecommendProduct.setOnClickListener(new ProductClickListener(context,w.productId));
            }else {
                viewHolder.layRecommendProduct.setVisibility(View.GONE);
            }

            // Liked works set both icons to the highlighted drawable, route the large icon to
            // LikedToastListener and clear the small icon's listener; unliked works get like
            // listeners on both icons.
            if(w.liked){
                viewHolder.ivLike.setImageResource(R.drawable.icon_wuse_h);
                viewHolder.ivLikeNum.setImageResource(R.drawable.icon_wuse_h);
                viewHolder.ivLike.setOnClickListener(new LikedToastListener(HomeFeedAdapter.this));
                viewHolder.ivLikeNum.setOnClickListener(null);
            }else {
                viewHolder.ivLike.setImageResource(R.drawable.icon_wuse);
                viewHolder.ivLikeNum.setImageResource(R.drawable.icon_wuse_small);
                viewHolder.ivLike.setOnClickListener(new LikeClickListener(HomeFeedAdapter.this, viewHolder, w));
                viewHolder.ivLikeNum.setOnClickListener(new LikeWorksListener(HomeFeedAdapter.this, w));
            }

            // Avatar and name both open the author's profile through separate listener instances
            // with the same user id.
            viewHolder.ivHead.setOnClickListener(new PersonCenterClickListener(context,w.user.userId));
            viewHolder.tvAuthor.setOnClickListener(new PersonCenterClickListener(context,w.user.userId));

            // The counter starts at page one; an empty images list leaves it at 1/0 with a pager
            // that has no pages.
            viewHolder.tvPicNum.setText("1/" + w.images.size());
            // A new PagerAdapter per bind captures this item's w, so a recycled pager pages
            // through the current item's images only.
            viewHolder.picPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return w.images.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                // Clears the drawee's image before removing the page, so a page dropped by the
                // pager no longer requests its picture.
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    if (object instanceof View) {
                        View v = (View)object;
                        SimpleDraweeView drawee = (SimpleDraweeView)v.findViewById(R.id.drawee);
                        drawee.setImageURI(null);
                        container.removeView((View)object);
                    }
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The inflated page itself is returned as the key object, which is why
                    // isViewFromObject can compare by identity.
                    View v = inflater.inflate(R.layout.item_pager_pic2, container, false);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    v.setLayoutParams(lp);
                    SimpleDraweeView drawee = (SimpleDraweeView)v.findViewById(R.id.drawee);
                    FrescoUtils.loadImage(drawee, w.images.get(position).picUrl);
                    // Tapping an image on any page opens the same work through WorksClickListener.
                    drawee.setOnClickListener(new WorksClickListener(context, w));
                    ((ViewPager) container).addView(v);
                    return v;
                }
            });

            // Setting the listener replaces the one from an earlier bind of this holder, so the
            // counter follows only the current item.
            viewHolder.picPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

                }

                // pagePosition is zero-based, so selecting the third of five images shows 3/5.
                @Override
                public void onPageSelected(int pagePosition) {
                    ((WorksViewHolder)holder).tvPicNum.setText((pagePosition + 1) + "/" + w.images.size());
                }
            });

            // w.labels and w.comments must not be null, since bindLabels and bindComments call
            // size on them.
            bindLabels(viewHolder.llLabel, w.labels);
            // Each count is appended to an empty string to turn the number into text.
            viewHolder.tvLikeNum.setText(w.likeCount + "");
            viewHolder.tvCommentNum.setText(w.commentCount + "");
            viewHolder.tvShareNum.setText(w.shareCount + "");
            // Each listener gets the adapter and, for most, the item, so it can reach the
            // adapter's package-private fields and menu methods.
            viewHolder.layLikeNum.setOnClickListener(new EmptyClickListener(HomeFeedAdapter.this));
            viewHolder.layCommentNum.setOnClickListener(new CollectClickListener(HomeFeedAdapter.this, w));
            viewHolder.layShareNum.setOnClickListener(new ShareClickListener(HomeFeedAdapter.this, w));
            viewHolder.ivOperate.setOnClickListener(new WorksActionListener(HomeFeedAdapter.this, w));
            bindComments(viewHolder.layCommentList, w.comments);
            viewHolder.layCommentList.setOnClickListener(new WorksCommentClickListener(HomeFeedAdapter.this, w));
            // Needed for the autolinked URLs above to act on taps; it is set even when the
            // description is hidden.
            viewHolder.tvWorkContent.setMovementMethod(LinkMovementMethod.getInstance());

        }
        else if(w.type == Works.WORKS_PUSH_FAIL){
            PublishFailViewHolder viewHolder = (PublishFailViewHolder)holder;
            // A publishState of 1 shows one status text and hides the retry and delete icons;
            // every other state shows the other text with both icons visible.
            if(w.publishItem.publishState == 1){
                viewHolder.tvPushFail.setText("发送中");
                viewHolder.ivFailRenovate.setVisibility(View.GONE);
                viewHolder.ivFailDel.setVisibility(View.GONE);
            }else {
                viewHolder.tvPushFail.setText("发送失败");
                viewHolder.ivFailRenovate.setVisibility(View.VISIBLE);
                viewHolder.ivFailDel.setVisibility(View.VISIBLE);
            }
            viewHolder.ivFailDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the adapter position captured when this row was bound.
                    confirmDeleteWork(w, position);
                }
            });
            // Retry is handed to PublishItemClickListener with the whole Works item.
            viewHolder.ivFailRenovate.setOnClickListener(new PublishItemClickListener(HomeFeedAdapter.this, w));

            // The pending work belongs to the current user, so the header comes from AppContext's
            // currentUser rather than from w.user, which this branch never reads.
            FrescoUtils.loadThumbnail(viewHolder.ivHead, AppContext.getInstance().currentUser.headImg, 1);
            viewHolder.tvAuthor.setText(AppContext.getInstance().currentUser.nickName);
            if(AppContext.getInstance().currentUser.tag != null)
                TagUtils.bindTag(context, viewHolder.tvLabel, AppContext.getInstance().currentUser.tag.extType, AppContext.getInstance().currentUser.tag.name);
            else
                viewHolder.tvLabel.setVisibility(View.GONE);
            // Views this row type has no data for are hidden on every bind.
            viewHolder.tvConcern.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.tvWorkContent.setVisibility(View.GONE);
            viewHolder.ivLike.setVisibility(View.GONE);
            // ideaDesc is shown without link detection, unlike workDesc in the works branch.
            if (!StringUtils.isEmpty(w.publishItem.ideaDesc)) {
                viewHolder.tvWorkContent.setVisibility(View.VISIBLE);
                viewHolder.tvWorkContent.setText(w.publishItem.ideaDesc);
                viewHolder.tvWorkContent.setMaxLines(3);
                viewHolder.tvWorkContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PublishFailViewHolder) holder).tvWorkContent.setMaxLines(10000);
                    }
                });
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Same 375:280 ratio as the works pager.
            lp.height = screenWidth * 280 / 375;
            viewHolder.picPager.setLayoutParams(lp);

            // Opens the current user's profile, passing the id in the UserId extra.
            viewHolder.ivHead.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonCenterActivity.class);
                    intent.putExtra("UserId", AppContext.getInstance().currentUser.userId);
                    context.startActivity(intent);
                }
            });
            // Pages and counter both come from publishItem.filePathlist, which must not be null.
            viewHolder.tvPicNum.setText("1/" + w.publishItem.filePathlist.size());
            viewHolder.picPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return w.publishItem.filePathlist.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    if(object instanceof View) {
                        View v = (View)object;
                        SimpleDraweeView drawee = (SimpleDraweeView)v.findViewById(R.id.drawee);
                        drawee.setImageURI(null);
                        container.removeView((View)object);
                    }
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View v = inflater.inflate(R.layout.item_pager_pic2, container, false);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    v.setLayoutParams(lp);
                    SimpleDraweeView drawee = (SimpleDraweeView)v.findViewById(R.id.drawee);
                    // Pages load from local file paths through the FILE display type rather than
                    // from URLs, and get no click listener.
                    FrescoUtils.loadTypedImage(drawee, w.publishItem.filePathlist.get(position), FrescoUtils.FrescoDisplayType.FILE);
                    ((ViewPager) container).addView(v);
                    return v;
                }
            });

            viewHolder.picPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

                }

                // Counts against filePathlist, the same list the pager pages through.
                @Override
                public void onPageSelected(int pagePosition) {
                    ((PublishFailViewHolder)holder).tvPicNum.setText((pagePosition + 1) + "/" + w.publishItem.filePathlist.size());
                }
            });

            // Rebuilt on each bind: old views are removed, then one group of #name tags is added.
            // Unlike bindLabels, the row is not hidden when there are no tags and the tags have no
            // click listener.
            viewHolder.llLabel.removeAllViews();
            CustomViewGrop simple1 = new CustomViewGrop(context,0,0);
            // publishItem.tags must not be null.
            for(PublishItem.Tag t : w.publishItem.tags){
                View view = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
                TextView tv = (TextView)view.findViewById(R.id.tv_creative_tag);
                tv.setTextColor(context.getResources().getColor(R.color.color_grey_7f7f7f));
                tv.setText("#"+ t.name);
                tv.setPadding(0, 8, 20, 8);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                simple1.addView(view);
            }
            viewHolder.llLabel.addView(simple1);
        }
        else if(w.type == Works.WORKS_RECOMMENT){
            UserListViewHolder viewHolder = (UserListViewHolder)holder;
            // A new horizontal LinearLayoutManager and UserListAdapter are set on each bind;
            // scrollToPosition then moves the list to the index kept in w.selectIndex.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.rvUser.setLayoutManager(manager);
            viewHolder.rvUser.setAdapter(new UserListAdapter(context, w.users));
            viewHolder.rvUser.scrollToPosition(w.selectIndex);
        }
        else if(w.type == Works.WORKS_CHOSEN) {
            ChosenViewHolder viewHolder = (ChosenViewHolder)holder;
            // The grid shows w.images; tapping the card and tapping a grid cell go to separate
            // listeners.
            viewHolder.gvChosen.setAdapter(new ChosenImageAdapter(context, w.images));
            viewHolder.tvTitle.setText(w.title);
            viewHolder.itemView.setOnClickListener(new OpenChosenListListener(HomeFeedAdapter.this, w));
            viewHolder.gvChosen.setOnItemClickListener(new ChosenListItemClickListener(HomeFeedAdapter.this, w));
        }
    }

    /**
     * Returns the raw Works type, which onCreateViewHolder turns into a layout, so RecyclerView
     * reuses a holder only between items of equal type.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Counts every item in items, pending publish, user list and chosen rows included.
        return items.size();
    }

    /**
     * Holds the nested horizontal list used by WORKS_RECOMMENT rows.
     */
    public static class UserListViewHolder extends RecyclerView.ViewHolder{
        public RecyclerView rvUser;

        public UserListViewHolder(View itemView) {
            super(itemView);
            rvUser = (RecyclerView) itemView.findViewById(R.id.rv_user);
        }
    }

    /**
     * Looks up every view of the works layout once, so binding never calls findViewById.
     */
    public static class WorksViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ivHead;
        public TextView tvAuthor; // user name
        public TextView tvLabel; // user tag
        public TextView tvTime; // time
        public TextView tvWorkContent; // work content
        public LinearLayout llLabel;
        public TextView tvPicNum; // work pic num
        public ViewPager picPager; // work pic pager
        public TextView tvConcern; // concern
        public ImageView ivLike; // like
        public ImageView ivLikeNum;
        public LinearLayout layLikeNum; // like num
        public TextView tvLikeNum; // like num count
        public LinearLayout layCommentNum; // comment lay
        public TextView tvCommentNum; // comment num
        public LinearLayout layShareNum; // shared lay
        public TextView tvShareNum; // share num
        public ImageView ivOperate; // operate
        public LinearLayout layCommentList; // comment list
        public LinearLayout layRecommendProduct; // recommend
        public TextView tvRecommendProduct; // recommend text view

        public WorksViewHolder(View itemView) {
            super(itemView);
            this.ivHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            this.tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            this.tvLabel = (TextView) itemView.findViewById(R.id.tv_lable);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.tvWorkContent = (TextView) itemView.findViewById(R.id.tv_work_content);
            this.llLabel = (LinearLayout) itemView.findViewById(R.id.ll_label);
            this.tvPicNum = (TextView) itemView.findViewById(R.id.tv_pic_num);
            this.picPager = (ViewPager) itemView.findViewById(R.id.pic_pager);
            this.tvConcern = (TextView) itemView.findViewById(R.id.tv_concern);
            this.ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
            this.ivLikeNum = (ImageView) itemView.findViewById(R.id.iv_like_num);
            this.layLikeNum = (LinearLayout) itemView.findViewById(R.id.lay_like_num);
            this.tvLikeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            this.layCommentNum = (LinearLayout) itemView.findViewById(R.id.lay_comment_num);
            this.tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
            this.layShareNum = (LinearLayout) itemView.findViewById(R.id.lay_share_num);
            this.tvShareNum = (TextView) itemView.findViewById(R.id.tv_share_num);
            this.ivOperate = (ImageView) itemView.findViewById(R.id.iv_operate);
            this.layCommentList = (LinearLayout) itemView.findViewById(R.id.lay_comment_list);
            this.layRecommendProduct = (LinearLayout) itemView.findViewById(R.id.lay_recommend_product);
            this.tvRecommendProduct = (TextView) itemView.findViewById(R.id.tv_recommend_product);
        }
    }

    /**
     * Covers item_push_fail, with the retry and delete icons added to fields shared with the works
     * layout; an id missing from that layout leaves its field null.
     */
    public static class PublishFailViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFailDel;
        public ImageView ivFailRenovate;
        public SimpleDraweeView ivHead;
        public TextView tvAuthor; // user name
        public TextView tvPushFail; // push state
        public TextView tvLabel; // user tag
        public TextView tvTime; // time
        public TextView tvWorkContent; // work content
        public LinearLayout llLabel;
        public TextView tvPicNum; // work pic num
        public ViewPager picPager; // work pic pager
        public TextView tvConcern;
        public ImageView ivLike; // like

        public PublishFailViewHolder(View itemView) {
            super(itemView);
            this.ivFailDel = (ImageView) itemView.findViewById(R.id.iv_fail_del);
            this.ivFailRenovate = (ImageView) itemView.findViewById(R.id.iv_fail_renovate);
            this.ivHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            this.tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            this.tvPushFail = (TextView) itemView.findViewById(R.id.tv_push_fail);
            this.tvLabel = (TextView) itemView.findViewById(R.id.tv_lable);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.tvWorkContent = (TextView) itemView.findViewById(R.id.tv_work_content);
            this.llLabel = (LinearLayout) itemView.findViewById(R.id.ll_label);
            this.tvPicNum = (TextView) itemView.findViewById(R.id.tv_pic_num);
            this.picPager = (ViewPager) itemView.findViewById(R.id.pic_pager);
            this.tvConcern = (TextView) itemView.findViewById(R.id.tv_concern);
            this.ivLike = (ImageView) itemView.findViewById(R.id.iv_like);
        }
    }

    /**
     * Views of a WORKS_CHOSEN card, looked up once from item_homepage_chosen.
     */
    public static class ChosenViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public NoScrollGridView gvChosen;
        public LinearLayout llMore;
        public ChosenViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.gvChosen = (NoScrollGridView) itemView.findViewById(R.id.gv_chosen);
            this.llMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }

    /**
     * Delete confirmation for a pending publish. The work and its list position go to
     * DeleteWorksDialogListener. Cancel only closes the dialog.
     */
    final void confirmDeleteWork(final Works w, final int pos) {
        final CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(context);
        builder.setMessage("您确定要删除此创意吗？");
        // pos reaches the listener unchanged from the bind that built the delete button.
        builder.setPositiveButton(R.string.certain, new DeleteWorksDialogListener(HomeFeedAdapter.this, w, pos));

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
       builder.create().show();
    }

    /**
     * Opens a full-screen comment popup over rootView, storing the popup in commentPopup and its
     * input in commentEdit; send goes to SubmitCommentListener with the work and close runs
     * animateOut on the inner panel.
     */
    final void showCommentEditor(final Works work) {
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, showing it when it is hidden.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_write_comment, null);
        // The last argument makes the popup focusable, which lets the EditText inside take
        // keyboard input.
        commentPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        commentPopup.setContentView(popupView);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentPopup.setFocusable(true);
        commentEdit = (EditText)popupView.findViewById(R.id.et_comment);
        final RelativeLayout layComment = (RelativeLayout)popupView.findViewById(R.id.lay_comment);
        ImageView ivClose = (ImageView)popupView.findViewById(R.id.iv_close);
        TextView tvSend = (TextView)popupView.findViewById(R.id.tv_send);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.setAnimationStyle(R.style.PopupAnimation);
        commentPopup.showAtLocation(rootView, 4, 0, 0);

        commentEdit.setFocusable(true);

        tvSend.setOnClickListener(new SubmitCommentListener(HomeFeedAdapter.this, work));

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close does not dismiss directly; animateOut plays the exit animation and hands
                // its end to AnimateOutListener.
                animateOut(layComment);
            }
        });

        // The inner panel gets its own animation on top of the window's.
        Animation anima = AnimationUtils.loadAnimation(context, R.anim.comment_anim_in);
        layComment.startAnimation(anima);
    }

    /**
     * The listener is attached after startAnimation; this still works because the animation only
     * begins on a later drawing pass.
     */
    final void animateOut(View rootLayout) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.comment_anim_out);
        rootLayout.startAnimation(anim);
        anim.setAnimationListener(new AnimateOutListener(HomeFeedAdapter.this));
    }

    /**
     * Builds the full-screen work menu, whose rows depend on w: collect shows only when favoriteId
     * is zero or below, and delete only for the logged-in author.
     */
    final void showSettingMenu(final Works w){
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_setting, null);
        settingPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        settingPopup.setContentView(popupView);
        // settingRoot is the full-screen container and settingBody the panel inside it that slides
        // in.
        RelativeLayout settingRoot = (RelativeLayout)popupView.findViewById(R.id.layout_setting);
        LinearLayout settingBody = (LinearLayout)popupView.findViewById(R.id.lay_body);
        TextView collect = (TextView)popupView.findViewById(R.id.tv_setting_collect);
        TextView reducation = (TextView)popupView.findViewById(R.id.tv_setting_reproduction);
        TextView accuse = (TextView)popupView.findViewById(R.id.tv_setting_accuse);
        TextView delete = (TextView)popupView.findViewById(R.id.tv_setting_del);
        TextView cancel = (TextView)popupView.findViewById(R.id.tv_setting_cancel);
        if(w.favoriteId > 0){
            collect.setVisibility(View.GONE);
        }else {
            collect.setVisibility(View.VISIBLE);
        }
        collect.setOnClickListener(new PublishWorksListener(HomeFeedAdapter.this, w));

        reducation.setOnClickListener(new CopyShareLinkListener(HomeFeedAdapter.this, w));

        // Report opens a second popup without dismissing this one.
        accuse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccuseMenu(w);
            }
        });

        // Same author check as the follow button; delete goes through askDeleteWork, which
        // confirms before DeleteWorksConfirmListener runs.
        if(AppConfig.isLogin && w.user.userId == AppContext.getInstance().currentUser.userId){
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askDeleteWork(w);
                }
            });
        }else {
            delete.setVisibility(View.GONE);
        }

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
            }
        });

        // Taps on the root that no child handles also dismiss the menu.
        settingRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup.dismiss();
            }
        });

        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.showAtLocation(rootView, 4, 0, 0);
        // Only the body is animated; this popup gets no animation style, unlike the report and
        // comment popups.
        Animation anima = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        settingBody.startAnimation(anima);
    }

    /**
     * Same dialog text as confirmDeleteWork, but the positive button goes to
     * DeleteWorksConfirmListener with the item and no list position.
     */
    final void askDeleteWork(final Works w) {
        final CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(context);
        builder.setMessage("您确定要删除此创意吗？");
        builder.setPositiveButton(R.string.certain, new DeleteWorksConfirmListener(HomeFeedAdapter.this, w));

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Lists reasons from the accuse_reason string array; a tapped reason goes to
     * ReportReasonListener with the work, while cancel or a tap on the root dismisses.
     */
    final void showAccuseMenu(final Works w){
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_homepage_accuse, null);
        accusePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        accusePopup.setContentView(popupView);
        RelativeLayout accuseRoot = (RelativeLayout)popupView.findViewById(R.id.layout_accuse);
        LinearLayout accuseBody = (LinearLayout)popupView.findViewById(R.id.lay_body);
        ListView lvAccuse = (ListView)popupView.findViewById(R.id.list_accuse);
        TextView cancel = (TextView)popupView.findViewById(R.id.tv_accuse_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                accusePopup.dismiss();
            }
        });

        accuseRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                accusePopup.dismiss();
            }
        });

        lvAccuse.setAdapter(new ArrayAdapter<String>(context, R.layout.item_accuse_reason, R.id.tv_accuse_reason,
                context.getResources().getStringArray(R.array.accuse_reason)));
        lvAccuse.setOnItemClickListener(new ReportReasonListener(HomeFeedAdapter.this, w));
        accusePopup.setAnimationStyle(R.style.PopupAnimation);
        accusePopup.setBackgroundDrawable(new BitmapDrawable());
        accusePopup.showAtLocation(rootView, 4, 0, 0);
        Animation anima = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        accuseBody.startAnimation(anima);
    }

    /**
     * Rebuilds the label row from labels, which must not be null. An empty list hides the row.
     * Each label shows as "#name" and opens through SearchTagListener.
     */
    private void bindLabels(LinearLayout ll, ArrayList<Works.Label> labels) {
        if(labels.size() > 0)
            ll.setVisibility(View.VISIBLE);
        else
            ll.setVisibility(View.GONE);
        // Old tag views are removed before new ones are added, so recycled rows never stack labels
        // from earlier items.
        ll.removeAllViews();
        // All tags go into one CustomViewGrop, which becomes the row's only child.
        CustomViewGrop simple1 = new CustomViewGrop(context,0,0);
        for(final Works.Label l : labels){
            View view = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
            TextView tv = (TextView)view.findViewById(R.id.tv_creative_tag);
            tv.setTextColor(context.getResources().getColor(R.color.color_grey_7f7f7f));
            tv.setText("#" + l.workslabelName);
            tv.setPadding(0, 16, 16, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setOnClickListener(new SearchTagListener(HomeFeedAdapter.this, l));
            simple1.addView(view);
        }
        ll.addView(simple1);
    }

    /**
     * Rebuilds the inline comment list, which must not be null; an empty list hides the row after
     * removing any old comment views.
     */
    private void bindComments(LinearLayout ll, ArrayList<Comment> comments) {
        if(comments.size() > 0)
            ll.setVisibility(View.VISIBLE);
        else
            ll.setVisibility(View.GONE);
        ll.removeAllViews();
        for(final Comment c : comments){
            View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_work_comment, null);
            TextView name = (TextView)view.findViewById(R.id.tv_comment_name);
            TextView content = (TextView)view.findViewById(R.id.tv_comment_content);
            name.setText(c.comment_per + "：");
            // The commenter's name opens their profile by c.createBy.
            name.setOnClickListener(new PersonCenterClickListener(context, c.createBy));
            // checkStatus must not be null. SHIELD and DELETEED each replace the text with a fixed
            // notice; any other status shows c.content.
            if(c.checkStatus.equals("SHIELD"))
                content.setText("该评论被屏蔽");
            else if(c.checkStatus.equals("DELETEED"))
                content.setText("该评论被删除");
            else
                content.setText(c.content);
            // A long press opens the copy and delete menu; returning false leaves the event
            // unconsumed.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCommentMenu(v, c);
                    return false;
                }
            });
            ll.addView(view);
        }
    }

    /**
     * Hides the keyboard through the pressed view's window token, then opens a small menu anchored
     * to that view.
     */
    final void showCommentMenu(final View v, final Comment c) {
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        View popupView = LayoutInflater.from(context).inflate(R.layout.item_comment_setting, null);
        commentSettingPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentSettingPopup.setContentView(popupView);
        commentSettingPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentSettingPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentSettingPopup.setFocusable(true);
        TextView tvCopy = (TextView) popupView.findViewById(R.id.tv_comment_copy);
        TextView tvDel = (TextView) popupView.findViewById(R.id.tv_comment_del);
        View line = popupView.findViewById(R.id.line);

        // Delete and its divider show only to the logged-in author of the comment; isLogin is
        // checked first, so currentUser is read only then.
        if(AppConfig.isLogin && AppContext.getInstance().currentUser.userId == c.createBy){
            tvDel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else {
            tvDel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        tvCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies c.content trimmed, even for a comment whose row shows a status notice;
                // c.content must not be null.
                ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(c.content.trim());
                commentSettingPopup.dismiss();
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // Delete is handed to DeleteCommentListener with the comment; this method does not dismiss
        // the menu for it.
        tvDel.setOnClickListener(new DeleteCommentListener(HomeFeedAdapter.this, c));

        commentSettingPopup.setBackgroundDrawable(new BitmapDrawable());
        commentSettingPopup.setAnimationStyle(R.style.PopupAnimation);
        // The negative offset lifts the menu above the anchor; with a 60 px row and dpToPx giving
        // 144 for 48, yoff is -204, putting the menu's top 144 px above the row's top.
        commentSettingPopup.showAsDropDown(v, 0, -(v.getMeasuredHeight() + StringUtils.dpToPx(context, 48)));
    }
}
