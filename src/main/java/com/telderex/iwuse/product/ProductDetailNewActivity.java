/*
 * Shows one product's detail page. It reads a serialized product from the launching Intent, asks
 * the shared collection manager for the full details, and handles the EventBus replies on the main
 * thread. A detail reply with ONLINE status fills the header views through bindProduct and
 * triggers the first comment page request. Each later comment reply fills the shared comments list
 * behind the adapter and advances offset by pageSize. Clicks start sharing, image browsing, cart,
 * buy-now and favorite requests, whose results return as ProductEvent or FavoriteEvent; a long
 * press on a comment opens a chooser whose result starts a reply or a delete confirmation.
 */
package com.telderex.iwuse.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.BadgeView;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout.PullToRefreshListener;
import com.telderex.iwuse.general.BrowseImageActivity;
import com.telderex.iwuse.home.adapter.CommentAdapter;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.order.SubmitOrderActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.user.ShoppingCartActivity;
import com.telderex.iwuse.user.model.CartItem;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;
import collection.CollectionManager;
import favorite.FavoriteManager;
import favoriteevent.FavoriteEvent;
import api.ApiResponse;
import productevent.ProductEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商品详情界面
 */
public class ProductDetailNewActivity extends BaseActivity implements PullToRefreshListener{

    /**
     * REQUEST_COMMENT_ACTION tags the chooser opened by a long press on a comment;
     * onActivityResult maps its returned index to a reply or to the delete dialog.
     */
    private static final int REQUEST_COMMENT_ACTION = 0x4201;
    private static final int REQUEST_COMMENT_REPLY = 0x4202;
    /**
     * Passed when the favorite button sends a logged-out user to the login screen.
     */
    private static final int REQUEST_LOGIN = 0xBAF78;

    /** 购物车相关的请求码 */
    private static final int REQUEST_SHOPPING_CART = 0xA001;
    /**
     * Used when the product to add has sub-products, so one is chosen in SelectProductActivity
     * first.
     */
    private static final int REQUEST_SELECT_PRODUCT = 0xA002;
    /** 购物车数量 */
    private BadgeView cartBadge;
    /**
     * Reads the per-user cart total that sets the badge in bindProduct and on the cart-recount
     * event.
     */
    private ShoppingCartManager cartCounter;
    /** 购物车photo动画 */
    private Animation cartAnim;

    /** 商品收藏 */
    private FavoriteManager favoriteManager;

    /**
     * Wraps the comments list below; every change to that list is followed by notifyDataSetChanged
     * so the ListView redraws.
     */
    private CommentAdapter commentAdapter;


    /**
     * Shown only for an ONLINE product; hidden when the detail request fails or the product is
     * offline.
     */
    @ViewInject(R.id.iv_right)
    private ImageView shareIcon;

    /** 收藏按钮 */
    @ViewInject(R.id.iv_right_one)
    private ImageView collectIcon;

    /**
     * Shows product.favoriteCount, which the add and remove replies adjust locally by one instead
     * of fetching it again.
     */
    @ViewInject(R.id.tv_right)
    private TextView favoriteCountText;

    /** 购物车 */
    @ViewInject(R.id.iv_cart)
    private ImageView cartIcon;
    /**
     * Overlay image run by cartAnim on add-to-cart; the animation listener hides it again when the
     * animation ends.
     */
    @ViewInject(R.id.cart_anim_icon)
    ImageView cartAnimIcon;

    /** 商品图片。 */
    @ViewInject(R.id.iv_product_img)
    private SimpleDraweeView productImageView;

    /** 商品名称。 */
    @ViewInject(R.id.tv_product_name)
    private TextView productNameText;

    /** 商品价格。 */
    @ViewInject(R.id.tv_product_price)
    private TextView priceText;

    /** 商品原始价格。 */
    @ViewInject(R.id.tv_product_original_price)
    private TextView originalPriceText;

    /** 销售量。 */
    @ViewInject(R.id.tv_product_salenum)
    private TextView saleCountText;

    /** 商品货号。 */
    @ViewInject(R.id.tv_product_code)
    private TextView productCodeText;

    /** 商品重量。 */
    @ViewInject(R.id.tv_product_weight)
    private TextView weightText;

    /** 商品上架时间。 */
    @ViewInject(R.id.tv_product_starttime)
    private TextView startTimeText;

    /** 商品属性容器。 */
    @ViewInject(R.id.ll_space)
    private LinearLayout attributeContainer;

    /**
     * Visible from initViews until a detail reply with ONLINE status hides it.
     */
    @ViewInject(R.id.lay_no_product)
    private RelativeLayout noProductLayout;

    /**
     * Made visible together with noProductLayout when the detail request fails or the product is
     * not ONLINE.
     */
    @ViewInject(R.id.tv_no_product)
    private TextView noProductText;

    /** 商品描述。 */
    @ViewInject(R.id.tv_product_content)
    private TextView contentText;

    /** 图片容器。 */
    @ViewInject(R.id.lay_product_img)
    private LinearLayout imageContainer;

    /** 评论列表。 */
    @ViewInject(R.id.lv_comment)
    private CustomListView commentList;

    /** 刷新。 */
    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;

    /** 评论总数。 */
    @ViewInject(R.id.tv_commentnum)
    private TextView commentCountText;

    /** 评论。要评论的内容 */
    @ViewInject(R.id.et_comment)
    EditText commentInput;

    /** 商品评论列表 */
    private CommentPage commentPage = new CommentPage();

    /** 下次开始取数据的位置 */
    private int offset = 0;
    /**
     * Page size sent with each comment request and added to offset once per reply; after two
     * replies offset is 32, so the next load-more asks from index 32.
     */
    private int pageSize = 16;

    /** 回复人的userId */
    int replyUserId = 0;

    /** 点击Item的评论对象 */
    Comment selectedComment = null;

    /** 是否为刷新操作（否则为加载更多）。 */
    private boolean isRefreshing = true;

    /**
     * Reset by every ProductEvent, whatever its type, as well as by every FavoriteEvent.
     */
    boolean favoriteRequesting = false;

    /**
     * Starts as the Intent's serialized copy and is replaced by the server's ProductItem when the
     * detail reply succeeds; the click handlers read whichever object is current.
     */
    private ProductItem product = null;
    /** 要请求的商品id */
    int productId = 0;

    /**
     * Shared by reference with commentAdapter, so it is changed in place (add, remove, removeAll)
     * and not reassigned after the adapter is built.
     */
    ArrayList<Comment> comments = new ArrayList<Comment>();

    private Handler handler = new Handler();

    /**
     * Sends the detail, comment-page, send-comment and delete-comment requests; their results come
     * back as ProductEvents handled in onEventMainThread.
     */
    CollectionManager collectionManager = AppContext.getInstance().userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_productdetail_new);

        // Injects the fields of the activity's own layout before initViews uses them; fields in
        // the list header are injected separately inside initViews.
        ViewInjector.inject(this);

        // Registered before handleIntent sends the detail request, so the reply event has a
        // subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // 初始化View
        initViews();

        // 处理从Intent传递过来的参数
        handleIntent(getIntent());
    }

    /**
     * Builds the list header, adapter, listeners and cart animation once. It must run before
     * handleIntent, which clears the comments list and notifies commentAdapter.
     */
    private void initViews() {
        noProductLayout.setVisibility(View.VISIBLE);

        favoriteManager = new FavoriteManager();
        /**
         * 初始化购物车数量红点上标
         */
        cartBadge = new BadgeView(ProductDetailNewActivity.this, cartIcon);
        cartBadge.setTextColor(Color.WHITE);// 字体白色
        cartBadge.setTextSize(12);
        cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

        // A fresh list is created before the adapter, so the adapter and this field hold the same
        // instance.
        comments = new ArrayList<Comment>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        View headView = mInflater.inflate(R.layout.layout_productdetail_new_body, null);
        // Injects the header's views (name, price, images and so on) into this activity's fields;
        // without this step those fields would stay null when bindProduct runs.
        ViewInjector.inject(this, headView);
        commentList.addHeaderView(headView);
        // The product body is a list header, so the whole page scrolls together with the comments;
        // only load-more is enabled on the list.
        commentList.setPullRefreshEnable(false);
        commentList.setPullLoadEnable(true);
        commentAdapter = new CommentAdapter(this, comments, 0);
        commentList.setAdapter(commentAdapter);
        commentList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, and a position past comments.size() lies beyond
                // the last comment; both are ignored.
                if (position == 0 || position > comments.size()) {
                    // 点到了headView
                    return;
                }
            }
        });

        commentList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading is paused while the list is flung or dragged and resumed once it
                // goes idle, through the app-wide imageLoader flag.
                if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                    // 快速滚动
                    AppContext.getInstance().imageLoader.loadEnabled = false;// 停止加载图片
                } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    AppContext.getInstance().imageLoader.loadEnabled = false;// 停止加载图片
                } else {
                    AppContext.getInstance().imageLoader.loadEnabled = true;// 开始加载图片
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
        commentList.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on the header (position 0) is consumed without opening the chooser.
                if (position <= 0) {
                    return true;
                }

                // List positions are shifted by one because of the header, so position 1 maps to
                // comments index 0.
                selectedComment = comments.get(position - 1);
                ArrayList<CharSequence> item = new ArrayList<CharSequence>();
                String reply = getResources().getString(R.string.reply);
                String copy = getResources().getString(R.string.copy);
                String delete = getResources().getString(R.string.delete_comment);
                item.add(reply);
                item.add(copy);
                // 若为我的评论，则显示删除评论项
                if (AppConfig.isLogin && selectedComment.userId == AppContext.getInstance().currentUser.userId) {
                    item.add(delete);
                }
                // The chooser gets the labels as a CharSequence list and returns the picked index
                // as the result_type string read in onActivityResult.
                Intent intent = new Intent(ProductDetailNewActivity.this, ItemClickActivity.class);
                intent.putExtra("item", item);
                startActivityForResult(intent, REQUEST_COMMENT_ACTION);
                // Zero animation ids make the chooser appear without a transition.
                overridePendingTransition(0, 0);
                return true;
            }
        });

        // 刷新操作监听器
        refreshLayout.setOnRefreshListener(this);

        commentInput.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId为SEND，或按下回车键时触发
                // 注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 检查评论中是否存在非法字符
                    String input = commentInput.getText().toString();
                    // An empty comment is rejected with a toast; returning true consumes the
                    // action, so nothing is sent.
                    if (StringUtils.isEmpty(input)) {
                        showToast(getString(R.string.comment_is_empty));
                        return true;
                    } else if (containsInvalidXmlChar(input)) {
                        showToast(getString(R.string.comment_has_invalid_char));
                        return true;
                    }

                    // 发送评论
                    showLoading();
                    // The loading indicator stays up until the send reply (type 21) dismisses it.
                    // replyUserId is 0 for a plain comment, or the author id set by the reply
                    // action.
                    collectionManager.sendComment(productId, commentInput.getText().toString(), replyUserId);
                }
                // Returning false, both after sending and for other keys or actions, leaves
                // default handling to the editor.
                return false;
            }
        });


        // 点击购物车，商品加入购物车动画
        cartCounter = new ShoppingCartManager();
        // Loaded once and reused for every cart animation, whether the add was local or came from
        // an event.
        cartAnim = AnimationUtils.loadAnimation(ProductDetailNewActivity.this, R.anim.cart_anim);
        cartAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the overlay icon once the animation finishes, so it does not stay over the
                // layout.
                cartAnimIcon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 处理Intent
     */
    private void handleIntent(Intent intent) {
        // Every branch of the detail reply (type 10) dismisses this loading indicator.
        showLoading();

        // 处理商品信息
        product = (ProductItem) intent.getSerializableExtra("product");

        // 将数据存到临时变量中
        productId = product.productId;

        // 请求商品评论
        commentPage = new CommentPage();
        // Resets paging to the first page, with a fixed page size, type PRODUCT and this product
        // id; the request itself is sent only after a successful detail reply.
        offset = 0;
        commentPage.offset = offset;
        commentPage.pageSize = pageSize;
        commentPage.type = "PRODUCT";
        commentPage.productId = productId;

        // Clears comments left from a previous product, for the case where onNewIntent reuses this
        // activity.
        comments.removeAll(comments);
        commentAdapter.notifyDataSetChanged();

        // Asks for the full product; the answer arrives as ProductEvent type 10.
        collectionManager.requestProductDetail(product.productId);
    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent reloads the page for its product inside the existing activity.
        handleIntent(intent);
    }

    /**
     * Single click handler for the share, image, cart, add-to-cart, buy, back and favorite views
     * bound through the annotation; taps that isFastClick flags are dropped before the switch.
     */
    @OnClick({ R.id.iv_right, R.id.iv_product_img, R.id.iv_cart, R.id.ll_add_cart, R.id.btn_first_buy, R.id.btn_back, R.id.iv_right_one })
    public void handeClickListener(View v) {
        if (StringUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
        case R.id.iv_right:
            if (product != null) {
                // 分享
                String imageUrl = product.productImage;
                if (!imageUrl.startsWith("http://")) {
                    imageUrl = "http://api.imagehost.example/image" + imageUrl;
                }

                String shareUrl = product.shareLink;
                // A missing or non-http share link falls back to a product page link built from
                // productId.
                if (StringUtils.isEmpty(shareUrl) || !shareUrl.startsWith("http://")) {
                    shareUrl = "http://www.shopsite.example/share/product/" + productId;
                }

                // The product name is passed as both the title and the text of the share.
                UmengHelper.share(this, product.productName, shareUrl, imageUrl, product.productName);
            }
            break;

        case R.id.iv_product_img:// 浏览图片。
            Intent intentBrowse = new Intent(ProductDetailNewActivity.this, BrowseImageActivity.class);
            // Type 0 opens the browser at index 0 of imageBrowse.imageUrls, which bindProduct
            // fills with the main image first.
            intentBrowse.putExtra("type", "0");
            startActivity(intentBrowse);
            break;
        case R.id.iv_cart:
            // 去购物车
            if (AppConfig.isLogin) {
                // Only a logged-in user reaches the cart screen; otherwise the login screen opens
                // without a result request.
                Intent intentShop = new Intent(this, ShoppingCartActivity.class);
                startActivityForResult(intentShop, 4097);
            } else {
                Intent intentLogin = new Intent(AppContext.getInstance().context, LoginActivity.class);
                startActivity(intentLogin);
            }
            break;
        case R.id.ll_add_cart:
            if (AppConfig.isLogin) {
                // 判断是否还有子商品
                if (product.subProducts != null && product.subProducts.size() > 0) {
                    Intent intentSubProduct = new Intent(this, SelectProductActivity.class);
                    intentSubProduct.putExtra("product", product);
                    startActivityForResult(intentSubProduct, REQUEST_SELECT_PRODUCT);
                } else {
                    // A stock quantity of 0 blocks the add and shows an out-of-stock toast.
                    if (product.quantity == 0) {
                        Toast.makeText(ProductDetailNewActivity.this, "该商品无货", Toast.LENGTH_SHORT).show();
                    } else {
                        // The cart line is always one unit and carries the product's id, prices,
                        // image and name.
                        CartItem item = new CartItem();
                        item.productId = product.productId;
                        item.quantity = 1;
                        item.salePrice = product.salePrice;
                        item.productImage = product.productImage;
                        item.productName = product.productName;
                        item.consumerPrice = product.consumerPrice;
                        // Added through userService; the badge is raised by one right away rather
                        // than waiting for a count event.
                        AppContext.getInstance().userService.addToCart(item);
                        cartAnimIcon.setVisibility(View.VISIBLE);
                        cartAnimIcon.startAnimation(cartAnim);


                        cartBadge.increment(1);
                        cartBadge.show();
                    }
                }
            } else {

                // 去登录
                Intent intentLogin = new Intent(AppContext.getInstance().context, LoginActivity.class);
                startActivity(intentLogin);

                // Returning here skips the break; the effect is the same, since nothing follows
                // the switch.
                return;
            }

            break;
        case R.id.btn_first_buy:
            // 购买
            if (AppConfig.isLogin) {

                // Buy-now also stops on zero stock, before any cart item is built.
                if (product.quantity == 0) {
                    Toast.makeText(ProductDetailNewActivity.this, "该商品无货", Toast.LENGTH_SHORT).show();
                    return;
                }

                CartItem item3 = new CartItem();
                item3.productId = product.productId;
                item3.quantity = 1;
                item3.salePrice = product.salePrice;
                item3.productImage = product.productImage;
                item3.productName = product.productName;
                item3.consumerPrice = product.consumerPrice;
                // The buyNow reply (event type 5242897) is what opens SubmitOrderActivity.
                AppContext.getInstance().userService.buyNow(item3);
            } else {
                // 去登录
                Intent intentLogin = new Intent(AppContext.getInstance().context, LoginActivity.class);
                startActivity(intentLogin);
                return;
            }
            break;
        case R.id.btn_back:
            finish();
            break;

        case R.id.iv_right_one:
            // A logged-out user is sent to login with REQUEST_LOGIN, and no favorite request is
            // made.
            if (!AppConfig.isLogin) {
                LogUtils.debug(TAG, " user have not login !");
                startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
                return;
            }
            // favoriteRequesting blocks a second add or remove while one is in flight. It is set
            // just below and cleared when a ProductEvent or FavoriteEvent arrives.
            if (product == null || favoriteRequesting) {
                return;
            }

            favoriteRequesting = true;
            showLoading();

            // A favoriteId above 0 marks the product as already favorited, so the tap removes it;
            // otherwise the tap adds it.
            if (product.favoriteId > 0) {
                // 已收藏，点击后做取消收藏操作
                AppContext.getInstance().homemvpService.removeFavorite(product);
            } else {
                AppContext.getInstance().homemvpService.addFavorite(product);
            }

            break;

        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the superclass teardown stops events from reaching this activity's
        // views after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    /**
     * Main-thread EventBus subscriber that dispatches each ProductEvent by its type code; most
     * branches end with dismissLoading, so the indicator shown by the matching request goes away.
     */
    public void onEventMainThread(ProductEvent event) {
        favoriteRequesting = false;

        switch (event.type) {
        case 7:// 商品加入收藏
            // On success the response data is the new favorite id. The count rises by one only
            // when that id is positive; otherwise the icon stays unselected.
            ApiResponse addResponse = (ApiResponse) event.data;
            if (null != addResponse && 200 == addResponse.code) {
                product.favoriteId = (Integer) addResponse.data;
                if (product.favoriteId > 0) {
                    collectIcon.setImageResource(R.drawable.collection_p);
                    product.favoriteCount += 1;
                    favoriteCountText.setText((product.favoriteCount + ""));
                } else {
                    collectIcon.setImageResource(R.drawable.collection_n);
                }
            }
            dismissLoading();
            break;
        case 10:// 商品详情
            // A null reply only hides the loading indicator; the no-product layout shown by
            // initViews stays visible.
            if (event.data == null) {
                dismissLoading();
                break;
            }

            ApiResponse response = (ApiResponse) event.data;

            // Any code other than 200 shows the no-product state and hides the share, favorite and
            // count views.
            if (response.code != 200) {
                noProductLayout.setVisibility(View.VISIBLE);
                noProductText.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.GONE);
                collectIcon.setVisibility(View.GONE);
                favoriteCountText.setVisibility(View.GONE);
                dismissLoading();
                break;
            }

            // The server's product replaces the Intent copy, so later clicks use its quantity,
            // subProducts and favorite data.
            product = (ProductItem) response.data;
            // Only an ONLINE product is bound and gets its first comment page requested; any other
            // status shows the no-product state.
            if (!StringUtils.isEmpty(product.productStatus) && "ONLINE".equals(product.productStatus)) {
                noProductLayout.setVisibility(View.GONE);
                shareIcon.setVisibility(View.VISIBLE);
                collectIcon.setVisibility(View.VISIBLE);
                favoriteCountText.setVisibility(View.VISIBLE);
                bindProduct();
                collectionManager.requestComments(commentPage);
            }else{
                noProductLayout.setVisibility(View.VISIBLE);
                noProductText.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.GONE);
                collectIcon.setVisibility(View.GONE);
                favoriteCountText.setVisibility(View.GONE);
            }

            dismissLoading();
            break;

        case 19:// 加入购物车后更新数量
            if (event.data != null) {
                // The badge rises by the count carried in the event rather than by a fixed one.
                int addCount = (Integer) event.data;
                cartAnimIcon.setVisibility(View.VISIBLE);
                cartAnimIcon.startAnimation(cartAnim);
                cartBadge.increment(addCount);
                cartBadge.show();
            }
            dismissLoading();
            break;

        case 20:
            LogUtils.debug(TAG, "EVENTTYPE_PRODUCT_COMMENT");
            // 通知刷新结束
            if (isRefreshing) {
                refreshLayout.refreshFinish();
                // 如果是刷新操作，则置空（因为此界面数据量很少，防止越刷越多）
                comments.removeAll(comments);
            } else {
                refreshLayout.loadMoreFinish();
            }

            // offset advances by pageSize whether or not data came back; for example, 0 becomes 16
            // after the first page.
            offset += pageSize;

            if (event.data != null) {
                // The reply's CommentPage replaces the request object, so the next onLoadMore sets
                // its offset on this instance; its total feeds the count text.
                commentPage = (CommentPage) event.data;
                commentCountText.setText(commentPage.total + "");
                comments.addAll(commentPage.comments);
                commentAdapter.notifyDataSetChanged();
            }

            dismissLoading();
            break;
        case 21:
            LogUtils.debug(TAG, "EVENTTYPE_PRODUCT_COMMENT_SEND");
            if (event.data != null) {
                dismissLoading();

                Comment newComment = (Comment) event.data;
                // The new comment goes to the top, and the count is bumped locally instead of the
                // list being reloaded.
                comments.add(0, newComment);
                commentAdapter.notifyDataSetChanged();
                commentInput.setText("");
                commentPage.total += 1;
                commentCountText.setText(commentPage.total + "");

                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

                // Reset so the next comment is not sent as a reply to the previous target.
                replyUserId = 0;
            }
            dismissLoading();
            break;
        case 22:
            LogUtils.debug(TAG, "EVENTTYPE_PRODUCT_COMMENT_DEL");
            commentPage.total -= 1;
            commentCountText.setText(commentPage.total + "");
            // Removes the comment chosen by the last long press, whose id showDeleteCommentDialog
            // passed to deleteComment.
            comments.remove(selectedComment);
            commentAdapter.notifyDataSetChanged();

            Toast.makeText(this, "删除评论成功", Toast.LENGTH_SHORT).show();
            dismissLoading();
            break;

        case 5242886:
            // 购物车加1
            cartBadge.increment(1);
            cartBadge.show();
            dismissLoading();
            break;

        case 5242885:
            // 购物车减1
            cartBadge.decrement(1);
            cartBadge.show();
            dismissLoading();
            break;


        case 5242898:
            // 重新设置购物车数量
            String cartUserId = String.valueOf(AppContext.getInstance().currentUser.userId);

            // Recounts the cart for the current user through cartCounter; a zero total sets the
            // text to 0 and hides the badge.
            int cartCount = cartCounter.getTotalCount(cartUserId);
            if (cartCount != 0) {
                cartBadge.setText(String.valueOf(cartCount));
                cartBadge.show();
            } else {
                cartBadge.setText(String.valueOf(0));
                cartBadge.hide();
            }
            dismissLoading();
            break;

        case 5242897:
            // 进入提交订单界面
            ShoppingItem item = (ShoppingItem) event.data;
            Intent intent = new Intent(ProductDetailNewActivity.this, SubmitOrderActivity.class);
            // Only the item's productPrice is forwarded, under the sumPrice key.
            intent.putExtra("sumPrice", item.productPrice);
            startActivity(intent);
            dismissLoading();
            break;

        case 5242900:
            // 购物车加商品失败时，停止显示加载动画
            dismissLoading();
            // Uses a long toast, unlike the short toasts elsewhere on this screen.
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.show(R.string.add_shopping_fail, Toast.LENGTH_LONG);
            break;


        default:
            break;
        }
    }

    /** 显示确认删除对话框 */
    private void showDeleteCommentDialog() {
        // Deletion is requested only from the positive button, using selectedComment's id; its
        // result comes back as event type 22.
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this);
        builder.setMessage(R.string.is_del_comment);
        builder.setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除评论
                collectionManager.deleteComment(selectedComment.commentId);
                // The loading indicator is shown after the request is sent and is dismissed by the
                // type 22 handler.
                showLoading();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Handles favorite-manager events. Every event clears the in-flight flag and the loading
     * indicator, and only the removal type changes state: it resets favoriteId to 0 and lowers the
     * shown count by one.
     */
    public void onEventMainThread(FavoriteEvent event) {
        favoriteRequesting = false;
        dismissLoading();

        switch (event.type) {
        case 262161:// 商品取消收藏
            product.favoriteId = 0;
            collectIcon.setImageResource(R.drawable.collection_n);
            product.favoriteCount -= 1;
            favoriteCountText.setText((product.favoriteCount + ""));
            break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ShareHelper分享回调
        UmengHelper.onActivityResult(requestCode, resultCode, data);

        // res stays -1 when result_type is absent or empty, so neither branch below runs; a
        // non-numeric string would make parseInt throw NumberFormatException.
        int res = -1;
        // Cancelled results are ignored apart from the share callback above.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("result_type") != null && !"".equals(data.getStringExtra("result_type"))) {
                res = Integer.parseInt(data.getStringExtra("result_type"));
            }

            switch (requestCode) {
            case REQUEST_COMMENT_ACTION:

                if (res == 0) {// 点击了回复
                    // Prefills the input with a reply prefix and the author's name, records the
                    // author's id as replyUserId, and moves the cursor to the end before focusing.
                    commentInput.setText("回复" + selectedComment.userName + ":");
                    replyUserId = selectedComment.userId;
                    commentInput.setSelection(commentInput.getText().toString().length());
                    focusCommentInput();
                } else if (res == 1) {// 点击了删除评论
                    // Result 1 opens the confirmation dialog rather than deleting at once.
                    showDeleteCommentDialog();
                }
                // 若点击了其余项，没什么好做的

                break;

            // Same reply handling as the comment action, with no delete branch.
            case REQUEST_COMMENT_REPLY:

                if (res == 0) {// 点击了回复
                    commentInput.setText("回复" + selectedComment.userName + ":");
                    replyUserId = selectedComment.userId;
                    commentInput.setSelection(commentInput.getText().toString().length());
                    focusCommentInput();
                }
                // 若点击了其余项，没什么好做的

                break;
            }
        }

    }

    /** 聚焦评论框 */
    final void focusCommentInput() {
        // Makes the field focusable in touch mode before requesting focus, then asks the input
        // method to show the keyboard for it.
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentInput, 0);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty; the first page is loaded again only through handleIntent.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * Requests the next page at the current offset; the reply (type 20) appends the comments and
     * advances offset by pageSize.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载更多
        isRefreshing = false;
        commentPage.offset = offset;
        collectionManager.requestComments(commentPage);
    }


    /**
     * 给商品图绑数据
     */
    private void bindProduct() {
        // Collects the main image followed by each detail picture. The list becomes the app-wide
        // browse list, so its order sets the indexes that the image click handlers pass.
        ArrayList<String> picList = new ArrayList<String>();

        picList.add(product.productImage);

        // 图片
        float aspectRatio = 1.0f * product.imgWidth / product.imgHeight;
        // 1.0f forces float division; the negated test also catches the NaN from 0/0 and ratios of
        // zero or below, falling back to square. For example, 800 by 600 gives 1.333.
        if (!(aspectRatio > 0)) {
            aspectRatio = 1.0f;
        }
        productImageView.setAspectRatio(aspectRatio);

        // Loads the image at the display width.
        FrescoUtils.loadImage(productImageView, product.productImage, getWindowManager().getDefaultDisplay().getWidth());

        favoriteCountText.setText(product.favoriteCount + "");

        // 名称。
        productNameText.setText(product.productName);

        // 价格。
        priceText.setText("￥" + product.consumerPrice);
        // OR-ing in the strike-through flag keeps the view's other paint flags.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        // The struck-through original price appears only when salePrice exceeds consumerPrice, the
        // price shown as current; 99 over 79 shows both prices, 79 over 79 shows one.
        if (product.salePrice > product.consumerPrice) {
            originalPriceText.setText("￥" + product.salePrice);
        } else {
            originalPriceText.setText("");
        }

        // 销售量。
        if (product.saleCount > 0) {
            // With no sales the count view is hidden rather than showing zero.
            saleCountText.setText("已售出：" + product.saleCount);
        } else {
            saleCountText.setVisibility(View.GONE);
        }

        // 货号。
        productCodeText.setText(getString(R.string.detail_product_code) + product.productCode);
        weightText.setVisibility(View.GONE);
        // 商品上架时间。
        startTimeText.setText(getString(R.string.detail_product_starttime) + product.lastUpdate);

        // 商品描述。
        String htmlString = product.description.replaceAll("<img[^>]*>", "");
        // Img tags are stripped from the HTML description before Html.fromHtml renders it, so only
        // text markup remains; the pictures appear in imageContainer instead.
        contentText.setText(Html.fromHtml(htmlString));

        // 动态加载商品属性。
        attributeContainer.removeAllViews();
        // Each attribute becomes a small grey TextView holding the name and a full-width colon,
        // then the value and the options, each added only when it is neither null nor the literal
        // string null; name Color, value Red and null options give Color：Red.
        if (product.attributeList != null) {
            for (int i = 0; i < product.attributeList.size(); i++) {
                TextView textView = new TextView(ProductDetailNewActivity.this);
                String name = product.attributeList.get(i).attribute2Name + "：";

                if (product.attributeList.get(i).attribute2Value != null && !"null".equals(product.attributeList.get(i).attribute2Value)) {
                    name = name + product.attributeList.get(i).attribute2Value;
                }
                if (product.attributeList.get(i).attribute2Options != null && !"null".equals(product.attributeList.get(i).attribute2Options)) {
                    name = name + product.attributeList.get(i).attribute2Options;
                }

                textView.setText(name);
                textView.setTextColor(this.getResources().getColor(R.color.color_grey_7f7f7f));
                textView.setTextSize(12);
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 20, 0, 0);
                textView.setLayoutParams(params);
                attributeContainer.addView(textView);
            }
        }

        // 动态加载非缩略图。
        imageContainer.removeAllViews();
        // Both containers are cleared first, so repeated detail replies do not duplicate rows or
        // pictures.
        for (int i = 0; i < product.picList.size(); i++) {
            picList.add(product.picList.get(i).pictureUri);

            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.single_drawee_view, null);


            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 设置图片宽度
            int width = getWindowManager().getDefaultDisplay().getWidth();
            if (product.picList.get(i).height > 0 && product.picList.get(i).width > 0) {
                // The height keeps the picture's aspect at the display width minus 40, and
                // multiplying before dividing keeps integer precision: width 1080 and a 750 by
                // 1000 picture give 1040 * 1000 / 750 = 1386. Missing sizes give a square.
                params.height = (width - 40) * product.picList.get(i).height / product.picList.get(i).width;
            } else {
                params.height = (width - 40);
            }
            params.setMargins(0, 20, 0, 0);
            imageView.setLayoutParams(params);

            FrescoUtils.loadImage(imageView, product.picList.get(i).pictureUri, width);

            // The index is offset by one because position 0 of the browse list holds the main
            // product image.
            final int index = i + 1;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(ProductDetailNewActivity.this, BrowseImageActivity.class);
                    intent2.putExtra("type", index + "");
                    startActivity(intent2);
                    overridePendingTransition(0, 0);
                }
            });
            imageContainer.addView(view);
        }

        // 将商品图片列表保存到App级别数据中。用于图片浏览。
        AppContext.getInstance().imageBrowse.imageUrls = picList;

        // 检查收藏状态
        if (AppConfig.isLogin) {
            // Favorite state comes from the local favoriteManager lookup, and only when logged in;
            // a positive id is copied onto the product so the next favorite tap removes it.
            int fid = favoriteManager.getFavoriteId(product.productId);
            if (fid > 0) {
                product.favoriteId = fid;
                collectIcon.setImageResource(R.drawable.collection_p);
            } else {
                collectIcon.setImageResource(R.drawable.collection_n);
            }
        } else {
            collectIcon.setImageResource(R.drawable.collection_n);
        }

        /**
         * 如果没有登录
         */
        if (!AppConfig.isLogin) {

            // Logged-out users see no cart badge.
            cartBadge.hide();

        } else {

            String cartUserId = String.valueOf(AppContext.getInstance().currentUser.userId);
            int cartCount = cartCounter.getTotalCount(cartUserId);
            if (cartCount != 0) {
                cartBadge.setText(String.valueOf(cartCount));
                cartBadge.show();
            } else {
                cartBadge.setText(String.valueOf(0));
                cartBadge.hide();
            }
        }

    }

    /**
     * 判断是否有特殊字符
     */
    public static boolean containsInvalidXmlChar(String input)
    {
        // Stops at the first failing character; an empty string returns false, though callers
        // reject empty input earlier.
        boolean has = false;
        for (int i = 0, n = input.length(); i < n; i++) {
            char c = input.charAt(i);
            if (!isValidXmlChar(c)) {
                has = true;
                break;
            }
        }
        return has;
    }
    private static boolean isValidXmlChar(char c)
    {
        // Accepts tab, newline, carriage return and the XML 1.0 character ranges. A Java char is
        // one UTF-16 unit, so surrogate halves (as in emoji) and 0xFFFE or 0xFFFF fail the test
        // and make a comment invalid.
        return c == 0x9 || c == 0xA || c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }
}
