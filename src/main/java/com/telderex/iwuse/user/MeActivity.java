/*
 * Hosts a personal-center screen that routes taps to other screens and to third-party sign-in, and
 * closes itself on certain bus events. The click handler switches on the view id. It either opens
 * a screen, directly or for a result, or starts a WeChat, QQ or Weibo login through a
 * ThirdLoginHandler built in onCreate. Results from started activities are passed on to that
 * helper. The helper reports back through setLoading, the ProgressView callback, which may open
 * phone binding before this screen closes. The screen listens on the bus from onCreate to
 * onDestroy, and onDestroy also posts a ResultEvent when the user is logged in.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.constants.EventCodes;
import com.telderex.iwuse.loginmvp.activity.BoundPhoneActivity;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.ProgressView;
import com.telderex.iwuse.loginmvp.activity.RegisterActivity;
import com.telderex.iwuse.memvp.activity.MyShoppingCommentActivity;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;
import com.telderex.iwuse.order.OrderListActivity;

import app.home.event.ResultEvent;
import event.UserTaskEvent;
import login.thirdparty.ThirdLoginHandler;
import login.thirdparty.ThirdLoginPresenterImpl;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

/**
 * 个人中心
 */
public class MeActivity extends BaseActivity implements ProgressView {
    /**
     * Built once in onCreate with this activity as both context and ProgressView. The click
     * handler, onActivityResult and onDestroy all call it, so onCreate must run before any of
     * them.
     */
    private ThirdLoginHandler oauthHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ViewInjector.inject(this);
        // Registered here and unregistered in onDestroy. UserTaskEvent events reach
        // onEventMainThread only while the activity is alive.
        EventBus.getDefault().register(this);
        // 589828 is the same value written to EventCodes.oauthRequestType before each third-party login
        // below.
        oauthHelper = new ThirdLoginPresenterImpl(this, this, 589828);
    }

    @Override
    public void onNothing() {

    }

    @OnClick({R.id.iv_setting, R.id.tv_login, R.id.tv_register, R.id.ll_userinfo, R.id.ll_collection, R.id.ll_shopcart, R.id.ll_iorderlist, R.id.tv_close,  R.id.itv_oauth_wx, R.id.itv_oauth_qq, R.id.itv_oauth_weibo, R.id.ll_my_shareorder})
    public void onUserCenterClick(View view) {
        // Taps that StringUtils reports as too close to the previous one are dropped, so a double
        // tap does not open two screens or start two logins.
        if (StringUtils.isFastDoubleClick()) {
            return;
        }
        Intent toWhere;
        switch (view.getId()) {
            case R.id.iv_setting:
                toWhere = new Intent(this, SettingActivity.class);
                startActivity(toWhere);
                break;
            case R.id.tv_login:
                toWhere = new Intent(this, LoginActivity.class);
                startActivity(toWhere);
                break;
            case R.id.tv_register:
                toWhere = new Intent(this, RegisterActivity.class);
                startActivity(toWhere);
                break;
            case R.id.ll_userinfo:
                toWhere = new Intent(this, PersonCenterActivity.class);
                // The profile screen receives the current user's id under the key "UserId".
                // currentUser is dereferenced directly, so this row expects a user object to be
                // present.
                toWhere.putExtra("UserId", AppContext.getInstance().currentUser.userId);
                startActivity(toWhere);
                break;
            case R.id.ll_collection:
                toWhere = new Intent(this, MyCollectionActivity.class);
                startActivity(toWhere);
                break;
            case R.id.ll_shopcart:
                toWhere = new Intent(this, ShoppingCartActivity.class);
                // The cart and the order list share request code 4097. Whatever they return
                // arrives in onActivityResult below.
                startActivityForResult(toWhere, 4097);
                break;

            case R.id.ll_iorderlist:
                toWhere = new Intent(this, OrderListActivity.class);
                startActivityForResult(toWhere, 4097);
                break;
            case R.id.ll_my_shareorder:
                toWhere = new Intent(this, MyShoppingCommentActivity.class);
                startActivity(toWhere);
                break;
            case R.id.itv_oauth_wx:
                // oauthRequestType is set before the helper call, so it already holds 589828 when the
                // login begins.
                EventCodes.oauthRequestType = 589828;
                oauthHelper.loginWeChat();
                break;
            case R.id.itv_oauth_qq:
                EventCodes.oauthRequestType = 589828;
                oauthHelper.loginQQ(this);
                break;
            case R.id.itv_oauth_weibo:
                EventCodes.oauthRequestType = 589828;
                oauthHelper.loginWeibo(this);
                break;
            case R.id.tv_close:
                // Code 132103 is posted with no data, and only from this button, before finish().
                // Other ways of leaving the screen do not post it.
                EventBus.getDefault().post(new ResultEvent(132103, null));
                finish();
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. Code 328193 closes the screen and every other
     * code is ignored.
     */
    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code) {
            case 328193:
                finish();
                break;
            default:
                break;
        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the login helper after the base class, whatever its request code,
        // including the 4097 results from the cart and order list.
        oauthHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ResultEvent 132104 is posted only when AppConfig.isLogin is set at teardown. It is
        // posted before the activity unregisters, and the helper is released last.
        if (AppConfig.isLogin) {
            EventBus.getDefault().post(new ResultEvent(132104, null));
        }
        EventBus.getDefault().unregister(this);
        oauthHelper.onDestroy();
    }
    /******************OAuth login********************/


    @Override
    public void setLoading(boolean isLoading, boolean _ShouldGoToEditUser) {
        // When isLoading is false, BoundPhoneActivity opens. The extra ShouldGoToEditUser=true is
        // added only when _ShouldGoToEditUser is false, so the extra is the inverse of the flag.
        // In every case the screen finishes, so a true isLoading just closes it.
        if (!isLoading) {
            Intent boundPhone = new Intent(MeActivity.this, BoundPhoneActivity.class);
            if (!_ShouldGoToEditUser) {
                boundPhone.putExtra("ShouldGoToEditUser", true);
            }
            startActivity(boundPhone);
        }
        finish();
    }
}
