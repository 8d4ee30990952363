/*
 * Shows one product's detail page: a square picture gallery with page dots, price, sales,
 * promotion, recommender avatars, a sample review, and two tabbed lists under a collapsible
 * header. Loading, favorite, cart and order results arrive as EventBus events whose integer codes
 * pick the UI update in the onEventMainThread handlers, so the `requesting` flag and the loading
 * spinner are cleared there rather than at the call site. showProduct runs only after a successful
 * load with status ONLINE; it fills the header, measures its height and recomputes the scroll
 * limits. The tab pages report list scrolls through OnScrollTabHolderListener, and
 * onScroll/onHeaderOffsetChanged translate the shared header so it slides up with whichever page
 * is current.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.BadgeView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.InsideViewPager;
import com.telderex.iwuse.common.widget.sina.PagerSlidingTabStrip;
import com.telderex.iwuse.common.widget.sina.OnScrollTabHolderListener;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.memvp.activity.ShoppingCommentActivity;
import com.telderex.iwuse.order.SubmitOrderActivity;
import com.telderex.iwuse.product.adapter.ProductTabPagerAdapter;
import com.telderex.iwuse.product.model.ProductEvaluationItem;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.view.ProductDetailFragment;
import com.telderex.iwuse.product.view.ProductSaleRecordFragment;
import com.telderex.iwuse.publishmvp.activity.PublishActivity;
import com.telderex.iwuse.publishmvp.model.PublishItem;
import com.telderex.iwuse.user.ShoppingCartActivity;
import com.telderex.iwuse.user.model.GoodsSpec;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;
import event.ServiceEvent;
import app.home.event.ResultEvent;
import inject.ViewInjector;
import app.inspiration.InspirationManager;
import app.advert.event.MessageEvent;
import publishevent.PublishEvent;
import api.ApiResponse;
import app.task.ProductService;
import animation.ViewPropertyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the activity role, it is the ViewPager page listener for the tabs and the scroll
 * callback that every tab page reports to through the pager adapter.
 */
public class ProductDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, OnScrollTabHolderListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ProductTabPagerAdapter pagerAdapter;
    LinearLayout header;
    /**
     * Full header height in pixels: estimated in computeHeaderHeights, then replaced by the
     * measured header height in showProduct. computeScrollY adds it for list rows past the second.
     */
    private int maxHeaderHeight;
    /**
     * Most negative translationY the header may take (a pixel value ≤ 0); onScroll clamps against
     * it so at least part of the header stays on screen.
     */
    private int minTranslation;

    @ViewInject(R.id.rl_title_bar) private RelativeLayout titleBar;
    private float touchStartX;
    private float touchStartY;
    private float touchLastX;
    private float touchLastY;
    /**
     * Inner ListView of the tab page currently shown; onPageScrolled and onPageSelected reassign
     * it whenever the pager moves.
     */
    public ListView listView;

    @ViewInject(R.id.lay_head) private RelativeLayout headLayout;
    @ViewInject(R.id.pic_pager) private InsideViewPager picPager;
    private int screenWidth;

    //分享
    @ViewInject(R.id.ll_share_comment) private LinearLayout shareCommentLayout;
    @ViewInject(R.id.tv_comment_num) private TextView commentNumText;
    @ViewInject(R.id.sdv_comment_headimg) private SimpleDraweeView commentHeadImg;
    @ViewInject(R.id.tv_comment_name) private TextView commentNameText;
    @ViewInject(R.id.tv_comment_time) private TextView commentTimeText;
    @ViewInject(R.id.tv_comment_content) private TextView commentContentText;
    @ViewInject(R.id.ll_comment_level) private LinearLayout commentLevelLayout;
    @ViewInject(R.id.ll_comment_picture) private LinearLayout commentPictureLayout;
    @ViewInject(R.id.ll_product_detail) private LinearLayout productDetailLayout;


    /**
     * Self reference set in onCreate.
     */
    public ProductDetailActivity activity;

    private BadgeView badgeView;
    private ShoppingCartManager cartDao;
    private Animation cartAnimation;

    private InspirationManager favoriteDao;

    @ViewInject(R.id.iv_share) private ImageView shareIcon;
    @ViewInject(R.id.iv_right) private ImageView scanIcon;
    @ViewInject(R.id.iv_collect) private ImageView collectIcon;
    @ViewInject(R.id.tv_collect) private TextView collectText;
    @ViewInject(R.id.tv_title) private TextView titleText;
    @ViewInject(R.id.tv_right) private TextView rightText;

    @ViewInject(R.id.tv_product_name) private TextView productNameText;
    @ViewInject(R.id.tv_product_price) private TextView productPriceText;
    @ViewInject(R.id.tv_product_original_price) private TextView originalPriceText;
    @ViewInject(R.id.tv_product_salenum) private TextView saleNumText;

    @ViewInject(R.id.lay_promotion) private LinearLayout promotionLayout;
    @ViewInject(R.id.tv_promotion) private TextView promotionText;
    @ViewInject(R.id.tv_integration) private TextView integrationText;
    @ViewInject(R.id.lay_recommend_product) private LinearLayout recommendLayout;
    @ViewInject(R.id.lay_recommend_person) private FrameLayout recommendPersonLayout;
    @ViewInject(R.id.tv_recommend_num) private TextView recommendNumText;
    @ViewInject(R.id.lay_no_product) private RelativeLayout noProductLayout;
    @ViewInject(R.id.tv_no_product) private TextView noProductText;

    @ViewInject(R.id.ll_pager_dot) private LinearLayout pagerDotLayout;
    @ViewInject(R.id.iv_cart) private ImageView cartIcon;
    @ViewInject(R.id.ll_add_cart) private Button addCartButton;
    @ViewInject(R.id.cart_anim_icon) ImageView cartAnimIcon;

    /**
     * Set while a favorite add/remove call is in flight so repeated taps on the heart send
     * nothing; cleared by any ServiceEvent and by ResultEvent 131601.
     */
    private boolean requesting = false;
    /**
     * Current product; replaced wholesale by the server copy when a load succeeds, so fields
     * filled from the intent are overwritten then.
     */
    public ProductItem product = null;

    private ProductService productManager = AppContext.getInstance().productService;
    List<View> dotViews = new ArrayList<View>();
    /**
     * -1 means normal shopping mode. Any other value hides the cart icon and add-to-cart button
     * and keeps the cart badge hidden.
     */
    public int storeId = -1;
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Stock still available on this screen: set from product.quantity in showProduct, reduced by
     * each purchase count reported with code 262168, and passed to SelectProductActivity when
     * adding to cart.
     */
    private int surplusNum = 0;

    /**
     * True below API level 11, where View translation properties are absent, so header movement
     * falls back to layout offsets posted through runnables.
     */
    public static final boolean IS_LEGACY_ANDROID = Integer.valueOf(Build.VERSION.SDK) < 11;
    /**
     * When set and headerOffset is zero, onScroll drops one event and clears the flag.
     */
    private boolean pendingScroll = false;
    /**
     * Header offset last reported by a tab page through onHeaderOffsetChanged; computeScrollY adds
     * it when the list's first row is at position 0.
     */
    int headerOffset = 0;
    /**
     * Clamped translation from the last onScroll on legacy devices, where it is applied by a
     * posted runnable instead of setTranslationY.
     */
    int lastHeaderOffset = 0;

    private static final int PRODUCT_CODE = 765816;
    /**
     * Passed both as the "type" extra and as the request code when SelectProductActivity opens for
     * adding to cart; REQUEST_BUY_NOW does the same for buying now.
     */
    public static final int REQUEST_ADD_CART = 40961;
    public static final int REQUEST_BUY_NOW = 40962;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's product is read first so handleIntent and the event handlers have an object
        // to update before the server copy arrives.
        product = (ProductItem) getIntent().getSerializableExtra("product");
        activity = this;

        setContentView(R.layout.layout_product_detail);
        // Views must be injected before any @ViewInject field is touched by the setup calls below.
        ViewInjector.inject(this);
        // Registered here and unregistered in onDestroy; every onEventMainThread method depends on
        // it.
        EventBus.getDefault().register(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Header limits must exist before the tab pages start reporting scrolls; showProduct later
        // replaces them with measured values.
        computeHeaderHeights();
        initTabs();
        titleBar.setOnTouchListener(new TouchConsumeListener(this));

        storeId = getIntent().getIntExtra("storeId",-1);
        // A storeId extra switches the page to a mode without cart controls; the add-to-cart
        // button and cart icon become INVISIBLE, so they still take up their space in the layout.
        if(storeId != -1 ){
            cartIcon.setVisibility(View.INVISIBLE);
            addCartButton.setVisibility(View.INVISIBLE);
        } else {
            cartIcon.setVisibility(View.VISIBLE);
            addCartButton.setVisibility(View.VISIBLE);
        }
        // handleIntent marks the page as "no product" until a load event reports an ONLINE
        // product, and the spinner stays up until an event handler hides it.
        handleIntent(getIntent());
        showLoading();
    }

    private void initTabs() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The gallery height equals the screen width, so pictures show in a square area.
        layoutParams.height = getWindowManager().getDefaultDisplay().getWidth();
        picPager.setLayoutParams(layoutParams);

        scanIcon.setVisibility(View.VISIBLE);
        scanIcon.setImageResource(R.drawable.icon_scan);
        titleText.setText(R.string.product_detail);
        shareIcon.setVisibility(View.VISIBLE);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.show_tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        header = (LinearLayout) findViewById(R.id.header);

        pagerAdapter = new ProductTabPagerAdapter(getSupportFragmentManager(), this, viewPager);

        pagerAdapter.setScrollTabListener(this);

        // Keeps every tab page alive off screen, so switching tabs doesn't recreate the fragments.
        viewPager.setOffscreenPageLimit(pagerAdapter.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // This activity receives page events and forwards them to the tab strip itself, which
        // keeps the strip in sync and lets it swap listView.
        viewPager.setOnPageChangeListener(this);

        tabStrip.setShouldExpand(true);
        tabStrip.setIndicatorColorResource(R.color.color_main_FF0183);
        tabStrip.setUnderlineColorResource(R.color.transparent);
        tabStrip.setSelectedTextColorResource(R.color.color_main_FF0183);
        tabStrip.setViewPager(viewPager);



    }

    private void computeHeaderHeights() {
        // Header height estimate = screen width (the square gallery) plus the fixed info-area
        // height. Example with width 1080, info area 400 and title bar 150 (pixels): max 1480, min
        // 1330, minTranslation = -1330 + 150 = -1180.
        maxHeaderHeight = getWindowManager().getDefaultDisplay().getWidth() + getResources().getDimensionPixelSize(R.dimen.product_max_header_height);
        int minHeaderHeight = getWindowManager().getDefaultDisplay().getWidth() + getResources().getDimensionPixelSize(R.dimen.product_max_header_height) - getResources()
                .getDimensionPixelSize(R.dimen.titlebar_height);

        // Adding the title bar height back to the negated minimum means the header stops sliding
        // before it is fully under the title bar.
        minTranslation = -minHeaderHeight + getResources().getDimensionPixelSize(R.dimen.titlebar_height);
    }

    /**
     * For a reused activity this reloads everything: handleIntent resets views and helpers, then
     * the posted event 262208 reaches this activity's own handler, which calls loadProductInfo.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //防止重复使用一个activity,使其刷新页面全部的数据
        handleIntent(intent);
        EventBus.getDefault().post(new ServiceEvent(262208, product.productId));
    }

    private void handleIntent(Intent intent) {
        // Reading the product again keeps onNewIntent from showing data from the previous intent.
        product = (ProductItem) intent.getSerializableExtra("product");
        // 默认没货
        noProductLayout.setVisibility(View.VISIBLE);

        favoriteDao = new InspirationManager();
        // The badge sits on the cart icon; position 2 is a BadgeView placement constant, and the
        // count is set later from the cart store or from events.
        badgeView = new BadgeView(this, cartIcon);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(12);
        badgeView.setPosition(2);

        cartDao = new ShoppingCartManager();
        // The animation flies cartAnimIcon toward the cart; its listener hides the icon again when
        // the animation ends.
        cartAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        cartAnimation.setAnimationListener(new HideOnAnimationEndListener(this));

    }

    @Override public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Single entry point for service results; `code` chooses the branch and `data` is cast to the
     * type that branch expects. `requesting` is cleared for every code, so a favorite request
     * counts as finished once any service event arrives.
     */
    public void onEventMainThread(ServiceEvent event) {
        requesting = false;
        switch (event.code) {
            // Favorite-added result: data is the new favorite id. A positive id fills the heart
            // and adds 1 to the count shown in both counters; a zero or negative id leaves the
            // heart empty.
            case 262150: {
                ApiResponse res = (ApiResponse) event.data;
                if (null != res && 200 == res.code) {
                    product.favoriteId = (Integer) res.data;
                    if (product.favoriteId > 0) {
                        collectIcon.setImageResource(R.drawable.icon_heart_h);
                        product.favoriteCount = product.favoriteCount + 1;
                        rightText.setText("" + product.favoriteCount);
                        collectText.setText("" + product.favoriteCount);
                    } else {
                        collectIcon.setImageResource(R.drawable.icon_heart_n);
                    }
                }
                hideLoading();
                break;
            }
            // Product load result. A non-200 code, or a status other than ONLINE, shows the "no
            // product" layout and hides share, favorite and count; only ONLINE reaches
            // showProduct.
            case 262153:
                if (null != event.data) {
                    ApiResponse res = (ApiResponse) event.data;
                    if (res.code != 200) {
                        noProductLayout.setVisibility(View.VISIBLE);
                        noProductText.setVisibility(View.VISIBLE);
                        shareIcon.setVisibility(View.GONE);
                        collectIcon.setVisibility(View.GONE);
                        rightText.setVisibility(View.GONE);
                        hideLoading();
                        // Breaking here skips the shared hideLoading below, so the spinner is
                        // hidden just above.
                        break;
                    }
                    // The server object replaces the intent's product, so later clicks use server
                    // fields such as subProducts and quantity.
                    product = (ProductItem) res.data;
                    if (!StringUtils.isEmpty(product.productStatus) && "ONLINE".equals(product.productStatus)) {
                        noProductLayout.setVisibility(View.GONE);
                        shareIcon.setVisibility(View.VISIBLE);
                        collectIcon.setVisibility(View.VISIBLE);
                        rightText.setVisibility(View.GONE);
                        showProduct();
                    } else {
                        noProductLayout.setVisibility(View.VISIBLE);
                        noProductText.setVisibility(View.VISIBLE);
                        shareIcon.setVisibility(View.GONE);
                        collectIcon.setVisibility(View.GONE);
                        rightText.setVisibility(View.GONE);
                    }
                }
                hideLoading();
                break;
            // Purchase count added from another screen: the same count is taken from surplusNum
            // and added to the badge. Example: surplusNum 5, buyNum 2 gives 3 and badge +2.
            case 262168:
                if (null != event.data) {
                    Integer buyNum = (Integer) event.data;
                    surplusNum -= buyNum;
                    cartAnimIcon.setVisibility(View.VISIBLE);
                    cartAnimIcon.startAnimation(cartAnimation);
                    badgeView.increment(buyNum);
                    badgeView.show();
                }
                hideLoading();
                break;
            // Reload request carrying a product id. The spinner shows until the 262153 result
            // arrives. The id is written into the current product before the request.
            case 262208:
                if (null != event.data) {
                    showLoading();
                    this.product.productId = (Integer) event.data;
                    productManager.loadProductInfo(product.productId);
                }
                break;
            // Sale count for the second tab's title, formatted with R.string.sale_count and pushed
            // into the strip, which is then redrawn.
            case 262216:
                if (null != event.data) {
                    int count = (Integer) event.data;
                    String product_count = String.format(getString(R.string.sale_count), count);
                    tabStrip.setSaleCountTitle(product_count);
                    tabStrip.notifyDataSetChanged();
                }
                break;
            // Cart item removed elsewhere: badge goes down by one.
            case 328194:
                badgeView.decrement(1);
                badgeView.show();
                hideLoading();
                break;
            case 328195:
                badgeView.increment(1);
                badgeView.show();
                hideLoading();
                break;
            // Buy-now result: data is a ShoppingItem whose productPrice becomes the order total
            // passed to SubmitOrderActivity, along with storeId.
            case 328200: {
                ShoppingItem cartList = (ShoppingItem) event.data;
                Intent intent = new Intent(this, SubmitOrderActivity.class);
                intent.putExtra("sumPrice", cartList.productPrice);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                hideLoading();
                break;
            }
            // Cart refresh: recounts the stored cart for the logged-in user. The badge shows only
            // for a non-zero count outside store mode, matching the rule at the end of
            // showProduct.
            case 328201: {
                String userId = String.valueOf(AppContext.getInstance().currentUser.userId);
                int countNum = cartDao.getTotalCount(userId);
                if (countNum != 0 && storeId == -1) {
                    badgeView.setText(String.valueOf(countNum));
                    badgeView.show();
                } else {
                    badgeView.setText(String.valueOf(0));
                    badgeView.hide();
                }
                hideLoading();
                break;
            }
            // Add to cart failed: a long toast is shown.
            case 328209:
                hideLoading();
                new ToastHelper(this).show(R.string.add_shopping_fail, Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }
    /**
     * 显示商品详情数据
     */
    private void showProduct() {

        // Stock counter restarts from the loaded quantity each time the product is shown.
        surplusNum = product.quantity;

        ArrayList<String> urls = new ArrayList<String>();

        rightText.setText("" + product.favoriteCount);

        productNameText.setText(product.productName);
        productPriceText.setText("￥"+ArithmeticUtils.formatNumber(product.consumerPrice));
        // The original price is always struck through, but it is shown only when salePrice exceeds
        // consumerPrice. Example: sale 199, consumer 149 shows ￥149 and a struck ￥199; equal
        // prices leave the struck text empty.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(product.salePrice > product.consumerPrice) {
            originalPriceText.setText("￥" + ArithmeticUtils.formatNumber(product.salePrice));
        } else {
            originalPriceText.setText("");
        }

        if (product.saleCount > 0 ) {
            saleNumText.setVisibility(View.VISIBLE);
            saleNumText.setText("已售出：" + product.saleCount);
        } else {
            saleNumText.setVisibility(View.GONE);
        }

        // With no favorites the previous collect text is kept.
        if(product.favoriteCount > 0) {
            collectText.setText(""+product.favoriteCount);
        }

        if(!StringUtils.isBlank(product.promotionWord)) {
            promotionLayout.setVisibility(View.VISIBLE);
            promotionText.setText(product.promotionWord);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }

        if(product.credit > 0) {
            integrationText.setVisibility(View.VISIBLE);
            // Credit is divided by 10000 before display, e.g. 50000 is shown as 5 points.
            integrationText.setText("•\t送"+product.credit/10000+"积分");
        } else {
            integrationText.setVisibility(View.GONE);
        }



        if( product.recommendCount > 0 ) {
            recommendNumText.setText(product.recommendCount +"人推荐了");
            if( product.recommendUsers != null && product.recommendUsers.size() > 0) {
                // Avatars are 28dp wide but step 20dp apart, so neighbours overlap by 8dp; the
                // container is 20dp per user plus 10dp for the last avatar's overhang. Example: 3
                // users make a 70dp container.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(StringUtils.dip2px(this, 20) *
                        product.recommendUsers.size() + StringUtils.dip2px(this,10), StringUtils.dip2px(this, 30));
                recommendPersonLayout.setLayoutParams(layoutParams1);

                // Clearing first keeps avatars from piling up when the product is shown again
                // after a reload.
                recommendPersonLayout.removeAllViews();
                for(int i = 0; i < product.recommendUsers.size(); i++) {
                    SimpleDraweeView headImg = (SimpleDraweeView) LayoutInflater.from(this).inflate(R.layout.item_product_recommend, null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(StringUtils.dip2px(this, 28), StringUtils.dip2px(this, 28));
                    layoutParams.setMargins(StringUtils.dip2px(this,20)*i,0,0,0);
                    headImg.setLayoutParams(layoutParams);
                    FrescoUtils.loadThumbnail(headImg, product.recommendUsers.get(i).headImg,1);
                    recommendPersonLayout.addView(headImg);
                }
            }
        } else {
            recommendNumText.setText("");
        }

        //有分享评论才显示出评论列表
        if(product.productEvaluationItem != null) {
            shareCommentLayout.setVisibility(View.VISIBLE);
            commentNumText.setText(product.evaluationCount+"条评价 >");
            ProductEvaluationItem evaluationItem = product.productEvaluationItem;

            FrescoUtils.loadImageWithSize(commentHeadImg, evaluationItem.userHeadImg, screenWidth);
            commentNameText.setText(evaluationItem.userName);
            commentTimeText.setText(evaluationItem.evaluationTime);
            if (StringUtils.isBlank(evaluationItem.description)) {
                commentContentText.setVisibility(View.GONE);
            } else {
                commentContentText.setVisibility(View.VISIBLE);
                commentContentText.setText(evaluationItem.description);
            }

            commentLevelLayout.removeAllViews();
            // Always five stars; the first `degree` of them are selected. Example: degree 3
            // selects indices 0 to 2 and leaves 3 and 4 unselected.
            for (int i = 0; i < 5; i++) {
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtils.dip2px(this, 20),
                        StringUtils.dip2px(this, 20));
                params.setMargins(0, 0, StringUtils.dip2px(this, 4), 0);
                img.setLayoutParams(params);
                img.setBackgroundResource(R.drawable.select_evaluate_star);
                if (i <= evaluationItem.degree - 1) {
                    img.setSelected(true);
                } else {
                    img.setSelected(false);
                }

                commentLevelLayout.addView(img);

            }

            //遍历把显示图片列表清空
            commentPictureLayout.removeAllViews();
            if (evaluationItem.imgDetail.size() == 0) {
                commentPictureLayout.setVisibility(View.GONE);
            } else {
                commentPictureLayout.setVisibility(View.VISIBLE);
            }

            // The viewer gets the full URL list even though at most three thumbnails are drawn, so
            // a tapped thumbnail opens at its own index within all review pictures.
            ArrayList<String> containImageUrls = new ArrayList<>();
            for (PublishItem.NetPicture netPicture : evaluationItem.imgDetail) {
                containImageUrls.add(netPicture.pictureUri);
            }
            // Stops after three thumbnails (j reaches 3) or at the end of the list, whichever
            // comes first.
            for (int j = 0; j < evaluationItem.imgDetail.size() && j != 3; j++) {
                PublishItem.NetPicture netPicture = evaluationItem.imgDetail.get(j);

                View view = LayoutInflater.from(this).inflate(R.layout.single_drawee_view, null, false);
                SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.iv_picture);

                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(StringUtils.dip2px(this, 64), StringUtils.dip2px(this, 64));

                // The 14dp right gap is left off only for the list's last picture.
                if (j != evaluationItem.imgDetail.size() - 1) {
                    layoutParams1.setMargins(0, 0, StringUtils.dip2px(this, 14), 0);
                }
                draweeView.setLayoutParams(layoutParams1);

                FrescoUtils.loadImageWithSize(draweeView, netPicture.pictureUri, screenWidth);
                commentPictureLayout.addView(view);

                draweeView.setOnClickListener(new OpenImageOnClickListener(this, containImageUrls, j));
            }

        } else {
            shareCommentLayout.setVisibility(View.GONE);
        }
        // With all the text and visibility settled above, measuring now gives the header's real
        // height. It is fixed as the header's layout height and becomes the new scroll limit.
        int offset = measureHeight(header);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = offset;
        header.setLayoutParams(layoutParams);
        maxHeaderHeight = offset;
        // Same formula as computeHeaderHeights, using the measured height: minTranslation =
        // -offset + 2 × title bar height. Example: offset 1800, title bar 150 gives -1500.
        minTranslation = -(maxHeaderHeight - getResources().getDimensionPixelSize(R.dimen.titlebar_height))
                + getResources().getDimensionPixelSize(R.dimen.titlebar_height);

        // Publishes the measured header height on the event bus under code 262209.
        EventBus.getDefault().post(new ServiceEvent(262209, offset));

        tabStrip.notifyDataSetChanged();
        tabStrip.requestLayout();//重新绘制
        for (int i = 0; i < product.picList.size(); i++) {
            urls.add(product.picList.get(i).pictureUri);
        }
        // Rebuilds dots and gallery adapter from the product's picture list in order.
        showPictures(urls);

        // The favorite heart comes from the locally stored favorite id, and only when logged in; a
        // positive id is copied into product.favoriteId so the next heart tap removes it.
        if (AppConfig.isLogin) {
            int count = favoriteDao.getProductFavoriteId(product.productId);
            if (count > 0) {
                product.favoriteId = count;
                collectIcon.setImageResource(R.drawable.icon_heart_h);
            } else {
                collectIcon.setImageResource(R.drawable.icon_heart_n);
            }
        } else {
            collectIcon.setImageResource(R.drawable.icon_heart_n);
        }

        // Logged-out users get no badge, and the early return skips the cart lookup, which reads
        // currentUser.
        if (!AppConfig.isLogin) {
            badgeView.hide();
            return;
        }
        String userId = String.valueOf(AppContext.getInstance().currentUser.userId);
        int countNum = cartDao.getTotalCount(userId);
        // Store mode or an empty cart hides the badge; otherwise it shows the stored total.
        if(countNum == 0 || storeId != -1){
            badgeView.setText(String.valueOf(0));
            badgeView.hide();
        } else {
            badgeView.setText(String.valueOf(countNum));
            badgeView.show();
        }
    }

    /**
     * 计算UI占用的高度
     */
    public int measureHeight(LinearLayout view) {
        // Width is capped at the screen width and height left unbounded, so the result is the
        // height the content needs. Example: a header whose children need 1800px returns 1800
        // whatever its current layout height.
        view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * 根据url的个数，动态添加显示的圆点数，这个圆点总是在和图片显示在一个viewgroup中 (下连串圆点)
     *
     * @param urls 图片url列表
     */
    public void showPictures(ArrayList<String> urls) {
        // Both the dot list and the dot container are emptied so repeated calls replace the dots
        // instead of adding more.
        dotViews.removeAll(dotViews);
        pagerDotLayout.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dotView = new View(this);
            // The first dot starts focused because the gallery opens on its first picture.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.shape_dot_focused);
            } else {
                dotView.setBackgroundResource(R.drawable.shape_dot_normal);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(StringUtils.dip2px(this, 10),
                    StringUtils.dip2px(this, 10));
            layoutParams.setMargins(StringUtils.dip2px(this, 3), 0, StringUtils.dip2px(this, 3), 0);

            dotView.setLayoutParams(layoutParams);
            dotViews.add(dotView);
            pagerDotLayout.addView(dotView);
        }

        // Click listener, adapter and page listener are all replaced together so they share the
        // same URL list.
        picPager.setListener(new ImagePageClickListener(this, urls));
        picPager.setAdapter(new ProductImagePagerAdapter(this, urls));
        picPager.setOnPageChangeListener(new DotPageChangeListener(this));
    }


    @OnClick({ R.id.iv_back, R.id.lay_more_comment, R.id.lay_recommend_product,R.id.iv_collect, R.id.btn_first_buy, R.id.ll_add_cart,
            R.id.iv_cart, R.id.iv_share })
    public void handeClickListener(View v) {

        // A second tap arriving too soon is ignored for every button handled here.
        if (StringUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_more_comment:
                Intent intent = new Intent(this, ShoppingCommentActivity.class);
                intent.putExtra("WhereGoInto", "ProductDetail");
                intent.putExtra("ProductId",product.productId);
                startActivity(intent);
                break;
            case R.id.lay_recommend_product:
                // Recommending needs a login; a logged-in user opens PublishActivity with the
                // product attached.
                if(!AppConfig.isLogin) {
                    LogUtils.info(TAG," user have not login !");
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    if (product != null) {
                        Intent publishIntent = new Intent(this, PublishActivity.class);
                        publishIntent.putExtra("product", product);
                        startActivity(publishIntent);
                    }
                }
                break;
            case R.id.iv_collect:
                if(!AppConfig.isLogin) {
                    LogUtils.info(TAG," user have not login !");
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    // With no product or a favorite call already pending, the tap does nothing;
                    // this keeps add and remove from racing.
                    if (null == product || requesting) {
                        return;
                    }

                    requesting = true;
                    showLoading();
                    // favoriteId decides the direction: a positive id removes the favorite (result
                    // comes back as ResultEvent 131601), otherwise the product is added (result
                    // comes back as ServiceEvent 262150).
                    if (product.favoriteId > 0) {
                        // 如果已经收藏，则调取取消收藏接口
                        AppContext.getInstance().inspirationService.removeProductFromCollection(product);
                    } else {
                        // 如果没有收藏，则调取收藏接口
                        AppContext.getInstance().inspirationService.addProductToCollection(product);
                    }
                }
                break;
            case R.id.iv_cart:
                if(AppConfig.isLogin) {
                    // Request code 0x1001 is passed, and onActivityResult hands every result to
                    // UmengHelper.
                    startActivityForResult(new Intent(this, ShoppingCartActivity.class), 0x1001);
                } else {
                    startActivity(new Intent(AppContext.getInstance().context, LoginActivity.class));
                }
                break;
            case R.id.ll_add_cart:
                if(AppConfig.isLogin) {
                    // A product with sub products needs a choice first, so SelectProductActivity
                    // gets the product, the remaining stock and the add-to-cart type.
                    if (product.subProducts != null && product.subProducts.size() > 0) {
                        Intent selectIntent = new Intent(this, SelectProductActivity.class);
                        selectIntent.putExtra("surplusNum", surplusNum);
                        selectIntent.putExtra("product", product);
                        selectIntent.putExtra("type",REQUEST_ADD_CART);
                        startActivityForResult(selectIntent, REQUEST_ADD_CART);
                    } else {
                        // Zero stock stops the add with a toast before the cart store is checked.
                        if (product.quantity == 0) {
                            Toast.makeText(this,"该商品无货",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        String userId = String.valueOf(AppContext.getInstance().currentUser.userId);
                        // When canAddItem returns true the add is refused with a "cart full"
                        // toast.
                        boolean isFull = cartDao.canAddItem(userId, product.productId);
                        if (isFull ) {
                            Toast.makeText(this, "购物车已满，请清理后再添加商品", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The product's id, stock, prices, image, name and specs are copied into
                        // GoodsSpec fields for the cart call; the badge and fly-to-cart animation
                        // are updated right away instead of waiting for a result event.
                        GoodsSpec sku = new GoodsSpec();
                        sku.minCount = product.productId;
                        sku.stepCount = 1;
                        sku.maxCount = product.quantity;
                        sku.maxPrice = product.salePrice;
                        sku.color = product.productImage;
                        sku.size = product.productName;
                        sku.minPrice = product.consumerPrice;
                        sku.material = product.strSpecs;
                        AppContext.getInstance().userService.addToCart(sku);

                        cartAnimIcon.setVisibility(View.VISIBLE);
                        cartAnimIcon.startAnimation(cartAnimation);
                        badgeView.increment(1);
                        badgeView.show();
                    }
                } else {
                    startActivity(new Intent(AppContext.getInstance().context, LoginActivity.class));

                }
                break;
            case R.id.btn_first_buy:
                if(AppConfig.isLogin) {
                    // Buy now follows the same branching as add to cart, but without the cart-full
                    // check, and hands the GoodsSpec to buyNow; its result returns as ServiceEvent
                    // 328200.
                    if (product.subProducts != null && product.subProducts.size() > 0) {
                        Intent selectIntent = new Intent(this, SelectProductActivity.class);
                        selectIntent.putExtra("product", product);
                        selectIntent.putExtra("type",REQUEST_BUY_NOW);
                        startActivityForResult(selectIntent, REQUEST_BUY_NOW);
                    } else {
                        if (product.quantity == 0) {
                            Toast.makeText(this,"该商品无货",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        GoodsSpec sku = new GoodsSpec();
                        sku.minCount = product.productId;
                        sku.maxCount = product.quantity;
                        sku.stepCount = 1;
                        sku.maxPrice = product.salePrice;
                        sku.color = product.productImage;
                        sku.size = product.productName;
                        sku.minPrice = product.consumerPrice;
                        sku.material = product.strSpecs;
                        // Buy now also carries the product credit in the spec's stock field, which
                        // the add-to-cart path leaves unset.
                        sku.stock = product.credit;
                        AppContext.getInstance().userService.buyNow(sku);
                    }
                } else {
                    startActivity(new Intent(AppContext.getInstance().context, LoginActivity.class));

                }

                break;
            case R.id.iv_share:
                if(product != null ) {
                    String imgUrl = product.productImage;
                    // A relative image path is prefixed with IMAGE_HOST; absolute http or https
                    // URLs are kept as they are.
                    if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                        imgUrl = AppConfig.IMAGE_HOST +imgUrl;
                    }

                    String shareUrl = product.shareLink;
                    // An empty or non-http share link falls back to PRODUCT_SHARE_URL followed by
                    // the product id.
                    if(StringUtils.isEmpty(shareUrl) || !(shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))) {
                        shareUrl = AppConfig.PRODUCT_SHARE_URL +product.productId;
                    }
                    // The product id goes into the log's designerId field under action
                    // SHARE_PRODUCT.
                    ActionLog actionLog = new ActionLog();
                    actionLog.designerId = product.productId;
                    actionLog.action = "SHARE_PRODUCT";
                    UmengHelper.share(this, product.productName, shareUrl, imgUrl, product.productName, actionLog);
                }
                break;
        }

    }

    /**
     * Favorite-removed result (code 131601): clears the id, empties the heart and lowers both
     * count texts by one; every ResultEvent hides the spinner first.
     */
    public void onEventMainThread(ResultEvent event) {
        hideLoading();

        switch (event.code) {
            case 131601:

                requesting = false;
                product.favoriteId = 0;
                collectIcon.setImageResource(R.drawable.icon_heart_n);
                product.favoriteCount = product.favoriteCount - 1;
                rightText.setText(""+product.favoriteCount);
                collectText.setText(""+product.favoriteCount);
                break;
        }
    }

    public void onEventMainThread(MessageEvent event) {

        switch (event.code) {
            // A reload is requested by posting ServiceEvent 262208 with the current product id,
            // which this activity's own ServiceEvent handler receives and turns into
            // loadProductInfo.
            case 1048849:

                // 重新加载商品数据
                ServiceEvent saleEvent = new ServiceEvent();
                saleEvent.code = 262208;
                saleEvent.data = product.productId;
                EventBus.getDefault().post(saleEvent);
                break;
        }
    }

    /**
     * PublishEvent of type 524294 carries a Works object to share.
     */
    public void onEventMainThread(PublishEvent publishEvent) {

        switch (publishEvent.type) {
            case 524294:
                shareWorks((Works) publishEvent.data);
                break;
        }
    }

    /**
     * Shares a Works item on the platform picked by its sharePlatform value; values other than 1,
     * 2 or 3 share nothing.
     */
    public void shareWorks(Works works) {
        int shareType = works.sharePlatform;

        String shareContent = null;
        // A blank description uses a fixed message. A longer one is cut to its first 8 characters
        // plus "...", e.g. a 12-character description becomes 8 characters and "...".
        if (StringUtils.isBlank(works.workDesc)) {
            shareContent = "这图不错哦，分享给大家！";
        } else {
            if (works.workDesc.length() > 8) {
                shareContent = works.workDesc.substring(0, 8) + "...";
            } else {
                shareContent = works.workDesc;
            }
        }
        String shareUrl = AppConfig.WORKS_SHARE_URL + works.worksId;
        // The first image is used as the share picture, with IMAGE_HOST added when its URL isn't
        // absolute.
        String imgUrl = works.images.get(0).picUrl;
        if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
            imgUrl = AppConfig.IMAGE_HOST + works.images.get(0).picUrl;
        }
        ActionLog actionLog = new ActionLog();
        actionLog.designerId = works.worksId;
        // The log action follows worksType; any other type leaves the action unset.
        if (works.worksType.equals("WORKS")) {
            actionLog.action = "SHARE_WORKS";
        } else if (works.worksType.equals("IDEA")) {
            actionLog.action = "SHARE_IDEA";
        } else if (works.worksType.equals("SPECIAL")) {
            actionLog.action = "SHARE_SPECIAL";
        }

        switch (shareType) {
            // 新浪微博
            case 1:
                UmengHelper.shareTo(this, "", shareUrl, imgUrl, shareContent, actionLog, SHARE_MEDIA.SINA);
                break;
            // 微信朋友圈
            case 2:
                UmengHelper.shareTo(this, "", shareUrl, imgUrl, shareContent, actionLog, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            // QQ空间
            case 3:
                UmengHelper.shareTo(this, "", shareUrl, imgUrl, shareContent, actionLog, SHARE_MEDIA.QZONE);
                break;
        }

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to UmengHelper.
        UmengHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The tab strip is driven by hand because this activity, not the strip, is the pager's
     * listener; listView follows the page being scrolled to (0 detail list, 1 sale record list).
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        switch (position) {
            case 0:
                ProductDetailFragment detailFragment = (ProductDetailFragment) pagerAdapter.getFragmentAt(position);
                listView = (ListView) detailFragment.listView.getRefreshableView();
                break;
            case 1:
                ProductSaleRecordFragment recordFragment = (ProductSaleRecordFragment) pagerAdapter.getFragmentAt(position);
                listView = (ListView) recordFragment.listView.getRefreshableView();
                break;
        }
    }

    @Override public void onPageSelected(int position) {
        switch (position) {
            case 0:
                ProductDetailFragment detailFragment = (ProductDetailFragment) pagerAdapter.getFragmentAt(position);
                listView = (ListView) detailFragment.listView.getRefreshableView();
                break;
            case 1:
                ProductSaleRecordFragment recordFragment = (ProductSaleRecordFragment) pagerAdapter.getFragmentAt(position);
                listView = (ListView) recordFragment.listView.getRefreshableView();
                break;
        }
        tabStrip.onPageSelected(position);
        // The newly selected page is told where the header's bottom edge is now so it can align
        // its list. Example: header 1800 high, translated -400, passes 1400; legacy devices use
        // the stored lastHeaderOffset instead of reading translationY.
        OnScrollTabHolderListener scrollTabHolder = pagerAdapter.getScrollTabCallbacks().valueAt(position);
        if (IS_LEGACY_ANDROID) {
            scrollTabHolder.onHeaderIdle(header.getHeight() + lastHeaderOffset);
        } else {
            int scrollY = (int) (ViewPropertyHelper.getTranslationY(header) + header.getHeight());
            scrollTabHolder.onHeaderIdle(scrollY);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
        tabStrip.onPageScrollStateChanged(state);
    }

    /**
     * Required by OnScrollTabHolderListener; the activity itself takes no action on idle.
     */
    @Override public void onHeaderIdle(int pageToScroll) {
    }

    /**
     * Called by every tab page, but only the page currently shown moves the header.
     */
    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int pagerPosition) {

        if (viewPager.getCurrentItem() == pagerPosition) {
            if (headerOffset == 0 && pendingScroll) {
                pendingScroll = false;
                // Do nothing this time
                return;
            }

            pendingScroll = false;
            int scrollY = computeScrollY(view);
            // Header moves up by the list's scroll amount, clamped at minTranslation. Example:
            // scrollY 400 gives -400; with minTranslation -1500, a scrollY of 2000 gives -1500.
            int translationY = Math.max(-scrollY, minTranslation);
            if (IS_LEGACY_ANDROID) {
                lastHeaderOffset = translationY;
                // Legacy devices apply the offset through a runnable posted to the header, after
                // the current layout pass.
                header.post(new LayoutOffsetRunnable(this));
            } else {
                ViewPropertyHelper.setTranslationY(header, translationY);
            }
        }
    }

    /**
     * Estimates how far the list has scrolled from its first visible child. Row 0 adds
     * headerOffset, row 1 uses only the child's top, and later rows treat rows 2 onward as the
     * same height as the first child, adding maxHeaderHeight.
     */
    public int computeScrollY(AbsListView view) {
        int padding = 0;
        View firstChild = view.getChildAt(0);
        if (firstChild != null) {
            int top = firstChild.getTop();
            int position = view.getFirstVisiblePosition();
            if (position == 0) {
                padding = -top + headerOffset;
            } else if (position == 1) {
                padding = -top;
            } else {
                // Example: first visible position 4, child top -30, child height 200,
                // maxHeaderHeight 1800 gives 30 + 400 + 1800 = 2230.
                int itemHeight = firstChild.getHeight() * (position - 2);
                padding = -top + itemHeight + maxHeaderHeight;
            }
        }

        return padding;
    }

    /**
     * Offset reports from pages that aren't shown are ignored, so hidden pages can't move the
     * shared header.
     */
    @Override public void onHeaderOffsetChanged(boolean trackingTouch, int headerOffset, int pagePosition) {
        if (viewPager.getCurrentItem() != pagePosition) {
            return;
        }

        // Stored so computeScrollY can include it while row 0 is the first visible row.
        this.headerOffset = headerOffset;
        if (IS_LEGACY_ANDROID) {
            header.post(new NegativeLayoutOffsetRunnable(this));
        } else {
            // Header moves up by the reported offset; legacy devices do this through a posted
            // layout runnable.
            ViewPropertyHelper.setTranslationY(header, -headerOffset);
        }

    }

}
