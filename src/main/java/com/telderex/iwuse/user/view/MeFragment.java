/*
 * Builds the "me" screen. It switches between logged-in and logged-out layouts, shows the user's
 * name, avatar, tags and credit, and keeps an unread-message badge in step with AppContext.
 * EventBus events update the name, the avatar and the badge; in one case the fragment posts an
 * event that it also receives itself. Menu clicks open other activities, some with request codes,
 * and onActivityResult turns their OK results into ResultEvent posts. Avatar uploads go out as a
 * multipart POST through xUtils HttpUtils. The fragment registers with EventBus in onCreateView
 * and unregisters in onDestroy. onResume shows the progress indicator, and refreshUserInfo hides
 * it again.
 */
package com.telderex.iwuse.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.TagUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.RegisterActivity;
import com.telderex.iwuse.memvp.activity.MyShoppingCommentActivity;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;
import com.telderex.iwuse.order.OrderListActivity;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.AboutActivity;
import com.telderex.iwuse.user.MyCollectionActivity;
import com.telderex.iwuse.user.MyIntegrationActivity;
import com.telderex.iwuse.user.NewMessageListActivity;
import com.telderex.iwuse.user.SettingActivity;
import com.telderex.iwuse.user.ShoppingCartActivity;
import com.telderex.iwuse.user.model.LoginRequest;
import com.telderex.iwuse.user.model.MessagePage;
import com.telderex.iwuse.user.model.UserInfo;

import event.UserTaskEvent;
import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;
import com.lidroid.xutils.HttpUtils;
import inject.ViewInjector;

import java.io.File;

/**
 * 描述：我的主界面
 */
public class MeFragment extends BaseFragment {
    /**
     * onActivityResult maps these two request codes to uploadHeadImage, with a source value of 0
     * for camera and 1 for album.
     */
    private final static int REQUEST_HEAD_CAMERA = 0x0A01;
    private final static int REQUEST_HEAD_ALBUM = 0x0A02;

    private final static int REQUEST_UNUSED = 0x9BAF7;

    public static boolean needRefresh = false;

    /**
     * Static field, so each onViewCreated replaces the instance every other reader sees.
     */
    public static IWXAPI wxApi;

    @ViewInject(R.id.ll_userinfo)
    private LinearLayout userInfoLayout;

    @ViewInject(R.id.frg_usercenter)
    private ScrollView scrollView;

    @ViewInject(R.id.iv_usercenter_headimg)
    private SimpleDraweeView headImage;

    @ViewInject(R.id.txt_usercenter_username)
    private TextView usernameText;

    @ViewInject(R.id.ll_is_login)
    private LinearLayout loggedInLayout;

    @ViewInject(R.id.tv_message_list)
    private ImageTextView messageListView;

    @ViewInject(R.id.tv_msg_mum)
    private TextView messageCountText;

    @ViewInject(R.id.tv_integration)
    private TextView integrationText;

    @ViewInject(R.id.fl_no_login)
    private FrameLayout noLoginLayout;

    @ViewInject(R.id.tv_tag)
    private TextView tagText;


    private UserInfo userInfo = new UserInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, null);
        LogUtils.debug(TAG, "init onCreateView ");
        ViewInjector.inject(this, view);
        // Guarded so that re-creating the view does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Sets the badge from AppContext state, so it is right before any event arrives.
        if (AppContext.getInstance().hasMessages) {
            messageCountText.setVisibility(View.VISIBLE);
            messageCountText.setText(AppContext.getInstance().messageCount + "");
        } else {
            messageCountText.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this.getActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Code 132099 carries a MessagePage. A lastId above 0 is stored as the message count and shown
     * on the badge; for example, lastId 3 shows "3". A lastId of 0 or less leaves the badge and
     * AppContext unchanged.
     */
    public void onEventMainThread(ResultEvent msg) {
        switch (msg.code) {
            case 132099:
                if (msg.data != null) {
                    MessagePage mpage = (MessagePage) msg.data;
                    if (mpage.lastId > 0) {
                        AppContext.getInstance().hasMessages = true;
                        AppContext.getInstance().messageCount = mpage.lastId;
                        if (AppContext.getInstance().hasMessages) {
                            messageCountText.setVisibility(View.VISIBLE);
                            messageCountText.setText(mpage.lastId + "");
                        } else {
                            messageCountText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // This branch only reads hasMessages. If the flag is still set it shows the badge;
            // otherwise it resets the count to 0 and hides the badge.
            case 132100:
                if (AppContext.getInstance().hasMessages) {
                    messageCountText.setVisibility(View.VISIBLE);
                } else {
                    AppContext.getInstance().messageCount = 0;
                    messageCountText.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Bound by raw resource ids, while the switch compares against R.id constants. Any id that
     * matches no case ends in the default branch and does nothing.
     */
    @OnClick({2131558752, 2131558761, 2131558760, 2131558758, 2131558763, 2131558642, 2131558643,
            2131558764, 2131558644, 2131558645, 2131558646, 2131558757, 2131558755})
    public void onMenuClick(final View view) {
        // When StringUtils.isFastClick() returns true the click is dropped before any activity
        // starts.
        if (StringUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // 注册
            case R.id.tv_register:
                startActivity(
                        new Intent(getActivity(), RegisterActivity.class));
                break;
            // 登录
            case R.id.tv_login:
                startActivity(
                        new Intent(getActivity(), LoginActivity.class));
                break;
            // Like the ll_creative case, this reads currentUser.userId, so it needs AppContext's
            // current user to be set.
            case R.id.ll_userinfo:
                Intent i = new Intent(getActivity(), PersonCenterActivity.class);
                i.putExtra("UserId", AppContext.getInstance().currentUser.userId);
                startActivity(i);
                break;

            // / 我的积分
            case R.id.lay_integration:
                startActivity(
                        new Intent(getActivity(),
                                MyIntegrationActivity.class));
                break;

            case R.id.ll_creative:
                Intent userCenter = new Intent(getActivity(), PersonCenterActivity.class);
                userCenter.putExtra("UserId", AppContext.getInstance().currentUser.userId);
                startActivity(userCenter);
                // 进入我创建的页面
                break;
            // 我的消息
            case R.id.ll_message:
                startActivity(
                        new Intent(getActivity(),
                                NewMessageListActivity.class));
                break;

            // 我的收藏
            case R.id.ll_collection:
                // Request code 4113 is handled in onActivityResult by reading the "date" extra.
                startActivityForResult(
                        new Intent(getActivity(),
                                MyCollectionActivity.class), 4113);
                break;

            // 购物车
            case R.id.ll_shopcart:
                // Request code 4097 is shared by the cart, the order list and settings.
                // onActivityResult answers any OK result for it with ResultEvent 131604.
                startActivityForResult(
                        new Intent(getActivity(), ShoppingCartActivity.class),
                        4097);
                break;
            case R.id.ll_iorderlist:
                startActivityForResult(
                        new Intent(getActivity(), OrderListActivity.class),
                        4097);
                break;
            case R.id.ll_my_shareorder:
                startActivity(new Intent(getActivity(), MyShoppingCommentActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * 点击事件，菜单中各个选项的点击处理
     *
     * @param view
     */
    @OnClick({R.id.ll_usercenter_setting, R.id.txt_usercenter_about})
    public void onSettingClick(View view) {
        if (StringUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_usercenter_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("from", "me");
                startActivityForResult(intent,
                        4097);
                break;// 设置
            case R.id.txt_usercenter_about:
                startActivity(new Intent(getActivity(), AboutActivity.class)); // 关于
                break;
        }

    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {
            /**
             * 登录
             */
            case 327681:
                // refreshUserInfo runs first and shows the stored user, then the name and photo
                // from this event overwrite it.
                refreshUserInfo();

                // msg.data is cast to LoginRequest, so this event code must carry one.
                LoginRequest userInfo = (LoginRequest) msg.data;
                LogUtils.debug(TAG, "userInfo.nickName===" + userInfo.photo);

                usernameText.setText(userInfo.nickname);
                // This String local is visible in the later cases too, because all cases share one
                // switch scope. The view field is reached as this.headImage.
                String headImage = userInfo.photo;

                if (!StringUtils.isEmpty(headImage)) {
                    if (!headImage.startsWith("http://") && !headImage.startsWith("https://")) {
                        headImage = AppConfig.IMAGE_URL_BASE + headImage;
                    }
                    FrescoUtils.loadThumbnail(this.headImage, headImage, 4);
                }

                // Only when logged in, asks advertTaskManager for one item (pageSize 1), with
                // endTime set to "UNREAD".
                if (AppConfig.isLogin) {

                    ProductSpecialQuery query = new ProductSpecialQuery();
                    query.endTime = "UNREAD";// unread
                    query.pageSize = 1;
                    AppContext.getInstance().advertTaskManager.fetchMessagesByType(query);
                }
                break;



            // Clears only the name text. The logged-in and logged-out layouts stay as they are
            // until refreshUserInfo runs again.
            case 327682:
                usernameText.setText("");
                break;

            /**
             * 刷新个人资料
             */
            case 327688:
                // The name falls back from nickName to userName. If both are empty the text view
                // keeps its old value. An empty headImg leaves the avatar unchanged.
                UserInfo userInfo2 = (UserInfo) msg.data;
                String username = userInfo2.nickName;
                headImage = userInfo2.headImg;

                if (StringUtils.isEmpty(username)) {
                    username = userInfo2.userName;
                }
                if (!StringUtils.isEmpty(username)) {
                    usernameText.setText(username);
                }
                if (!StringUtils.isEmpty(headImage)) {
                    if (!headImage.startsWith("http://") && !headImage.startsWith("https://")) {
                        headImage = AppConfig.IMAGE_URL_BASE + headImage;
                    }
                    FrescoUtils.loadThumbnail(this.headImage, headImage, 4);
                }

                if (AppConfig.isLogin) {

                    ProductSpecialQuery query = new ProductSpecialQuery();
                    query.endTime = "UNREAD";// unread
                    query.pageSize = 1;
                    AppContext.getInstance().advertTaskManager.fetchMessagesByType(query);
                }

                break;

            case 327697:
                hideProgress();
                break;

            // msg.data is the new nickname as a String. It is written to currentUser and shown at
            // once.
            case 328706:
                hideProgress();
                if (msg != null && msg.data != null) {
                    String nickName = (String) msg.data;
                    AppContext.getInstance().currentUser.nickName = nickName;
                    usernameText.setText(nickName);
                }
                break;

            // Non-null data is the new avatar URL. The handler stores it, reloads the avatar, and
            // posts 327688 carrying currentUser before saving the session. When posted from the
            // main thread, EventBus delivers that event to this fragment's 327688 branch right
            // away. Null data only shows the failure toast.
            case 328707:
                hideProgress();
                String tips = "更新头像失败";
                if (msg.data != null) {
                    AppContext.getInstance().currentUser.headImg = (String) msg.data;
                    FrescoUtils.loadThumbnail(this.headImage, AppContext.getInstance().currentUser.headImg, 4);
                    tips = "更新头像成功";
                    UserTaskEvent _msg = new UserTaskEvent();
                    _msg.code = 327688;
                    _msg.data = AppContext.getInstance().currentUser;
                    // 通知界面更新
                    EventBus.getDefault().post(_msg);

                    UserSessionHelper.saveUserInfo(AppContext.getInstance().currentUser);
                }
                Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
                break;
            case 329478:
                hideProgress();
                Toast.makeText(getActivity().getApplicationContext(), "更新背景成功", Toast.LENGTH_SHORT).show();
                // After a successful background change, reloads the current user's info through
                // meRemoteService.
                AppContext.getInstance().meRemoteService.loadUserInfo(AppContext.getInstance().currentUser.userId);
                break;
            case 329479:
                hideProgress();
                Toast.makeText(getActivity().getApplicationContext(), "更新背景失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 上传头像
     *
     * @param data 带有图片路径的结果
     * @param from 0来自拍照，1来自相册
     */
    private void uploadHeadImage(Intent data, int from) {
        // The result Intent must hold a file path in its "data" extra, because the path is passed
        // straight to new File.
        String imagePath = data.getStringExtra("data");

        UserInfo temp = new UserInfo();
        // temp carries the chosen file and a fixed name to MeHeadUploadCallback.
        temp.headImg = "photo.jpeg";
        temp.headImgFile = new File(imagePath);

        RequestParams params;
        params = new RequestParams();
        params.addQueryStringParameter("fileName", "photo.jpeg");
        params.addBodyParameter("fileName", new File(imagePath), "image/*");

        // The xUtils HttpUtils(int) constructor takes a connection timeout in milliseconds, so
        // 100000 is 100 seconds.
        final HttpUtils http = new HttpUtils(100000);
        String[] cmds = MsgInterface.CmdInterface.USER_PostImage.getCmds(MsgInterface.CmdInterface.USER_PostImage);
        // The URL is plain http on AppConfig.API_HOST, using the first path from the
        // USER_PostImage command.
        String uri = "http://" + AppConfig.API_HOST + cmds[0];
        LogUtils.info(TAG, "url : " + uri);

        showProgress();

        // The callback gets the fragment, the source (0 camera, 1 album) and temp.
        http.send(HttpRequest.HttpMethod.POST, uri, params, new MeHeadUploadCallback(this, from, temp));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUserInfo ends with hideProgress, so the indicator stays up only for the refresh
        // itself.
        showProgress();
        refreshUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, such as a cancel, is ignored, so uploadHeadImage never runs on
        // a cancelled pick.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_HEAD_CAMERA:
                uploadHeadImage(data, 0);
                break;
            case REQUEST_HEAD_ALBUM:
                uploadHeadImage(data, 1);
                break;
            case 4097:
                EventBus.getDefault().post(new ResultEvent(131604, null));
                break;
            // Reads the int extra "date", defaulting to 0. A value of 0x1012 posts 131604, 0x1013
            // posts 131603, and any other value posts nothing. data.getExtras() must not be null
            // here.
            case 4113:
                Bundle bundle = data.getExtras();
                int position = bundle.getInt("date", 0);
                ResultEvent edata = null;
                switch (position) {
                    case 0x1012:
                        edata = new ResultEvent(131604, null);
                        break;
                    case 0x1013:
                        edata = new ResultEvent(131603, null);
                        break;
                }
                if (null != edata) {
                    EventBus.getDefault().post(edata);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void startWeChatLogin() {
        LogUtils.debug(TAG, "start up login with weichat");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weichat_iwuse_0x9891";

        if (wxApi.isWXAppInstalled()) {
            wxApi.sendReq(req);
        } else {
            hideProgress();
            new ToastHelper(getActivity()).show(R.string.prompt_uninstallweichat,
                    1);
        }
    }

    /**
     * Logged in: shows the stored user. The name falls back from nickName to userName to mobile;
     * for example, empty nickName and userName "demo" show "demo". If all three are empty the old
     * text stays. Logged out: only the layouts are swapped.
     */
    private void refreshUserInfo() {
        if (AppConfig.isLogin) {
            loggedInLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);

            UserInfo userInfo = AppContext.getInstance().currentUser;
            String headImageStr = userInfo.headImg;

            if (!StringUtils.isEmpty(headImageStr)) {
                FrescoUtils.loadThumbnail(headImage, headImageStr, 3);
            }

            String username = userInfo.nickName;
            if (StringUtils.isEmpty(username)) {
                username = userInfo.userName;
            }
            if (StringUtils.isEmpty(username)) {
                username = userInfo.mobile;
            }
            if (!StringUtils.isEmpty(username)) {
                usernameText.setText(username);
            }
            // The message entry's selected state mirrors AppContext.hasMessages.
            if (AppContext.getInstance().hasMessages) {
                messageListView.setSelected(true);
            } else {
                messageListView.setSelected(false);
            }

            // With a null tag the tag view is hidden; otherwise TagUtils decides what it shows.
            if (userInfo.tag != null) {
                TagUtils.showTags(getActivity(), tagText, userInfo);
            }else {
                tagText.setVisibility(View.GONE);
            }

            // Shows credit divided by 10000; for an integral credit, 25000 shows as "2" and 9999
            // as "0".
            integrationText.setText((userInfo.credit / 10000) + "");
        } else {
            loggedInLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, which ends the progress shown by onResume.
        hideProgress();
    }
}
