/*
 * Hosts the app's main screen: a bottom tab bar, a title bar whose extras change per tab, and a
 * center area where one tab fragment at a time is shown. onTabSelected hides every tab fragment,
 * lazily adds or shows the chosen one, and resets the title-bar buttons; tabs 2 and 4 may instead
 * open the image picker or require login. EventBus results arriving in onEventMainThread switch
 * tabs, update the location label, the version flag, the message notification and the launch ad
 * dialog. A touch listener handed out through getTouchListener slides the title bar and center
 * area up or down together. QQ and Weibo login results come back through onActivityResult, routed
 * by loginType.
 */
package com.telderex.iwuse.general;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.message.PushAgent;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivityListener;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.common.widget.BadgeView;
import com.telderex.iwuse.common.widget.ImageCycleView;
import com.telderex.iwuse.common.widget.MyTabWidget;
import com.telderex.iwuse.common.widget.barcode.CaptureActivity;
import com.telderex.iwuse.common.widget.publishpick.PickPwindowHelper;
import com.telderex.iwuse.discovermvp.activity.DiscoverSearchActivity;
import com.telderex.iwuse.discovermvp.fragment.DiscoverFragment;
import com.telderex.iwuse.home.SearchCreativeActivty;
import com.telderex.iwuse.home.model.CommentNode;
import com.telderex.iwuse.home.view.DesignerPlaceFragment;
import com.telderex.iwuse.homemvp.activity.ConcernListActivity;
import com.telderex.iwuse.homemvp.fragment.HomePageFragment;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.product.ProductSelectCallback;
import com.telderex.iwuse.product.SearchActivity;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.product.view.ProductSpecialMainFragment;
import com.telderex.iwuse.publishmvp.activity.PublishActivity;
import com.telderex.iwuse.user.NewMessageListActivity;
import com.telderex.iwuse.user.ShoppingCartActivity;
import com.telderex.iwuse.user.model.LoginRequest;
import com.telderex.iwuse.user.model.Message;
import com.telderex.iwuse.user.model.MessagePage;
import com.telderex.iwuse.user.view.MeFragment;

import app.advert.ui.AdvertPagerAdapter;
import app.data.ShoppingCartManager;
import inject.ViewInjector;
import login.LoginHelper;
import app.presenter2.CartCountPresenter;
import app.presenter2.CartCountView;
import app.home.event.ResultEvent;
import app.media.ScrollListenerProvider;
import event.ServiceEvent;
import stats.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.imagechoose.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 客户端主页面
 */
public class MainActivity extends BaseFragmentActivity implements BaseActivityListener,
        MyTabWidget.OnTabSelectedListener, ProductSelectCallback, ScrollListenerProvider {
    private final static int LOGIN_REQUEST_CODE = 0X3E9;

    /* 顶部标志 */
    @ViewInject(R.id.tv_title)
    private ImageView titleImage;
    /**
     * Shown only on tab 4, where its text is set to "我"; every tab switch hides it first.
     */
    @ViewInject(R.id.tv_title_new)
    private TextView titleTextNew;

    /**
     * Static, so it is shared by every instance of this activity; each onCreate replaces it.
     * loginWithQq, fetchQqUserInfo and onActivityResult all read it.
     */
    private static Tencent tencent;
    public static QQAuth qqAuth;
    /**
     * Set from the Bundle in WeiboListener.onComplete; kept only while the token is checked and
     * saved.
     */
    private Oauth2AccessToken weiboToken;
    private UserInfo qqUserInfo;
    /**
     * 0x50005 after loginWithQq, 0x50007 after loginWithWeibo; onActivityResult uses it to pick
     * which SDK gets the result. It stays 0 until one of those is called, so the result routing
     * then falls to its default branch.
     */
    private int loginType;

    /** 购物车管理Manager */
    private ShoppingCartManager shoppingCartManager;

    /**
     * 获取购物车数量的接口
     */
    private CartCountView presenter;

    /** 购物车Badge */
    private BadgeView cartBadge;

    /** 购物车Badge依赖View */
    private View cartBadgeAnchor;

    /** Discover页面搜索条 */
    private TextView searchText;
    @ViewInject(R.id.iv_background)
    SimpleDraweeView backgroundImage;
    /** 选品页面搜索条 */
    @ViewInject(R.id.lay_product_search)
    private LinearLayout productSearchLayout;
    /**
     * Created anew by each showAdDialog call, so it refers only to the latest dialog.
     */
    Dialog adDialog;
    /* 选中的Special信息 */
    public static ProductSpecialQuery selectedProduct;
    @ViewInject(R.id.rl_main)
    private RelativeLayout mainLayout;

    /**
     * Set by a fragment through setBackHandler; onBackPressed offers the key to it before the
     * default handling. Null means the default handling runs directly.
     */
    private BaseFragment backHandler;

    /**
     * Each show or hide start cancels the other set if it is running, so the two never animate
     * translationY at the same time.
     */
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;

    /* 头部栏是否已隐藏 */
    boolean isTitleBarHidden = false;

    /* 首页Fragment */
    private HomePageFragment homeFragment;

    /* 发现Fragment */
    private DiscoverFragment discoverFragment;

    /* 产品Special列表Fragment */
    // Never created: typed as a plain Fragment so the main screen does not wait on the unused
    // product list cluster (ProductListFragment) compiling.
    private Fragment productListFragment;

    /* 活动Special列表Fragment */
    private ProductSpecialMainFragment productSpecialFragment;

    /* 我Fragment */
    private MeFragment meFragment;

    /* 底部导航栏Tab */
    private MyTabWidget tabWidget;

    /* FragmentManager to manage Fragment */
    private FragmentManager fragmentManager;

    /* 头部Title */
    private View titleBar;

    /**
     * initViews gives it the search icon, but onTabSelected hides it on every tab except 3, where
     * it shows the cart icon. setScrollOffset can make it visible on other tabs, which is why
     * back() still handles clicks on tabs 0, 1 and 4.
     */
    private ImageView rightImage;

    /**
     * Visible only on tab 3, where it gets the scan icon and an OpenScanListener.
     */
    private ImageView scanImage;

    /* 关注*/
    private ImageView concernImage;

    /**
     * Visible only on tab 1, with the discover search hint in searchText.
     */
    private LinearLayout searchLayout;

    /**
     * Hidden by every tab switch; a click flips productMode between 0 and 1 and reselects tab 1.
     */
    private TextView productButton;

    /**
     * Hidden by every tab switch; setScrollState is the only shown path that makes it visible
     * again. A click opens DesignerPlaceFragment.
     */
    private View locationLayout;

    /**
     * Container for the tab fragments; it is moved by the same translationY as titleBar so content
     * stays just under the bar.
     */
    private View centerLayout;

    /**
     * Starts as "全国" and is rewritten by events 131345, 131346 and 131347.
     */
    private TextView locationText;

    /**
     * Holds the DesignerPlaceFragment opened from the location layout; each tab switch hides it
     * before hiding the tab fragments.
     */
    private Fragment currentFragment;

    /**
     * Assigned from getSupportFragmentManager() just as fragmentManager is, so a tab switch
     * commits two separate transactions on the activity's manager.
     */
    private FragmentManager childFragmentManager;

    /**
     * Each tag is used both when a tab fragment is added and in hideAllFragments to find that
     * fragment again when its field is null.
     */
    private final String tagHome = "TAB_HOME";

    private final String tagDiscover = "TAB_DISCOVER";

    private final String tagProduct = "TAB_PRODUCT";

    private final String tagMe = "TAB_ME";

    /* Toggle状态记录(奇数隐藏，偶数显示) */

    private int toggleCount = 0;

    /* 选项卡记录 */
    private int currentTab = 0;

    /* 选品模式 */
    private int productMode = 0;

    /* 上一次选品模式 */
    private int lastProductMode = 0;

    /* 友盟推送 */
    PushAgent pushAgent;

    /* 是否最新版本 */
    public boolean isLatestVersion = true;

    /* 新浪微博授权信息 */
    private AuthInfo weiboAuthInfo = null;

    /* 新浪微博SSO登录 */
    private SsoHandler ssoHandler = null;

    /**
     * Last tab chosen other than 4; event 132103 reselects it. Tab 2 is stored too, so restoring
     * it starts the login page or the image picker again.
     */
    private int savedTab = 0;

    /**
     * 构造函数
     */
    public MainActivity() {
        // Fetched at construction so the field is ready when onCreate calls enable().
        pushAgent = PushAgent.getInstance(this);
    }

    /**
     * Activity创建
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Views must exist before the injection and initViews below, so setContentView runs first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 启用Umeng推送
        pushAgent.enable();
        // 注册到EventBus
        EventBus.getDefault().register(this);
        // Must run before initViews, which dereferences the annotated fields titleImage,
        // titleTextNew and productSearchLayout.
        ViewInjector.inject(this);
        AppContext.getInstance().advertTaskManager.fetchVersionName();
        // initViews selects tab 0, so the home fragment is created and committed here.
        initViews();
        // 腾讯QQ
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // 新浪微博初始化数据
        weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");

        // 获取购物车管理Manager
        shoppingCartManager = new ShoppingCartManager();
        // Created after initViews; that works because initViews selects tab 0, which never touches
        // presenter. Tab 3 and onResume do call it, so any earlier switch to tab 3 would need the
        // presenter to exist first.
        presenter = new CartCountPresenter(this);
        AppContext.getInstance().advertTaskManager.fetchPopUpAdvert();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.getInstance(this).track("inside_page");
        // For a logged-in user, asks for unread messages: the query carries "UNREAD" in endTime
        // and asks for one item. Tab 4 builds the same query.
        if (AppConfig.isLogin) {
            final ProductSpecialQuery query = new ProductSpecialQuery();
            query.endTime = "UNREAD";
            query.pageSize = 1;
            AppContext.getInstance().advertTaskManager.fetchMessagesByType(query);
        }
        // The cart count is refreshed only while tab 3 is showing, since every other tab keeps the
        // badge hidden.
        if (currentTab == 3) {
            presenter.refreshCartCount();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Hidden here and shown again at once by onTabSelected(0) below, which shows it only for
        // tab 0.
        titleImage.setVisibility(View.GONE);

        /* 隐藏 返回键 */
        findViewById(R.id.iv_back).setVisibility(View.GONE);

        /* 搜索按钮 */
        rightImage = (ImageView) findViewById(R.id.iv_right);

        /* 选品模式切换按钮 */
        productButton = (TextView) findViewById(R.id.btn_product);

        /* 关注 */
        concernImage = (ImageView) findViewById(R.id.iv_concern);

        /* 搜索 */
        searchLayout = (LinearLayout) findViewById(R.id.lay_search);

        // Overridden on tab 3, which switches it to the cart icon.
        rightImage.setImageResource(R.drawable.icon_search);

        scanImage = (ImageView) findViewById(R.id.iv_right_one);
        scanImage.setImageResource(R.drawable.icon_scan);

        locationLayout = findViewById(R.id.layout_location);
        centerLayout = findViewById(R.id.center_layout);
        locationText = (TextView) findViewById(R.id.tv_location);

        titleBar = findViewById(R.id.activity_main_titleBar);

        tabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        tabWidget.setListener(this);

        searchText = (TextView) findViewById(R.id.tv_search_text);

        /* 购物车Badge绑定 */
        cartBadgeAnchor = findViewById(R.id.v_shopping_top);
        // The badge attaches to cartBadgeAnchor; it is hidden by every tab switch and shown again
        // only by the cart callbacks at the end of the class.
        cartBadge = new BadgeView(this, cartBadgeAnchor);
        cartBadge.setTextColor(Color.WHITE);
        cartBadge.setTextSize(12);
        cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

        /* Fragment管理器 */
        fragmentManager = getSupportFragmentManager();

        // Same manager as fragmentManager above; see the field comment.
        childFragmentManager = getSupportFragmentManager();

        // Default location label until an event supplies a place name.
        locationText.setText("全国");

        /* 初始展示首页 */
        onTabSelected(0);
        // Marks tab 0 in the widget; onTabSelected was already called directly above, so the
        // content does not wait on the widget.
        tabWidget.selectTab(0);
    }

    /**
     * 选项卡
     *
     * @param position 选项卡位置
     */
    @Override
    public void onTabSelected(final int position) {
        // Tab 4 is left out so event 132103 can return to the tab the user was on before it.
        if (position != 4) {
            savedTab = position;
        }
        // 开启fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentTransaction childTransaction = childFragmentManager.beginTransaction();

        // Hides the DesignerPlaceFragment from the location click and commits that at once, apart
        // from the tab transaction.
        if (currentFragment != null) {
            childTransaction.hide(currentFragment);
            childTransaction.commitAllowingStateLoss();
        }

        // Hides every tab fragment, including ones recovered by tag, so only the one shown below
        // stays visible.
        hideAllFragments(transaction);

        // Updated before the switch, so even when tab 2 or 4 returns early, currentTab already
        // holds the new position and back() acts on it.
        currentTab = position;
        /* 隐藏Extra View */
        scanImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        concernImage.setVisibility(View.GONE);
        productButton.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        titleTextNew.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);
        productSearchLayout.setVisibility(View.GONE);
        /* 购物车Badge隐藏 */
        cartBadge.hide();

        // When tab 2 takes the picker path it breaks and commits the hide-all transaction, so the
        // center area is empty behind the picker; both login paths return before the commit, so
        // the previous fragment stays visible.
        switch (position) {
            case 0:
                /* 切换顶部Title 首页 */
                titleImage.setVisibility(View.VISIBLE);
                // Created once and kept; later selections only show it, so its state survives tab
                // switches.
                if (homeFragment == null) { /* 如果HomePageFragment第一次为空，则创建一个添加上去 */
                    homeFragment = new HomePageFragment();
                    transaction.add(R.id.center_layout, homeFragment, tagHome);
                } else { /* 显示 */
                    transaction.show(homeFragment);
                }
                concernImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (discoverFragment == null) {
                    discoverFragment = new DiscoverFragment();
                    transaction.add(R.id.center_layout, discoverFragment, tagDiscover);
                } else { /* 显示 */
                    transaction.show(discoverFragment);
                }
                concernImage.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                searchText.setText(R.string.discover_search_hint);
                break;
            case 2:
                // Not a fragment tab: it opens either the login page or the image picker.
                if (!AppConfig.isLogin) {
                    /* 展示登录页面 */
                    Intent intent = new Intent(this, LoginActivity.class);
                    // The login page receives CancelGoToHome set to true.
                    intent.putExtra("CancelGoToHome", true);
                    startActivity(intent);
                    return;
                } else { /* 切换到图片选择页 */
                    Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                    // 是否显示拍摄图片
                    intent.putExtra("show_camera", true);
                    intent.putExtra("show_text", false);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", 6);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // Up to 6 images, with the camera shown; the result comes back under request
                    // code 3100 and is handled in onActivityResult.
                    startActivityForResult(intent, 3100);
                }
                break;
            case 3:
                if (productSpecialFragment == null) {
                    productSpecialFragment = new ProductSpecialMainFragment();
                    transaction.add(R.id.center_layout, productSpecialFragment, tagProduct);
                } else { /* 显示 */
                    transaction.show(productSpecialFragment);
                }
                productSearchLayout.setVisibility(View.VISIBLE);
                scanImage.setVisibility(View.VISIBLE);
                scanImage.setImageResource(R.drawable.icon_scan);
                scanImage.setOnClickListener(new OpenScanListener(this));
                /* 切换顶部Title 选品 */
                rightImage.setVisibility(View.VISIBLE);
                rightImage.setImageResource(R.drawable.icon_shopping_cart_black);
                lastProductMode = productMode;
                // Every entry to tab 3 reloads the cart count to refresh the badge hidden above.
                presenter.refreshCartCount();
                break;
            case 4:
                if (!AppConfig.isLogin) {
                    // Returns before the commit, so the hide-all transaction is dropped and the
                    // previous tab stays on screen while login runs.
                    LoginHelper.getInstance().requireLogin(this, new OpenMeActivityListener(this));
                    return;
                } else {
                    if (meFragment == null) {
                        meFragment = new MeFragment();
                        transaction.add(R.id.center_layout, meFragment, tagMe);
                    } else { /* 显示 */
                        transaction.show(meFragment);
                    }
                    titleTextNew.setVisibility(View.VISIBLE);
                    titleTextNew.setText("我");
                    /* 切换顶部Title 我 */
                    rightImage.setVisibility(View.GONE);
                    if (AppConfig.isLogin) {
                        ProductSpecialQuery query = new ProductSpecialQuery();
                        query.endTime = "UNREAD";
                        query.pageSize = 1;
                        // Same unread-message query as onResume.
                        AppContext.getInstance().advertTaskManager.fetchMessagesByType(query);
                    }
                    // The Me tab always shows the title bar, even if a scroll had hidden it.
                    showTitleBar();
                }
                break;
        }
        // 所有的Fragment的替换或者add或者remove事务完成后，必须执行commit才会真正在视图中改变
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction Fragment事务
     */
    private void hideAllFragments(final FragmentTransaction transaction) {
        // When a field is null, for example after the system restores fragments that this instance
        // did not create, the fragment is looked up by its tag, cached in the field and hidden.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(tagHome);
            if (fragment != null) {
                homeFragment = (HomePageFragment) fragment;
                transaction.hide(homeFragment);
            }
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(tagDiscover);
            if (fragment != null) {
                discoverFragment = (DiscoverFragment) fragment;
                transaction.hide(discoverFragment);
            }
        }
        if (productSpecialFragment != null) {
            transaction.hide(productSpecialFragment);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(tagProduct);
            if (fragment != null) {
                productSpecialFragment = (ProductSpecialMainFragment) fragment;
                transaction.hide(productSpecialFragment);
            }
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        } else {
            Fragment fragment = fragmentManager.findFragmentByTag(tagMe);
            if (fragment != null) {
                meFragment = (MeFragment) fragment;
                transaction.hide(meFragment);
            }
        }
    }

    /**
     * EventBus最新事件输出处理函数
     */
    public void onEventMainThread(final ResultEvent event) {
        // Delivered on the main thread, so it may change views and tabs directly.
        switch (event.code) {
            // With any non-null payload the label goes back to "全国".
            case 131345:
                if (event.data != null) {
                    locationText.setText("全国");
                }
                break;
            case 131346: {
                if (event.data != null) {
                    // The payload must be a CommentNode; its name becomes the location label.
                    CommentNode commentNode = (CommentNode) event.data;
                    locationText.setText(commentNode.name);
                }
                break;
            }
            case 131347: {
                if (event.data != null) {
                    CommentNode commentNode = (CommentNode) event.data;
                    locationText.setText(commentNode.name);
                }
                break;
            }
            case 131603:
                /* 切换顶部Title 首页 */
                onTabSelected(0);
                tabWidget.selectTab(0);
                break;
            case 131604:
                /* 切换顶部Title 选品 */
                onTabSelected(3);
                tabWidget.selectTab(3);
                break;
            /* 选品模式切换 */
            case 262200:
                productMode = 1;
                onTabSelected(1);
                // Stored after onTabSelected runs, so code reached during that call still sees the
                // previous value; the ServiceEvent with code 262195 is posted only after the
                // store.
                selectedProduct = (ProductSpecialQuery) event.data;

                ServiceEvent serviceEvent = new ServiceEvent();
                serviceEvent.code = 262195;
                EventBus.getDefault().post(serviceEvent);
                break;
            case 132097:
                showTitleBar();
                break;
            case 132098:
                if (event.data != null) {
                    // Both strings go to compareVersion; a null current name throws, the catch
                    // leaves isLatestVersion unchanged. Example: "1.10.0" against "1.9.2" gives a
                    // positive result, so isLatestVersion becomes false.
                    final String lastVer = event.data.toString();
                    final String currentVer = StringUtils.getVersionName(this);
                    try {
                        final int versionCompare = compareVersion(lastVer, currentVer);
                        if (versionCompare > 0) {
                            isLatestVersion = false;
                        } else {
                            isLatestVersion = true;
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            // 新获取的消息命令
            case 132099:
                if (event.data != null) {
                    MessagePage msgPage = (MessagePage) event.data;
                    // A positive lastId means new messages: the first message is shown as a
                    // notification, the unread flag set, lastId stored as messageCount and the Me
                    // tab icon updated.
                    if (msgPage.lastId > 0) {
                        showNewMessageNotification(msgPage.messages.get(0));
                        AppContext.getInstance().hasMessages = true; // 设置未读标志为真
                        AppContext.getInstance().messageCount = msgPage.lastId; // 设置最新获取的消息ID
                        tabWidget.updateMeTabIcon(); // 显示新消息红点
                    }
                }
                break;
            case 132100:
                tabWidget.updateMeTabIcon();
                break;
            /* 切换至首页 */
            case 132102:
                if (!AppConfig.isLogin) {
                    /* 清除红点 */
                    tabWidget.resetMessageIcon();
                }
                /* 切换顶部Title 首页 */
                onTabSelected(0);
                tabWidget.selectTab(0);
                break;
            case 132103:
                /* 切换到原有页面 */
                currentTab = savedTab;
                onTabSelected(savedTab);
                tabWidget.selectTab(savedTab);
                break;
            case 132104:
                // Set before the switch even though onTabSelected skips saving 4, so a later
                // 132103 returns to tab 4.
                savedTab = 4;
                onTabSelected(4);
                /* 选中我页面 */
                tabWidget.selectTab(4);
                break;
            /* 显示启动广告 */
            case 132105:
                // Unchecked cast; a null or empty list shows no dialog.
                ArrayList<ProductSpecial.ProductSpecialAd> results =
                        (ArrayList<ProductSpecial.ProductSpecialAd>) event.data;
                if (results != null && results.size() > 0) {
                    showAdDialog(results);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示头部栏
     */
    public void showTitleBar() {
        // Returns at once unless isTitleBarHidden is true.
        if (!isTitleBarHidden) {
            return;
        }

        /* Toggle图片显示 */
        if ((toggleCount % 2) == 0) { /* 偶数 显示 */
            titleImage.setSelected(false);
        } else { /* 奇数 隐藏 */
            titleImage.setSelected(true);
        }

        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        // Starts from the current translationY, so a show that interrupts a half-finished hide
        // resumes from where the bar stopped; a show already running is left alone.
        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            ObjectAnimator titleBarTransY = ObjectAnimator.ofFloat(
                    titleBar, "translationY", titleBar.getTranslationY(), 0);
            ObjectAnimator centerTransY = ObjectAnimator.ofFloat(
                    centerLayout, "translationY", centerLayout.getTranslationY(), 0);

            List<Animator> animatorList = new ArrayList<Animator>();
            animatorList.add(titleBarTransY);
            animatorList.add(centerTransY);
            showAnimator.setDuration(300);
            showAnimator.playTogether(animatorList);
            showAnimator.addListener(new HideAnimationListener(this));
            showAnimator.start();
        }
    }

    /**
     * 内部隐藏头部栏函数
     *
     */
    /* package */final void hideTitleBar() {
        if (isTitleBarHidden) {
            return;
        }

        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        // Both views move up by the bar's height, from wherever they are. Example: a 120 px bar
        // ends at translationY -120 for titleBar and centerLayout, over 200 ms.
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator titleBarTransY = ObjectAnimator.ofFloat(
                    titleBar, "translationY", titleBar.getTranslationY(), -titleBar.getHeight());

            ObjectAnimator centerTransY = ObjectAnimator.ofFloat(
                    centerLayout, "translationY", centerLayout.getTranslationY(), -titleBar.getHeight());

            List<Animator> animatorList = new ArrayList<Animator>();
            animatorList.add(titleBarTransY);
            animatorList.add(centerTransY);
            hideAnimator.setDuration(200);
            hideAnimator.playTogether(animatorList);
            hideAnimator.addListener(new ShowAnimationListener(this));
            hideAnimator.start();
            // Counted only when a new hide animation starts, not when one is already running.
            toggleCount++;
        }
    }

    /**
     * The home feed shows the pending publishes at its top: the title bar comes back so the
     * publish state is in view.
     */
    public void updatePublishStatus() {
        showTitleBar();
    }

    /**
     * Pending publishes are shown in the home feed, so a retried publish brings the home tab up.
     */
    public void switchToPublishTab() {
        // Same pair of calls as event 131603, so the widget and the content agree.
        onTabSelected(0);
        tabWidget.selectTab(0);
    }

    /**
     * 启动广告弹出框
     *
     * @param results 广告列表
     */
    protected void showAdDialog(final ArrayList<ProductSpecial.ProductSpecialAd> results) {
        // Full-screen dialog built from popupwindow_main_adver; the ad list is shown in the
        // ImageCycleView through AdvertPagerAdapter.
        adDialog = new Dialog(this, R.style.full_screen_dialog);
        final View view = getLayoutInflater().inflate(R.layout.popupwindow_main_adver, null);
        // 触摸事件
        view.setOnTouchListener(new DismissPopupTouchListener(this));
        final ImageCycleView icvAdver = (ImageCycleView) view.findViewById(R.id.icv_adver);
        // 广告轮播点击事件
        final ProductAdClickListener productAdClickListener = new ProductAdClickListener(this);
        // Clicks on carousel items go to ProductAdClickListener, which gets this activity.
        final AdvertPagerAdapter advertPagerAdapter = new AdvertPagerAdapter(this, results,
                productAdClickListener);
        icvAdver.setPagerAdapter(advertPagerAdapter);

        adDialog.setContentView(view);
        adDialog.show();
    }

    /**
     * 按钮点击事件
     *
     * @param v 被点击的View
     */
    @OnClick(value = { R.id.iv_right, R.id.lay_product_search, R.id.iv_concern, R.id.lay_search,
            R.id.btn_product, R.id.layout_location })
    public void back(final View v) {
        // One handler for six views, dispatched by view id.
        switch (v.getId()) {
            case R.id.iv_right:
                // The action depends on the current tab: creative search on 0, scanner or product
                // search on 1 by productMode, the message list on 4, and the cart or login on 3.
                if (currentTab == 0) { /* 跳转至创意搜索页面 */
                    Intent intent = new Intent(this, SearchCreativeActivty.class);
                    startActivity(intent);
                } else if (currentTab == 1) {
                    if (productMode == 0) { /* 跳转至Capture页面 */
                        startActivity(new Intent(this, CaptureActivity.class));
                    } else if (productMode == 1) { /* 跳转至Product Search页面 */
                        Intent intent = new Intent(this, SearchActivity.class);
                        startActivity(intent);
                    }
                } else if (currentTab == 4) {
                    /* 跳转至我的消息列表页面 */
                    Intent intent = new Intent(this, NewMessageListActivity.class);
                    startActivity(intent);
                } else if (currentTab == 3) {
                    // The cart needs a login; otherwise the login page opens without extras.
                    if (AppConfig.isLogin) {/* 跳转至购物车列表 */
                        startActivity(new Intent(this, ShoppingCartActivity.class));
                    } else { /* 跳转至登录页面 */
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.lay_product_search:
                /* 跳转至Product Search页面 */
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.lay_search:
                Intent intent = new Intent(this, DiscoverSearchActivity.class);
                startActivity(intent);
                break;
            // Flips productMode between 0 and 1 and re-runs tab 1 so its title-bar state is
            // rebuilt.
            case R.id.btn_product:
                if (productMode == 0) {
                    productMode = 1;
                    onTabSelected(1);
                } else if (productMode == 1) {
                    productMode = 0;
                    onTabSelected(1);
                }
                break;
            case R.id.iv_concern:
                /* 跳转至Concern List页面 */
                startActivity(new Intent(this, ConcernListActivity.class));
                break;
            case R.id.layout_location:
                // A new DesignerPlaceFragment per click replaces whatever is in frg_wuse_place,
                // with the push_top animations; currentFragment keeps it so the next tab switch
                // can hide it.
                currentFragment =
                    Fragment.instantiate(this, DesignerPlaceFragment.class.getName());
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out);
                // Uses commit(), which, unlike the tab switches, is not allowed after state has
                // been saved.
                transaction.replace(R.id.frg_wuse_place, currentFragment).commit();
                break;
            default:
                break;
        }
    }

    /**
     * 获取滚动监听器
     *
     * @return 滚动监听器
     */
    @Override
    public AbsListView.OnScrollListener getScrollListener() {
        // Field initialised at construction with a LoadMoreScrollListener holding this activity.
        return scrollListener;
    }

    /**
     * 获取触屏监听器
     *
     * @return 触屏监听器
     */
    @Override
    public View.OnTouchListener getTouchListener() {
        // Returns the single ScrollTouchListener, so its drag state is shared by every view it is
        // attached to.
        return touchListener;
    }

    /**
     * 设置定位栏可见性
     *
     * @param type 可见性
     */
    @Override
    public void setScrollState(final int type) {
        // The int goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        locationLayout.setVisibility(type);
    }

    /**
     * 设置右侧按钮可见性
     *
     * @param type 可见性
     */
    @Override
    public void setScrollOffset(final int type) {
        // Like setScrollState, the int is a visibility value for rightImage.
        rightImage.setVisibility(type);
    }

    /**
     * 滚动侦听器
     */
    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    /**
     * 滚动触屏侦听器
     */
    private ScrollTouchListener touchListener = new ScrollTouchListener();

    /**
     * 回退处理器
     *
     * @param handler 回退处理器
     */
    @Override
    public void setBackHandler(final BaseFragment handler) {
        // Replaces any earlier handler; passing null restores the default back handling.
        backHandler = handler;
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBackPressed returns true when it used the key; false falls through to
        // the default.
        if (backHandler == null) {
            super.onBackPressed();
        } else if (backHandler.onBackPressed()) {
            // The fragment used the key.
        } else {
            super.onBackPressed();
        }
    }

    Handler handler = new MainActivityHandler(this);

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity; the
        // presenter is released after.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng gets every result, before the RESULT_OK check.
        UmengHelper.onActivityResult(this, requestCode, resultCode, data);

        // Cancelled or failed results are ignored beyond the Umeng call.
        if (RESULT_OK == resultCode) {
            // The static MeFragment.needRefresh gates SDK routing and is cleared first, so one
            // result is forwarded at most once per set.
            if (MeFragment.needRefresh) {
                MeFragment.needRefresh = false;
                switch (loginType) {
                    case 0x50005: /* 腾讯QQ*/
                        tencent.onActivityResult(requestCode, resultCode, data);
                        break;
                    case 0x50007: /* 新浪微博 */
                        // Null after WeiboListener.onComplete, so results arriving after a
                        // finished Weibo auth are not forwarded.
                        if (ssoHandler != null) {
                            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                        }
                        break;
                    default:
                        break;
                }
            }

            switch (requestCode) {
                /* 选择图片结果返回 */
                case 3100:
                    // The picker may ask to go home; otherwise its picks go to PublishActivity.
                    if (data != null && data.getBooleanExtra("ShouldGoToHome", false)) {
                        if (!AppConfig.isLogin) {
                            /* 清除红点 */
                            tabWidget.resetMessageIcon();
                        }
                        /* 切换顶部Title 首页 */
                        onTabSelected(0);
                        tabWidget.selectTab(0);
                    } else {
                        /* 清除临时选择图片内容 */
                        PickPwindowHelper.clear();
                        // The selected image paths go to PublishActivity as "TempPickArrayResult";
                        // productId is -1 when no product was picked.
                        final ArrayList<String> TempPickArrayResult =
                            data.getStringArrayListExtra("select_result");
                        final int productId = data.getIntExtra("select_product_id", -1);
                        Intent intent = new Intent(this, PublishActivity.class);
                        intent.putStringArrayListExtra("TempPickArrayResult", TempPickArrayResult);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                    break;
                /* 结果返回 */
                case 0x1001:
                    /* 切换至产品页面 */
                    EventBus.getDefault().post(
                            new ResultEvent(131604, null));
                    break;
                case 0x1011:
                    // Reads "date" from the extras, default 0; 0x1012 leads to tab 3 and 0x1013 to
                    // tab 0, both through posted events.
                    final int extra = data.getExtras().getInt("date", 0);
                    switch (extra) {
                        /* 切换至产品页面 */
                        case 0x1012:
                            EventBus.getDefault().post(
                                    new ResultEvent(131604, null));
                            break;
                        /* 切换至首页页面 */
                        case 0x1013:
                            EventBus.getDefault().post(
                                    new ResultEvent(131603, null));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 比较结果
     * @throws Exception 参数为空时
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        // Null either way throws; the caller in event 132098 catches it.
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        // Splits on dots; each pair of parts is compared first by length, then by
        // String.compareTo, so digit-only parts without leading zeros compare as numbers.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int index = 0;
        int maxLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        // The assignments inside the condition keep the first nonzero difference when the loop
        // stops.
        while (index < maxLen
                && (diff = versionArr1[index].length() - versionArr2[index].length()) == 0
                && (diff = versionArr1[index].compareTo(versionArr2[index])) == 0) {
            ++index;
        }
        // If every shared part matches, the longer version is larger. Example: "1.2.1" against
        // "1.2" gives 3 - 2 = 1; "1.10" against "1.9" stops at part 1 with 2 - 1 = 1. The result
        // is a difference, not only -1, 0 or 1.
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    /**
     * 显示最新获取的消息
     * @param message 消息
     */
    @SuppressWarnings("deprecation")
    private void showNewMessageNotification(final Message message) {
        // 定义NotificationManager
        String ns = Context.NOTIFICATION_SERVICE;
        // Built with the old Notification constructor and setLatestEventInfo, hence the
        // suppression; the notify call below always uses id 1, so a newer message replaces the one
        // shown.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

        // 定义通知栏展现的内容信息
        int icon = R.drawable.app_icon;
        CharSequence tickerText = null;
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        // 定义下拉通知栏时要展现的内容信息
        Context context = getApplicationContext();
        CharSequence contentTitle = "您有一条新的消息";
        CharSequence contentText = "";

        // 定义点击通知时要做的操作（比如跳转页面）
        Intent notificationIntent = new Intent(this, NewMessageListActivity.class);
        // Request code 0 and flags 0; a tap opens NewMessageListActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // System, activity and works messages show their own content; the four comment-type
        // messages show the content of their comment; any other type keeps the default title and
        // empty text.
        if (message.msgType == Message.MSGTYPE_SYSTEM
                || message.msgType == Message.MSGTYPE_ACTIVITY
                || message.msgType == Message.MSGTYPE_WORKS) {
            // 下拉通知栏时要展现的内容信息
            contentTitle = message.content;
            contentText = message.content;
        } else {
            if (message.msgType == Message.MSGTYPE_WORKS_COMMENT
                    || message.msgType == Message.MSGTYPE_RECOMMENT_WORK
                    || message.msgType == Message.MSGTYPE_RECOMMENT_SPECIAL
                    || message.msgType == Message.MSGTYPE_RECOMMENT_PRODUCT) {
                contentTitle = message.comment.content;
                contentText = message.comment.content;
            }
        }
        // 点击后自动清除通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 定义拥有通知栏显示的一些常规信息
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // 发出通知
        mNotificationManager.notify(1, notification);
    }

    /** 微博登录 */
    public void loginWithWeibo() {
        // Set first so onActivityResult forwards the SSO result to ssoHandler.
        loginType = 0x50007;
        // 微博登录
        LogUtils.info(TAG, "start up login with weibo!");
        // A new handler per call; WeiboListener clears it on success.
        ssoHandler = new SsoHandler(MainActivity.this, weiboAuthInfo);
        ssoHandler.authorize(new WeiboListener());
    }

    /** QQ登录 */
    public void loginWithQq() {
        LogUtils.info(TAG, "start up login with qq!");
        // QQ登陆
        loginType = 0x50005;
        // With a still-valid session, login is skipped and the stored session is used directly.
        if (!tencent.isSessionValid()) {
            IUiListener loginListener = new LoginCallback(this);
            tencent.login(this, "all", loginListener);
        } else { /* 获取QQ用户信息 */
            fetchQqUserInfo();
        }
    }

    /** 获得QQ用户信息 */
    /* package */final void fetchQqUserInfo() {
        LogUtils.info(TAG, " login with qq,then get user infomation!");
        // Without a valid session only a log line is written and no login request is sent.
        if (tencent != null && tencent.isSessionValid()) {
            // 保存用户QQ Token
            UserSessionHelper.saveQqToken(this, tencent.getQQToken());

            // 用户登录腾讯QQ
            String userId = tencent.getQQToken().getOpenId();
            String userToken = tencent.getQQToken().getAccessToken();

            // The QQ openId and access token are sent as a server login of type 0x50005; the reply
            // is handled by the user service, not here.
            final LoginRequest loginRequest = new LoginRequest();
            loginRequest.openId = userId;
            loginRequest.accessToken = userToken;
            loginRequest.loginType = 0x50005;
            AppContext.getInstance().userService.login(loginRequest);

        } else {
            LogUtils.info(TAG, "get user info failed");
        }
    }

    /** QQ回调监听 */
    class QqListener implements IUiListener {
        @Override
        public void onComplete(final Object response) {
            // The response is cast to JSONObject; logQqResult only logs, and subclasses may
            // override it.
            final JSONObject jsonObject = (JSONObject) response;
            logQqResult(jsonObject);
        }

        protected void logQqResult(final JSONObject jsonObject) {
            LogUtils.info(TAG, "doComplete");
        }

        @Override
        public void onError(final UiError e) {
            // Errors and cancels only dismiss the loading indicator.
            dismissLoading();
        }

        @Override
        public void onCancel() {
            dismissLoading();
        }
    }

    /** 新浪微博登录回调 */
    class WeiboListener implements WeiboAuthListener {
        @Override
        public void onComplete(final Bundle values) {
            LogUtils.info(TAG, "sina weibo auth success!");
            // Cleared so later activity results are no longer forwarded to this auth.
            ssoHandler = null;
            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(values);

            // A valid token is saved and sent as a server login of type 0x50007; otherwise only
            // the "code" value is read, defaulting to "".
            if (weiboToken.isSessionValid()) {
                // 保存用户新浪微博令牌
                UserSessionHelper.saveWeiboToken(MainActivity.this, weiboToken);
                final String userId = weiboToken.getUid();
                final String userToken = weiboToken.getToken();

                final LoginRequest loginRequest = new LoginRequest();
                loginRequest.openId = userId;
                loginRequest.accessToken = userToken;
                loginRequest.loginType = 0x50007;
                AppContext.getInstance().userService.login(loginRequest);
            } else {
                @SuppressWarnings("unused") final String code = values.getString("code", "");
            }
        }

        @Override
        public void onCancel() {
            dismissLoading();
        }

        @Override
        public void onWeiboException(final WeiboException e) {
        }
    }

    /** 内部类，实现View的OnTouch监听器 */
    private class ScrollTouchListener implements View.OnTouchListener {
        /** 最小滑动距离 */
        int touchSlop = 1;
        /**
         * downY is taken at the first ACTION_MOVE of a gesture, not at ACTION_DOWN, so the drag
         * distance counts from there.
         */
        float downY = 0.0f;
        float moveY = 0.0f;
        int lastDelta = 0;
        int deltaY = 0;
        /** 首次Move标志 */
        boolean isFirstMove = true;

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                /** 首次点击的时候会走Down事件 */
                case MotionEvent.ACTION_DOWN:
                    break;
                /** 手指移动的时候走Move事件 */
                case MotionEvent.ACTION_MOVE:
                    if (isFirstMove) {
                        downY = event.getY();
                        moveY = event.getY();
                        deltaY = 0;
                        isFirstMove = false;
                    }
                    moveY = event.getY();
                    // Past the 1 px slop, a negative deltaY (finger moving up) hides the bar and a
                    // positive one shows it. Example: first move at y=500, later y=460 gives
                    // deltaY -40 and hideTitleBar.
                    if (Math.abs(moveY - downY) > touchSlop) {
                        deltaY = (int) (moveY - downY);
                        if (lastDelta != deltaY) {
                            if (deltaY < 0) {
                                hideTitleBar();
                            } else if (deltaY > 0) {
                                showTitleBar();
                            }
                        }
                    }
                    break;
                /** 抬起的时候会走UP事件 */
                case MotionEvent.ACTION_UP:
                    /* 首次Move标志 */
                    isFirstMove = true;
                    // Resetting on UP and CANCEL makes the next gesture take a new starting point.
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isFirstMove = true;
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the view, so the list still scrolls.
            return false;
        }
    }


    @Override
    public void onLoadStart() {
        // Hidden at load start and shown again by one of the result callbacks below.
        cartBadge.hide();
    }

    @Override
    public void onItemChanged(final int changedAmount) {
        // Sets the badge to the given amount and shows it.
        cartBadge.setText("" + changedAmount);
        cartBadge.show();
    }

    @Override
    public void onLoadSuccess() {
        // Adds one to the shown count.
        cartBadge.increment(1);
        cartBadge.show();
    }

    @Override
    public void onLoadFailed() {
        // Takes one off the count and hides the badge once it reaches 0. Example: 3 becomes 2 and
        // stays shown; 1 becomes 0 and is hidden.
        if (cartBadge.decrement(1) == 0) {
            cartBadge.hide();
        } else {
            cartBadge.show();
        }
    }
}
