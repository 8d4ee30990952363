/*
 * Binds order-product rows of CommentEntity, each shown either as a finished comment or as an
 * editable comment form. A row uses the finished view when anonymous is true and checked is false;
 * otherwise it uses the form. The form's star and share views are stored per adapter position in
 * starViews and tagViews so that listeners built here can find them by position. Binding also
 * writes back into the entity: the form sets degree to the number of lit stars and turns a
 * selectedIndex of -1 into 4.
 */
package app.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import productclicks.ProductClickListener;
import publishview.PublishGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单商品评论列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Share option views of each form row, keyed by adapter position, in the order weibo, wx, qq,
	 * wsj. They are replaced on every form bind of that position and read back by
	 * ShareTypeClickListener.
	 */
	HashMap<Integer, ArrayList<ImageTextView>> tagViews;
	/**
	 * The five star views of each form row, keyed by adapter position and rebuilt on every form
	 * bind.
	 */
	HashMap<Integer, ArrayList<ImageView>> starViews;
	Context context;
	private ArrayList<CommentEntity> comments;
	private int screenWidth;
	private boolean orderEnabled;
    int commentType = 0;

	public CommentListAdapter(Context context, ArrayList<CommentEntity> comments, boolean hasOrderEntrance, int type) {
		this.context = context;
		// The context must be an Activity for this cast; screenWidth is in pixels and sizes the
		// comment pictures below.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		this.comments = comments;
		tagViews = new HashMap<Integer, ArrayList<ImageTextView>>();
		starViews = new HashMap<Integer, ArrayList<ImageView>>();
		this.orderEnabled = hasOrderEntrance;
        this.commentType = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// Every row uses the same layout, so viewType is not consulted.
		return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_comment,
				parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final CommentEntity entity = comments.get(position);
		final CommentViewHolder holder = (CommentViewHolder) viewHolder;
		FrescoUtils.loadImageWithSize(holder.productImage, entity.title, 720);
		holder.productName.setText(entity.imageUrl);
		holder.productNum.setText("x" + entity.storeId);
		holder.productPrice.setText(entity.score + "");
		holder.comment.setText(entity.description);
		holder.comment.setTag(entity);
		// When anonymous, the prompt is hidden; otherwise it is shown with the write_comment
		// string, which replaces the description set just above.
		if (entity.anonymous) {
			holder.comment.setVisibility(View.GONE);
		} else {
			holder.comment.setVisibility(View.VISIBLE);
			holder.comment.setText(R.string.write_comment);
		}
		// 点击图片跳转到产品详情
		holder.productImage.setOnClickListener(new ProductClickListener(context,entity.productId));
		// The listener is cleared when the entrance is hidden so a recycled holder cannot open the
		// order of an earlier row.
		if(orderEnabled) {
			holder.orderView.setVisibility(View.VISIBLE);
			holder.orderView.setOnClickListener(new OrderDetailClickListener(this, entity));
		} else {
			holder.orderView.setVisibility(View.GONE);
			holder.orderView.setOnClickListener(null);
		}
		holder.comment.setOnClickListener(new ExpandToggleListener(this, holder));
		// Finished view: read-only stars, text, date and up to three pictures, plus the edit
		// entry.
		if (entity.anonymous && !entity.checked) { // 已经评论
			holder.lookCommentLayout.setVisibility(View.VISIBLE);
			holder.writeCommentLayout.setVisibility(View.GONE);
			holder.cancelButton.setVisibility(View.GONE);

			holder.editComment.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(entity.description)) {
				holder.commentContent.setVisibility(View.GONE);
			} else {
				holder.commentContent.setVisibility(View.VISIBLE);
				holder.commentContent.setText(entity.description);
			}
			// Stars are rebuilt on every bind so a recycled holder never keeps another row's
			// stars.
			holder.commentLevelLayout.removeAllViews();
			for (int i = 0; i < 5; i++) {
				ImageView imaeView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						StringUtils.dp2px(context, 24f),
						StringUtils.dp2px(context, 24f));
				params.setMargins(0, 0, StringUtils.dp2px(context, 8f), 0);
				imaeView.setLayoutParams(params);
				imaeView.setBackgroundResource(R.drawable.select_evaluate_star);
				// Star i is lit when i < degree; e.g. degree 3 lights stars 0 to 2, degree 0 or
				// less lights none, and degree above 5 lights all five.
				if (i <= entity.degree - 1) {
					imaeView.setSelected(true);
				} else {
					imaeView.setSelected(false);
				}
				holder.commentLevelLayout.addView(imaeView);
			}

			// Shows the first ten characters of orderCode; a null value or one shorter than ten
			// characters throws here.
			holder.commentTime.setText(entity.orderCode.substring(0, 10));

			// Every picture uri is collected, not just the three shown, so the browse listener
			// gets the full list plus the tapped index.
			ArrayList<String> uris = new ArrayList<String>();
			for(PublishItem.NetPicture picture : entity.imgDetail) {
				uris.add(picture.pictureUri);
			}

			// 最多显示三张评论图片
			holder.commentPicLayout.removeAllViews();
			for(int index = 0; index < entity.imgDetail.size(); index++) {
				// With five pictures, only indexes 0 to 2 are added.
				if(index == 3) {
					break;
				}
				PublishItem.NetPicture picture = entity.imgDetail.get(index);
				View pictureCell = LayoutInflater.from(context).inflate(R.layout.single_drawee_view, null, false);
				SimpleDraweeView cell = (SimpleDraweeView) pictureCell.findViewById(R.id.iv_picture);
				// The cell side is 28.8% of the screen width in dp, converted back to pixels; e.g.
				// a 360 dp wide screen gives (int) 103.68 = 103 dp.
				int dimen = (int)(StringUtils.px2dp(context, screenWidth) * 0.288f);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtils.dp2px(context, dimen),
						StringUtils.dp2px(context, dimen));
				// The margin is skipped only for the last picture of the whole list, so with more
				// than three pictures the third cell still gets its 5 dp margin.
				if(index != entity.imgDetail.size() - 1) {
					params.setMargins(0, 0, StringUtils.dp2px(context, 5f), 0);
				}
				cell.setLayoutParams(params);
				FrescoUtils.loadImageWithSize(cell, picture.pictureUri, screenWidth);
				holder.commentPicLayout.addView(pictureCell);
				pictureCell.setOnClickListener(new ImageBrowseListener(this, uris, index));
			}

			holder.editComment.setOnClickListener(new ReplyClickListener(this, entity));
		} else {
			// Form view: editable stars, share choice, text, pictures and the publish button.
			holder.editComment.setVisibility(View.GONE);
			holder.lookCommentLayout.setVisibility(View.GONE);
			holder.writeCommentLayout.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.VISIBLE);

			if (starViews.containsKey(position)) {
				starViews.remove(position);
			}
			ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
			holder.levelLayout.removeAllViews();
			for (int i = 0; i < 5; i++) {
				ImageView imaeView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						StringUtils.dp2px(context, 24f),
						StringUtils.dp2px(context, 24f));
				params.setMargins(0, 0, StringUtils.dp2px(context, 8f), 0);
				imaeView.setLayoutParams(params);
				holder.levelLayout.addView(imaeView);
				imaeView.setBackgroundResource(R.drawable.select_evaluate_star);
				// Stars up to degree start selected; all five when no degree is set yet.
				imaeView.setSelected(entity.degree <= 0 || i < entity.degree);
				imageViews.add(imaeView);
				// Each star gets its own listener, built with this row's position and entity.
				imaeView.setOnClickListener(new ImageSelectListener(this, position, entity));
			}
			starViews.put(position, imageViews);
			// Counts the stars lit above; e.g. degree 7 lights all five, so the count, and
			// therefore degree, becomes 5.
			int allSelected = 0;
			for (ImageView view : starViews.get(position)) {
				allSelected = (view.isSelected() == true) ? allSelected += 1 : allSelected;
			}

			// degree becomes the number of selected stars, 5 when none was set.
			entity.degree = allSelected;

			holder.reasonEdit.setOnTouchListener(new SwipeStateListener(this));

			if (tagViews.containsKey(position)) {
				tagViews.remove(position);
			}
			// All four share views are reset before the stored choice is applied, because a
			// recycled holder may still show another row's choice.
			ArrayList<ImageTextView> imageTextViews = new ArrayList<ImageTextView>();
			//默认不选中
			holder.shareWeibo.setSelected(false);
			holder.shareWx.setSelected(false);
			holder.shareQq.setSelected(false);
			holder.shareWsj.setSelected(false);
			imageTextViews.add(holder.shareWeibo);
			imageTextViews.add(holder.shareWx);
			imageTextViews.add(holder.shareQq);
			imageTextViews.add(holder.shareWsj);
			tagViews.put(position, imageTextViews);
			//为-1时默认选中shareWsj并记为4；1微博，2朋友圈，3 QQ空间，4 shareWsj
			if (entity.selectedIndex == -1){
				holder.shareWsj.setSelected(true);
				entity.selectedIndex = 4;
			}else if(entity.selectedIndex == 1){
				holder.shareWeibo.setSelected(true);
				entity.selectedIndex = 1;
			}else if(entity.selectedIndex == 2){
				holder.shareWx.setSelected(true);
				entity.selectedIndex = 2;
			}else if(entity.selectedIndex == 3){
				holder.shareQq.setSelected(true);
				entity.selectedIndex = 3;
			}else if(entity.selectedIndex == 4){
				holder.shareWsj.setSelected(true);
				entity.selectedIndex = 4;
			}
			// Each share view gets a different listener class, but all are built with the same
			// position and entity.
			holder.shareWeibo.setOnClickListener(new ShareTypeClickListener2(this, position, entity));
			holder.shareWx.setOnClickListener(new ShareTypeSelectListener(this, position, entity));
			holder.shareQq.setOnClickListener(new ShareTypeChoiceListener(this, position, entity));
			holder.shareWsj.setOnClickListener(new ShareTypeClickListener(this, position, entity));
			// The watcher from the previous bind is removed before setText below; otherwise
			// loading this row's text would fire a watcher built with the earlier row's entity.
			if (holder.reasonWatcher != null) {
				holder.reasonEdit.removeTextChangedListener(holder.reasonWatcher);
				holder.reasonWatcher = null;
			}
			// checked marks a posted comment that is being edited. The stars are reset to exactly
			// degree, the saved text is loaded, and cancel restores the parent copy.
			if (entity.checked) {
				holder.publishButton.setText(R.string.submit);
				int flag = 0;
				// Lights exactly the first degree stars; e.g. degree 2 lights stars 0 and 1 and
				// clears the other three.
				for (ImageView view : starViews.get(position)) {
				    if (flag < entity.degree) {
					    view.setSelected(true);
				        flag += 1;
				    } else {
				        view.setSelected(false);
				    }
				}
				holder.reasonEdit.setText(entity.description);
				holder.reasonWatcher = new ReasonTextWatcher(this, entity);
				// Attached only after setText, so loading the saved text does not report a change.
				holder.reasonEdit.addTextChangedListener(holder.reasonWatcher);
				holder.cancelButton.setOnClickListener(new CancelEditClickListener(this, entity));
			} else {
				holder.publishButton.setText(R.string.publish_comment);
				// Cleared so a recycled holder cannot cancel another row's edit.
				holder.cancelButton.setOnClickListener(null);
			}

			// 拍照图片
			if(entity.extra.paths.size() > 0) {
				holder.tempCameraLayout.setVisibility(View.GONE);
				holder.pictureGrid.setVisibility(View.VISIBLE);
				PublishGridAdapter adapter = new PublishGridAdapter(context, entity, 3, position);
				holder.pictureGrid.setAdapter(adapter);
				adapter.requestRefresh();
			} else {
				holder.pictureGrid.setVisibility(View.GONE);
				holder.tempCameraLayout.setVisibility(View.VISIBLE);
				holder.tempCameraImage.setOnClickListener(new ImagePickClickListener(this, position, entity));
			}

			// 监听提交评价点击事件
			holder.publishButton.setTag(entity);
			holder.publishButton.setOnClickListener(new CommentSubmitListener(this, holder));
		}
	}

	@Override
	public int getItemCount() {
		return comments.size();
	}

	/**
	 * Holds the views of one item_shopping_comment row, looked up once when the holder is created.
	 */
	class CommentViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView productImage; // 产品图片
		public TextView productName; // 产品名字
		public TextView productNum; // 产品数量
		public TextView productPrice; // 产品价格
		public TextView comment; // 产品评论问题提示
		public TextView editComment; // 编辑评论文字入口
		public LinearLayout writeCommentLayout;
		public LinearLayout levelLayout; // 评分布局
		public GridView pictureGrid; // 拍照图片网格布局
		public Button publishButton; // 提交评论
		public EditText reasonEdit; // 评论论述
		public LinearLayout commentLevelLayout; // 评论后的评分布局
		public TextView commentContent; // 评论返回的文字
		public TextView commentTime; // 评论时间
		public LinearLayout commentPicLayout; // 评论后的图片布局
		public LinearLayout lookCommentLayout; // 查看评论后的总布局
		public ImageTextView shareWeibo;
		public ImageTextView shareWx;
		public ImageTextView shareQq;
		public ImageTextView shareWsj;
		public ImageTextView orderView;
		public Button cancelButton;
		public LinearLayout tempCameraLayout;
		public ImageView tempCameraImage;
		/**
		 * The watcher currently attached to reasonEdit, kept so the next bind can detach it; null
		 * when none is attached.
		 */
		public ReasonTextWatcher reasonWatcher;

		public CommentViewHolder(View itemView) {
            super(itemView);
			productImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_product_image);
			productName = (TextView) itemView.findViewById(R.id.tv_product_name);
			productNum = (TextView) itemView.findViewById(R.id.tv_product_num);
			productPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
			comment = (TextView) itemView.findViewById(R.id.tv_comment);
			editComment = (TextView) itemView.findViewById(R.id.tv_edit_comment);
			writeCommentLayout = (LinearLayout) itemView.findViewById(R.id.ll_write_comment);
			levelLayout = (LinearLayout) itemView.findViewById(R.id.ll_level);
			pictureGrid = (GridView) itemView.findViewById(R.id.noScrollgridview);
			publishButton = (Button) itemView.findViewById(R.id.btn_publish_comment);
			reasonEdit = (EditText) itemView.findViewById(R.id.et_reason);
			commentLevelLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_level);
			commentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
			commentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
			commentPicLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_pic);
			lookCommentLayout = (LinearLayout) itemView.findViewById(R.id.ll_look_comment);
			shareWeibo = (ImageTextView) itemView.findViewById(R.id.itv_share_weibo);
			shareWx = (ImageTextView) itemView.findViewById(R.id.itv_share_wx);
			shareQq = (ImageTextView) itemView.findViewById(R.id.itv_share_qq);
			shareWsj = (ImageTextView) itemView.findViewById(R.id.itv_share_wsj);
			orderView = (ImageTextView) itemView.findViewById(R.id.tv_order);
			cancelButton = (Button) itemView.findViewById(R.id.btn_cancel_publish);
			tempCameraLayout = (LinearLayout) itemView.findViewById(R.id.ll_temp_camera);
			tempCameraImage = (ImageView) itemView.findViewById(R.id.iv_temp_camera);
		}
	}
}
