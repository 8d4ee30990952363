/*
 * Shows one creative work's detail page, driven by the shared CreativeService and EventBus. Each
 * onResume sends four loads for the creative_id from the intent: the detail, a comment page, the
 * tagged products and up to six related works. onEventMainThread then fills the matching views as
 * each ResultEvent comes back, keyed by its code. The collect toggle goes through the same
 * service, with requestPending blocking a second toggle until the reply arrives. The sharing flag
 * carries a started share over to the next onResume, which posts a share count. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.telderex.iwuse.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToClosePageLayout;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.adapter.CommentAdapter;
import com.telderex.iwuse.home.adapter.CreativeAboutAdapter;
import com.telderex.iwuse.home.adapter.CreativeProductAdapter;
import com.telderex.iwuse.home.adapter.ImageDetailAdapter;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import app.home.designer.CreativeService;
import app.home.event.ResultEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CreativeDetailActivity extends BaseActivity implements PullToClosePageLayout.OnPullCloseListener {

	@ViewInject(R.id.iv_right)
	private ImageView shareIcon;
	@ViewInject(R.id.iv_right_one)
	private ImageView collectIcon;
	@ViewInject(R.id.tv_right)
	private TextView favoriteCountText;
	@ViewInject(R.id.tv_creative_name)
	private TextView titleText;
	@ViewInject(R.id.tv_introduction)
	private TextView descText;

	@ViewInject(R.id.ll_label)
	private LinearLayout labelLayout;
	/**
	 * Built in initView rather than injected. Each detail reply empties it, refills it through
	 * addLabel and adds it back into labelLayout.
	 */
	private CustomViewGrop tagContainer;

	@ViewInject(R.id.iv_pic)
	private SimpleDraweeView designerAvatar;
	@ViewInject(R.id.tv_name)
	private TextView designerNameText;

	@ViewInject(R.id.lv_pic)
	private ListView picListView;

	@ViewInject(R.id.tv_commentnum)
	private TextView commentCountText;
	@ViewInject(R.id.tv_commentnum1)
	private TextView commentCountHintText;

	@ViewInject(R.id.tv_readCount)
	private TextView readCountText;

	@ViewInject(R.id.et_comment)
	EditText commentInput;
	@ViewInject(R.id.tv_comment)
	private TextView commentButton;
	@ViewInject(R.id.lay_page)
	private RelativeLayout pageLayout;
	@ViewInject(R.id.lay_comment_more)
	private RelativeLayout moreCommentLayout;

	@ViewInject(R.id.lay_comment)
	private LinearLayout commentLayout;
	@ViewInject(R.id.lv_product)
	private CreativeProductListView productListView;
	@ViewInject(R.id.ll_product)
	private LinearLayout productLayout;
	@ViewInject(R.id.ll_creative)
	private LinearLayout creativeLayout;
	@ViewInject(R.id.lv_comment)
	private CreativeProductListView commentListView;
	@ViewInject(R.id.gv_creative)
	private NoScrollGridView creativeGrid;
	@ViewInject(R.id.listview)
	private CustomListView mainListView;

	@ViewInject(R.id.refresh_view)
	private PullToClosePageLayout refreshLayout;

	private CommentAdapter commentAdapter;
	private CreativeProductAdapter productAdapter;
	private ImageDetailAdapter imageAdapter;

	/**
	 * Stays null until the first detail reply, so the click handlers check it before use.
	 */
	private Creative creative = null;
	private Comment comment = null;
	/**
	 * Last comment page received. Its totalCount decides whether lay_write_comment_more opens the
	 * comment screen.
	 */
	private CommentPage commentPage = new CommentPage();
	private ArrayList<ProductItem> products = new ArrayList<ProductItem>();
	private ArrayList<Creative.Imgdetail> images = new ArrayList<Creative.Imgdetail>();
	/**
	 * Filled from the detail reply and then assigned to service.keywords, together with imageDescs
	 * to service.tags. The service then holds references to these same list objects.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private ArrayList<String> imageDescs = new ArrayList<String>();
	private ArrayList<Comment> comments = new ArrayList<Comment>();

	private Handler handler = new Handler();
	/**
	 * Shared service instance from AppContext. The detail reply overwrites its keywords and tags
	 * lists.
	 */
	CreativeService service = AppContext.getInstance().creativeService;

	/**
	 * Comment paging query, filled in initView with pageIndex 0, pageSize 16 and extType CREATIVE.
	 * It is sent again on every onResume and after each comment send.
	 */
	private CommentPage commentQuery = new CommentPage();

	private int offset = 0;
	private int pageSize = 16;
	int creativeId = 0;
	int commentFlag = 0;
	boolean requestPending = false;
	private boolean collected = false;
	/**
	 * Favorite id used for uncollecting. It is set from the 131079 reply and from a successful
	 * collect, and copied into creative before uncollectCreative.
	 */
	private int favoriteIdPending = 0;
	/**
	 * Set when a share starts. The next onResume consumes it and posts one SHARE_WORKS count.
	 */
	private boolean sharing = false;
	/**
	 * Query for related works, refilled on each onResume with pageSize 6, pageIndex 0 and this
	 * creativeId.
	 */
	private CreativePage query = new CreativePage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creatie_detail);
		LogUtils.info(TAG, "onCreate");
		// The views have to be injected before initView uses them. Registration also has to come
		// before onResume sends requests, so that their replies reach onEventMainThread.
		ViewInjector.inject(this);
		EventBus.getDefault().register(this);
		initView();
	}

	@Override
	public void initData() {

	}

	private void initView() {
		shareIcon.setVisibility(View.VISIBLE);
		Intent it = getIntent();
		// A missing or zero extra leaves creativeId at 0, and every load is then sent for id 0.
		if (it.getIntExtra("creative_id", 0) != 0) {
			creativeId = it.getIntExtra("creative_id", 0);
		}

		commentQuery = new CommentPage();
		commentQuery.pageIndex = offset;
		commentQuery.pageSize = pageSize;
		commentQuery.extType = "CREATIVE";
		commentQuery.extId = creativeId;

		// The detail body is inflated as a list header, so its views are injected against
		// headerView. The comment rows below it come from mainListView's adapter.
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_creative_detail_body, null);
		ViewInjector.injectView(this, headerView);
		mainListView.addHeaderView(headerView);
		mainListView.setPullDownEnabled(false);
		mainListView.setPullUpEnabled(false);
		refreshLayout.setOnPullCloseListener(this);
		CommentAdapter emptyCommentAdapter = new CommentAdapter(CreativeDetailActivity.this, new ArrayList<Comment>(), 0);
		// Both comment lists start with empty adapters. mainListView's adapter is replaced once a
		// non-empty comment page arrives.
		mainListView.setAdapter(new CommentAdapter(CreativeDetailActivity.this, new ArrayList<Comment>(), 0));
		commentListView.setAdapter(emptyCommentAdapter);
		comments = new ArrayList<Comment>();
		collectIcon.setVisibility(View.VISIBLE);
		favoriteCountText.setVisibility(View.VISIBLE);
		tagContainer = new CustomViewGrop(this, 0, 0);
		commentInput.setOnEditorActionListener(new CreativeDetailCommentEditorListener(this));
		commentButton.setOnClickListener(new CreativeDetailLoginClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One loading indicator covers all four requests. hideLoading runs at the top of each
		// reply, so the first reply of any kind hides it.
		showLoading();
		// The share screen returns to this activity through onResume. Clearing the flag first
		// means exactly one count is posted per share.
		if (sharing) {
			sharing = false;
			ActionLog actionLog = new ActionLog();
			actionLog.designerId = creativeId;
			actionLog.action = "SHARE_WORKS";
			service.postShareCount(actionLog);
		}
		// Everything reloads on every resume, so coming back from login or the comment screen
		// brings the page up to date.
		service.loadCreativeDetail(creativeId);
		service.loadCreativeCommentList(commentQuery);
		service.loadCreativeProductList(creativeId);
		query.pageSize = 6;
		query.pageIndex = 0;
		query.creativeId = creativeId;
		service.loadRelatedCreatives(query);
		// Logged-out users see the comment button (whose listener is named for login) instead of
		// the input field.
		if (!AppConfig.isLogin) {
			commentButton.setVisibility(View.VISIBLE);
			commentInput.setVisibility(View.GONE);
		} else {
			commentInput.setVisibility(View.VISIBLE);
			commentButton.setVisibility(View.GONE);
		}
	}

	void showToast(String msg) {
		Toast.makeText(CreativeDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Type 1 draws the label name in green with no prefix. Any other type, including the 0 every
	 * call here passes, draws it in grey as "#" plus the name. Each label view gets a click
	 * listener that carries its tag.
	 */
	private void addLabel(int type, Creative.Styles tag) {
		View tagView = LayoutInflater.from(this).inflate(R.layout.item_creative_tag, null);

		TextView tv = (TextView) tagView.findViewById(R.id.tv_creative_tag);
		if (type == 1) {
			tv.setTextColor(getResources().getColor(R.color.green));
			tv.setText(tag.workslabelName);
		} else {
			tv.setTextColor(getResources().getColor(R.color.color_grey_7f7f7f));
			tv.setText("#" + tag.workslabelName);
		}

		tv.setPadding(0, 2, 20, 2);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(12);
		tv.setOnClickListener(new CreativeDetailStyleClickListener(this, tag));

		tagContainer.addView(tagView);
	}

	/**
	 * Dispatches service replies by code. Each case casts result.data to the type that code
	 * carries: Creative, ArrayList, CommentPage or Integer.
	 */
	@SuppressWarnings("unchecked")
	public void onEventMainThread(ResultEvent result) {
		LogUtils.info(TAG, "onEventMainThread:" + result.code);
		// Only the replies to the guarded requests (comment send, collect, uncollect) clear it.
		if (result.code == 131076 || result.code == 131077 || result.code == 131078)
			requestPending = false;
		hideLoading();
		switch (result.code) {
		case 131073:
			LogUtils.info(TAG, "EVENTTYPE_CREATIVE_DETAIL");
			if (result.data == null)
				return;
			creative = (Creative) result.data;
			titleText.setText(creative.title);
			descText.setText(creative.workDesc);
			favoriteCountText.setText(creative.favoriteCount);
			readCountText.setText("" + creative.readCount);

			if (creative.designer != null) {
				FrescoUtils.loadThumbnail(designerAvatar, creative.designer.avatar, 3);
				designerNameText.setText(creative.designer.name);
			}

			// labelLayout has to be emptied before tagContainer is added again, because a view
			// that still has a parent cannot be added to another one. Clearing both also keeps
			// labels from doubling when a resume brings a second detail reply.
			tagContainer.removeAllViews();
			labelLayout.removeAllViews();
			for (int i = 0; i < creative.labelArray.size(); i++) {
				addLabel(0, creative.labelArray.get(i));
			}
			labelLayout.addView(tagContainer);

			// Empties the lists the service currently holds before pointing it at this activity's
			// URL and description lists below.
			service.keywords.removeAll(service.keywords);
			service.tags.removeAll(service.tags);

			images = creative.imgArray;
			// Screen width in pixels lets the adapter size each detail image.
			int width = getWindowManager().getDefaultDisplay().getWidth();
			imageAdapter = new ImageDetailAdapter(this, images, width);
			picListView.setAdapter(imageAdapter);

			for (int i = 0; i < creative.imgArray.size(); i++) {
				Creative.Imgdetail img = creative.imgArray.get(i);
				imageUrls.add(img.picUrl);
				imageDescs.add(img.picDesc);
			}
			service.keywords = imageUrls;
			service.tags = imageDescs;

			// Only the icon changes here. The collected flag and favoriteIdPending are set by the
			// 131079 result (and by a successful collect).
			if (creative.favoriteId > 0) {
				collectIcon.setImageResource(R.drawable.collection_p);
			}
			// The reply to this call (131079) sets collected and favoriteIdPending.
			service.getCreativeFavoriteId(creativeId);
			break;
		case 131074: // 标签商品
			LogUtils.info(TAG, "EVENTTYPE_CREATIVE_PRODUCT");
			if (result.data == null)
				return;
			// The product section becomes visible only for a non-empty list; an empty reply leaves
			// productLayout as it was.
			products = (ArrayList<ProductItem>) result.data;
			if (products.size() > 0) {
				productLayout.setVisibility(View.VISIBLE);
				productAdapter = new CreativeProductAdapter(this, products);
				productListView.setAdapter(productAdapter);
				productAdapter.notifyDataSetChanged();
			}
			break;
		case 131075: // 服务端返回的评论列表
			LogUtils.info(TAG, "EVENTTYPE_CREATIVE_COMMENT");

			commentLayout.setVisibility(View.GONE); // 打开详情页时默认评论列表隐藏

			if (result.data == null) {
                return;
            }

            commentPage = (CommentPage) result.data;
			commentCountText.setText("" + commentPage.totalCount);
			commentCountHintText.setText(getResources().getString(R.string.txt_comment_hint) + commentPage.totalCount);

			// 当评论数大于0时，显示评论列表框
			if (commentPage.totalCount > 0) {
				commentLayout.setVisibility(View.VISIBLE);
			}

			ArrayList<Comment> dis = commentPage.comments;
			// Keeps at most three comments for the preview: the loop adds indexes 0, 1 and 2 and
			// breaks after index 2. With five comments, comments ends up holding the first three.
			// An empty page keeps the previous preview.
			if (dis.size() > 0) {
				comments.removeAll(comments);
				for (int i = 0; i < dis.size(); i++) {
					comments.add(dis.get(i));
					if (i >= 2) {
						break;
					}
				}

				commentAdapter = new CommentAdapter(CreativeDetailActivity.this, comments, 0);
				mainListView.setAdapter(commentAdapter);
			}
			break;

		case 131076: // 添加评论
			LogUtils.info(TAG, "EVENTTYPE_CREATIVE_COMMENT_SEND");
			if (result.data == null)
				return;

			hideLoading();
			commentInput.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

			// After the send, the comment list is reloaded so the new comment and the new total
			// show up. The 131075 reply clears the loading shown here.
			commentFlag = 0;
			showLoading();
			service.loadCreativeCommentList(commentQuery);
			break;
		case 131080:
			LogUtils.info(TAG, "EVENTTYPE_CREATIVE_COMMENT_DEL");
			break;
		case 131077: // 点赞成功
			LogUtils.info(TAG, "EVENTTYPE_COLLECTION_NEW");
			// result.data is cast to Integer and unboxed, so this reply has to carry a non-null
			// Integer. A positive id marks the work collected, stores the id for a later uncollect
			// and raises favoriteCount by one, so "12" becomes "13".
			int favoriteId = (Integer) result.data;
			if (favoriteId > 0) {
				collected = true;
				creative.favoriteId = favoriteId;
				favoriteIdPending = favoriteId;
				collectIcon.setImageResource(R.drawable.collection_p);
				creative.favoriteCount = "" + (Integer.parseInt(creative.favoriteCount) + 1);
				favoriteCountText.setText(creative.favoriteCount);
				// Sends 131093 with the updated creative to every EventBus subscriber, so other
				// screens can update their copy. The default case here ignores it.
				ResultEvent rs = new ResultEvent();
				rs.code = 131093;
				rs.data = creative;
				EventBus.getDefault().post(rs);
			}
			break;
		case 131078: // 取消点赞成功
			collected = false;
			collectIcon.setImageResource(R.drawable.collection_n);
			creative.favoriteId = 0;
			// Lowers the count by one, for example from "13" to "12", and sets favoriteId to 0 so
			// the work reads as not collected.
			creative.favoriteCount = "" + (Integer.parseInt(creative.favoriteCount) - 1);
			favoriteCountText.setText(creative.favoriteCount);
			ResultEvent rs = new ResultEvent();
			rs.code = 131093;
			rs.data = creative;
			EventBus.getDefault().post(rs);
			break;
		case 131079: // 点赞信息
			// A positive id means the current user has already collected this work. Zero or below
			// resets the icon and the flag.
			favoriteIdPending = (Integer) result.data;
			if (favoriteIdPending > 0) {
				collected = true;
				collectIcon.setImageResource(R.drawable.collection_p);
			} else {
				collected = false;
				collectIcon.setImageResource(R.drawable.collection_n);
			}
			break;
		case 131108:
			hideLoading();
			ArrayList<Creative> aboutCreatives = (ArrayList<Creative>) result.data;
			// A null list leaves the related-works section hidden. Otherwise the grid is rebuilt
			// with the screen width.
			if (aboutCreatives != null) {
				creativeLayout.setVisibility(View.VISIBLE);
				creativeGrid.setAdapter(new CreativeAboutAdapter(CreativeDetailActivity.this, aboutCreatives, getWindowManager().getDefaultDisplay()
						.getWidth()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		LogUtils.info(TAG, "onDestroy");
	}

	@OnClick({ R.id.iv_back, R.id.lay_title, R.id.lay_write_comment_more, R.id.lay_comment_more, R.id.iv_pic, R.id.iv_right_one, R.id.iv_right })
	public void back(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.lay_title:
			mainListView.setSelection(0);
			break;
		case R.id.lay_write_comment_more:
			// Uses the total from the last comment reply. With zero comments the tap does nothing.
			if (commentPage.totalCount > 0) { // 当评论数大于0时，跳转评论列表页
				it = new Intent(CreativeDetailActivity.this, CreativeCommentActivity.class);
				it.putExtra("creative_id", creativeId);
				startActivity(it);
			}
			break;
		case R.id.iv_right:
			if (creative != null) {
				// Share text is workDesc cut to its first 20 characters. Shorter, empty or null
				// descriptions pass through unchanged.
				String text = !StringUtils.isEmpty(creative.workDesc) && creative.workDesc.length() > 20 ? creative.workDesc
						.substring(0, 20) : creative.workDesc;
				String img = creative.mainWorksUrl;
				// A relative image path gets IMAGE_URL_BASE prepended, so "a/b.jpg" becomes
				// IMAGE_URL_BASE + "a/b.jpg". Null and absolute http or https URLs are kept as
				// they are.
				img = img == null || img.startsWith("http://") || img.startsWith("https://") ? img : AppConfig.IMAGE_URL_BASE + img;
				String link = creative.shareLink;
				// A blank or non-http link falls back to CREATIVE_URL_BASE plus the id; for id 42
				// that is CREATIVE_URL_BASE + "42".
				link = StringUtils.isBlank(link) || !(link.startsWith("http://") || link.startsWith("https://")) ? AppConfig.CREATIVE_URL_BASE + creativeId : link;
				// Set before the share screen opens, so the resume that follows posts the count.
				sharing = true;
				UmengHelper.share(CreativeDetailActivity.this, creative.title, link, img, text, null);
			}
			break;
		case R.id.iv_right_one:// 赞
			if (!AppConfig.isLogin) {
				startActivity(new Intent(CreativeDetailActivity.this, LoginActivity.class));
				return;
			}

			if (creative == null)
				return;
			// Blocks a second toggle until its reply arrives.
			if (requestPending)
				return;
			requestPending = true;
			showLoading();
			// Uncollect needs the favorite id, so the value last received from 131079 or 131077 is
			// copied into creative before the call.
			if (collected) {
				creative.favoriteId = favoriteIdPending;
				service.uncollectCreative(creative);
			} else {
				service.collectCreative(creative);
			}
			break;
		case R.id.iv_pic:
			if (creative != null && creative.designer != null) { // 进入设计师详情页
				it = new Intent(CreativeDetailActivity.this, DesignerDetailActivity.class);
				it.putExtra("DesignerId", creative.designer.userId);
				startActivity(it);
			}
			break;
		case R.id.lay_comment_more:
			// Unlike lay_write_comment_more, this entry opens the comment screen even when there
			// are no comments.
			it = new Intent(CreativeDetailActivity.this, CreativeCommentActivity.class);
			it.putExtra("creative_id", creativeId);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullClose(PullToClosePageLayout pullToClosePageLayout) {

	}

	@Override
	public void onPullCancel(PullToClosePageLayout pullToClosePageLayout) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to the share helper so that share flows started here can
		// finish.
		UmengHelper.onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Returns whether the input sequence contains a character that
	 * isValidXmlChar rejects.
	 */
	public static boolean hasInvalidXmlChars(String text) {
		// An empty string returns false, and a null string throws NullPointerException at
		// length().
		for (int i = 0, length = text.length(); i < length; i++) {
			if (!isValidXmlChar(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether the given character lies in the accepted XML character ranges.
	 */
	private static boolean isValidXmlChar(char ch) {
	    // Tab, LF and CR are allowed. Other control characters below 0x20 fail, so 0x0B (vertical
	    // tab) returns false. The values 0xFFFE and 0xFFFF also fail.
	    return ((ch == 0x09) || (ch == 0x0A) || (ch == 0x0D) || 
	    ((ch >= 0x20) && (ch <= 0xD7FF)) || ((ch >= 0xE000) && (ch <= 0xFFFD)) || (
	        (ch >= 0x10000) && (ch <= 0x10FFFF)));
	}
}
