/*
 * Runs a combined login and registration screen: phone-and-password login, SMS verify-code
 * registration, and third-party login through the WeChat, QQ and Weibo SDKs. One click handler
 * validates fields with validateInputs, which also fills the shared loginParams, and then calls
 * the user service from AppContext. Results come back as UserEvents on the main thread through
 * EventBus. loginType records which third-party flow was started so onActivityResult can pass the
 * result to the matching SDK, and each SDK handle is copied to the user service when its login
 * starts.
 */
package com.telderex.iwuse.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.LoginParams;
import com.telderex.iwuse.user.model.LoginRequest;

import de.greenrobot.event.EventBus;
import inject.ViewInjector;
import userevent.UserEvent;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivityOld extends BaseActivity {

    private static final String TAG = "LoginActivityOld";
    /**
     * Static so that isQQSessionReady can check the QQ session without an instance; each onCreate
     * replaces the handles.
     */
    public static QQAuth qqAuth;
    private static Tencent tencent;
    public static IWXAPI wxApi;
    /**
     * Request code that lets onActivityResult pick out the result of the forgot-password screen.
     */
    private static final int REQUEST_FORGET_PASSWORD = 637687;
    @ViewInject(R.id.btn_back)
    private ImageView backButton;
    @ViewInject(R.id.edt_userid)
    private CustomEditText userIdEdit;
    @ViewInject(R.id.edt_password)
    private CustomEditText passwordEdit;

    @ViewInject(R.id.btn_login)
    private Button loginButton;

    @ViewInject(R.id.txt_forgetuserinfo)
    private TextView forgetInfoText;

    @ViewInject(R.id.img_oauth_weichat)
    private ImageView weixinIcon;
    @ViewInject(R.id.img_oauth_qq)
    private ImageView qqIcon;
    @ViewInject(R.id.img_oauth_paybao)
    private ImageView paybaoIcon;

    @ViewInject(R.id.img_oauth_weibo)
    private ImageView weiboIcon;

    @ViewInject(R.id.btn_switch_login)
    private TextView switchLoginText;

    @ViewInject(R.id.btn_switch_regist)
    private TextView switchRegistText;

    @ViewInject(R.id.lay_switch_login)
    private RelativeLayout loginLayout;

    @ViewInject(R.id.lay_switch_regist)
    private LinearLayout registLayout;

    @ViewInject(R.id.edt_regist_userid)
    CustomEditText registUserIdEdit;

    @ViewInject(R.id.btn_getverifycode)
    private Button verifyCodeButton;

    @ViewInject(R.id.edt_verifycode)
    CustomEditText verifyCodeEdit;

    @ViewInject(R.id.edt_regist_password)
    private CustomEditText registPasswordEdit;

    @ViewInject(R.id.edt_regist_repassword)
    private CustomEditText registRePasswordEdit;

    @ViewInject(R.id.btn_regist_connfirm)
    private Button registConfirmButton;


    /**
     * Read by onActivityResult; it stays 0 until a third-party icon is tapped, and while it is 0
     * no SDK receives results.
     */
    int loginType; // 36865：微信登陆选取;36866:QQ登陆选取;36867:paybao登陆选取;36868:微博登陆选取;
    /**
     * 新浪微博
     */
    private AuthInfo weiboAuthInfo = null;
    private SsoHandler weiboSsoHandler = null;
    private Oauth2AccessToken weiboToken;
    private UserInfo qqUserInfo;
    Context context;
    /**
     * One instance shared by login and registration; validateInputs writes into it and later
     * validations overwrite only the fields they check.
     */
    private LoginParams loginParams = new LoginParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info(TAG, "onCreate");
        setContentView(R.layout.layout_usercenter_login);
        context = this;
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);

        //wx login
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        // The SDK objects are created on every onCreate, before any click can use them.
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        //qq login
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        //weibo login
        weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        bindFocusListener();
    }

    public void bindFocusListener() {
        // Only the verify-code field receives a focus listener.
        verifyCodeEdit.setOnFocusChangeListener(new VerifyCodeFocusListener(this));
    }


    @OnClick({R.id.btn_back,
            R.id.img_oauth_weichat,
            R.id.img_oauth_qq,
            R.id.img_oauth_paybao,
            R.id.img_oauth_weibo,
            R.id.btn_login,
            R.id.txt_forgetuserinfo,
            R.id.btn_switch_login,
            R.id.btn_switch_regist,
            R.id.btn_getverifycode,
            R.id.btn_regist_connfirm})
    public void onLoginClickListener(View v) {

        // Taps that come too soon after the previous one are ignored, so a double tap cannot send
        // two login or register requests.
        if (StringUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_login:
                // Validation must run first, since it is what copies the phone and password into
                // loginParams before they are sent.
                if (validateInputs(R.id.edt_userid, R.id.edt_password)) {
                    showProgress();
                    AppContext.getInstance().userService.login(loginParams);
                }
                break;

            case R.id.txt_forgetuserinfo:

                startActivityForResult(new Intent(this, UserBackPasswordActivity.class), REQUEST_FORGET_PASSWORD);

                break;

            case R.id.btn_getverifycode:
                // The number is read before validation runs, but the request is sent only if that
                // same field passes.
                final String mobile = registUserIdEdit.getText().toString();
                if (validateInputs(R.id.edt_regist_userid)) {
                    // The countdown starts before the request goes out; the countdown events
                    // handled in onEventMainThread then disable the button and relabel it.
                    startVerifyCountdown();
                    //request verify code via phone
                    AppContext.getInstance().userService.requestVerifyCode(mobile);
                }

                break;
            case R.id.btn_regist_connfirm:

                dismissProgress();

                // Fields are checked in this order and the first failure stops the rest; for
                // example, a bad phone number means the passwords are never checked.
                if (validateInputs(R.id.edt_regist_userid, R.id.edt_regist_password, R.id.edt_verifycode)) {
                    AppContext.getInstance().userService.register(loginParams);
                }
                break;

            case R.id.btn_switch_login:
                loginLayout.setVisibility(View.VISIBLE);
                switchLoginText.setTextColor(getResources().getColor(R.color.text_red_nomal));
                registLayout.setVisibility(View.GONE);
                switchRegistText.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.btn_switch_regist:
                loginLayout.setVisibility(View.GONE);
                switchLoginText.setTextColor(getResources().getColor(R.color.white));
                registLayout.setVisibility(View.VISIBLE);
                switchRegistText.setTextColor(getResources().getColor(R.color.text_red_nomal));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_oauth_weichat:
                //login with weixin
                showProgress();
                // loginType is set before the SDK starts, so that any activity result that follows
                // is routed to the right SDK.
                loginType = 36865;
                loginWithWeixin();
                AppContext.getInstance().userService.wxApi = wxApi;

                break;
            case R.id.img_oauth_qq:
                //login with qq
                showProgress();
                loginType = 36866;
                loginWithQQ();
                AppContext.getInstance().userService.tencent = tencent;

                break;
            case R.id.img_oauth_paybao:
                // Only the login type is recorded; no login is started for this icon.
                loginType = 36867;
                break;
            case R.id.img_oauth_weibo:
                showProgress();
                loginType = 36868;
                // loginWithWeibo creates a new SsoHandler, so the handler must be copied to the
                // user service after this call, not before it.
                loginWithWeibo();
                AppContext.getInstance().userService.weiboAuthInfo = weiboAuthInfo;
                AppContext.getInstance().userService.weiboSsoHandler = weiboSsoHandler;
                break;

        }
    }

    //启动倒计时定时任务
    private void startVerifyCountdown() {
        TimerTask verifyCountDownTask = new TimerTask(this);
        verifyCountDownTask.start();
    }

    /**
     * Checks each given field in argument order and returns false on the first failure, after a
     * toast; fields that pass are copied into loginParams, and ids without a branch are ignored. A
     * phone number must start with "1" and be exactly 11 characters, so "13812345678" passes while
     * "1381234567" and "23812345678" fail. A password must be non-empty and at most 20 characters;
     * for registration it must also equal the repeated entry.
     */
    private boolean validateInputs(int... ids) {
        for (int id : ids) {
            //校验手机号码
            if (R.id.edt_regist_userid == id) {
                String mobile = registUserIdEdit.getText().toString();
                if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11) {
                    new ToastHelper(context).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                    return false;
                }
                loginParams.mobile = mobile;
                loginParams.userName = mobile;
                //校验密码
            } else if (R.id.edt_regist_password == id) {
                String password = registPasswordEdit.getText().toString();
                String rePassword = registRePasswordEdit.getText().toString();
                if (password == null || "".equals(password) || rePassword == null || "".equals(rePassword)
                        || !password.equals(rePassword) || password.length() > 20) {
                    new ToastHelper(context).show(R.string.prompt_password_invalid, Toast.LENGTH_LONG);
                    return false;
                }
                loginParams.password = password;
            } else if (R.id.edt_verifycode == id) {
                //校验验证码
                String verifycode = verifyCodeEdit.getText().toString();
                if (verifycode == null || "".equals(verifycode)) {
                    new ToastHelper(context).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
                    return false;
                }
                loginParams.verifyCode = verifycode;
                //登录用户名校验
            } else if (R.id.edt_userid == id) {
                String mobile = userIdEdit.getText().toString();
                if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11) {
                    new ToastHelper(context).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                    return false;
                }
                loginParams.mobile = mobile;
                loginParams.userName = mobile;
            } else if (R.id.edt_password == id) {
                String password = passwordEdit.getText().toString();
                if (password == null || "".equals(password) || password.length() > 20) {
                    new ToastHelper(context).show(R.string.prompt_password_invalid, Toast.LENGTH_LONG);
                    return false;
                }
                loginParams.password = password;
            }

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only QQ and Weibo results are forwarded here; WeChat results are not delivered through
        // this method.
        switch (loginType) {
            case 36866:
                tencent.onActivityResult(requestCode, resultCode, data);
                break;
            case 36868:
                if (weiboSsoHandler != null) {
                    weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
        }

        // A successful forgot-password result places the returned "data" extra into the
        // registration phone field.
        if (resultCode == RESULT_OK && requestCode == REQUEST_FORGET_PASSWORD) {
            String userName = data.getStringExtra("data");
            registUserIdEdit.setText(userName);
        }
    }

    @Override
    public void onSetupViews() {

    }

    /**
     * 其中通过isWXAppInstalled判断是否安装微信,如果安装了微信客户端,执行后就会跳转到微信客户端界面
     */
    private void loginWithWeixin() {
        LogUtils.info(TAG, "start up login with weichat");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weichat_iwuse_0x9891";
        // If WeChat is not installed, no request is sent; the user gets a toast and the progress
        // shown by the click handler is dismissed.
        if (wxApi.isWXAppInstalled()) {
            wxApi.sendReq(req);
        } else {
            new ToastHelper(LoginActivityOld.this).show(R.string.prompt_uninstallweichat, Toast.LENGTH_LONG);
            dismissProgress();
        }
    }

    /**
     * 使用QQ登陆
     */
    private void loginWithQQ() {
        LogUtils.info(TAG, "start up login with qq!");
        // With no valid session the interactive QQ login runs with scope "all"; an existing
        // session is reused and sent straight to the server.
        if (!tencent.isSessionValid()) {
            QQLoginCompleteListener listener = new QQLoginCompleteListener(this);
            tencent.login(this, "all", listener);
        } else {
            loginWithQQToken();
        }
    }


    /**
     * Returns quietly when there is no valid session; otherwise it saves the token and then
     * requests the profile with that same token.
     */
    private void fetchQQUserInfo() {
        if (tencent == null || !tencent.isSessionValid()) {
            LogUtils.info(TAG, "get user info failed");
            return;
        }
        QQUserInfoListener listener = new QQUserInfoListener(this);

        // 登录成功后，执行带参数的方法获取用户资料
        UserSessionHelper.saveQqToken(this, tencent.getQQToken());
        qqUserInfo = new UserInfo(this, tencent.getQQToken());
        qqUserInfo.getUserInfo(listener);
    }

    /**
     * 当已登陆就直接登陆成功！
     */
    final void loginWithQQToken() {

        LogUtils.info(TAG, " login with qq,then get user infomation!");
        if (tencent != null && tencent.isSessionValid()) {
            UserSessionHelper.saveQqToken(this, tencent.getQQToken());
            String openId = tencent.getQQToken().getOpenId();
            String token = tencent.getQQToken().getAccessToken();

            LoginRequest params = new LoginRequest();
            params.openId = openId;
            params.accessToken = token;
            params.loginType = 36866;
            AppContext.getInstance().userService.thirdPartyLogin(params);
        } else {
            LogUtils.info(TAG, "get user info failed");
        }
    }

    public void loginWithWeibo() {
        LogUtils.info(TAG, "start up login with weibo!");
        // A new handler is made on each attempt and kept in the field, which is how
        // onActivityResult finds it.
        weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
        WeiboLoginListener weiboAuthListener = new WeiboLoginListener();
        weiboSsoHandler.authorize(weiboAuthListener);
    }

    private RequestListener weiboRequestListener = new WeiboRequestListener(this);

    /**
     * Runs on the main thread because EventBus matches this method name, so views can be changed
     * directly in each case.
     */
    public void onEventMainThread(UserEvent event) {
        switch (event.type) {

            // 登录成功
            case 36869:
            case 5242881:
                AppContext.getInstance().userService.setNeedLogin(false);
                AppContext.getInstance().userService.fetchUserInfo();
                AppContext.getInstance().userService.loadCollections();
                AppContext.getInstance().userService.loadFavorites();
                setResult(RESULT_OK);
                break;

            // The toast reports registration success, and the screen switches back to the login
            // panel so the user can sign in.
            case 9895937:
                dismissProgress();
                new ToastHelper(this).show(R.string.prompt_register_success, Toast.LENGTH_LONG);
                loginLayout.setVisibility(View.VISIBLE);
                switchLoginText.setTextColor(getResources().getColor(R.color.text_red_nomal));
                registLayout.setVisibility(View.GONE);
                switchRegistText.setTextColor(getResources().getColor(R.color.white));
                break;
            case 9895938:
                dismissProgress();
                new ToastHelper(this).show(R.string.prompt_register_failed, Toast.LENGTH_LONG);
                break;
            case 9896969:
                dismissProgress();
                new ToastHelper(this).show(R.string.prompt_register_failed_409, Toast.LENGTH_LONG);
                break;
            case 9900544:
                dismissProgress();
                new ToastHelper(this).show(R.string.prompt_register_failed_1200, Toast.LENGTH_LONG);
                break;

            case 36870:

                dismissProgress();

                new ToastHelper(this).show(R.string.prompt_login_falied, Toast.LENGTH_LONG);
                break;
            case 5242883:
                dismissProgress();
                finish();
                break;
            case 610306:
                new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
                break;
            // 验证码倒计时
            case 610308:
                verifyCodeButton.setClickable(false);
                // The event data must be an Integer holding the seconds left, and it is formatted
                // into the button label.
                int second = (Integer) event.data;
                String str = String.format(getString(R.string.verifycode_timetask), second);
                verifyCodeButton.setText(str);
                break;
            // 倒计时结束，可重新获取验证码
            case 610309:
                verifyCodeButton.setVisibility(View.VISIBLE);
                verifyCodeButton.setClickable(true);
                verifyCodeButton.setText(getString(R.string.getverifycode));
                break;
            default:
                break;
        }
    }


    /**
     * 判断QQ是否可用
     */
    public static boolean isQQSessionReady(Context context) {
        // Returns false without a toast when tencent is still null; a toast appears only when a
        // client exists but has no valid session or no openId.
        boolean ready = false;
        if (tencent != null) {
            if (tencent.isSessionValid() && tencent.getQQToken().getOpenId() != null) {
                ready = true;
            } else {
                ready = false;
            }
            if (!ready) {
                Toast.makeText(context, "login and get openId first, please!",
                        Toast.LENGTH_SHORT).show();
            }
        }
        return ready;
    }

    /**
     * Handles the Weibo authorization result. A valid token is saved and sent as a third-party
     * login, with the Weibo uid as the openId; an invalid token sends no request.
     */
    class WeiboLoginListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            LogUtils.info(TAG, "sina weibo auth success!");
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            if (weiboToken.isSessionValid()) {
                //保存Token到本地
                UserSessionHelper.saveWeiboToken(LoginActivityOld.this, weiboToken);
                String openId = weiboToken.getUid();
                String token = weiboToken.getToken();
                LoginRequest params = new LoginRequest();
                params.openId = openId;
                params.accessToken = token;
                params.loginType = 36868;
                AppContext.getInstance().userService.thirdPartyLogin(params);
            } else {
                values.getString("code", "");
            }
        }

        @Override
        public void onWeiboException(WeiboException arg0) {

        }

        @Override
        public void onCancel() {

            // Cancelling removes the progress shown when the Weibo icon was tapped.
            dismissProgress();

        }
    }

    /**
     * Completion is only logged here, and doComplete is protected so it can be overridden; an
     * error or a cancel dismisses the progress indicator.
     */
    class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object value) {
            doComplete((JSONObject) value);
        }

        protected void doComplete(JSONObject values) {
            LogUtils.info(TAG, "doComplete");
        }

        @Override
        public void onError(UiError e) {
            dismissProgress();
        }

        @Override
        public void onCancel() {
            dismissProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops UserEvents from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
