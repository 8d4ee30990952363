/*
 * First step of applying as a designer: collects head and background images, the nickname, an
 * address and a verified mobile number, then checks the user's data before opening the second
 * step. It starts by replacing the shared DesignerApplyVo on the user service, into which this
 * screen later writes the nickname, contact address, mobile, region codes and photo. Requests go
 * to the user service, and their results return as UserTaskEvent and EventMessage codes handled by
 * the two onEventMainThread methods. Image uploads go directly over HTTP. Users without a stored
 * mobile must first verify one with a code, and an address delivered by event 328453 is required
 * before either submit path runs.
 */
package com.telderex.iwuse.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.user.model.DesignerApplyVo;
import com.telderex.iwuse.user.model.UserAddressItem;
import com.telderex.iwuse.user.model.UserInfo;
import com.telderex.iwuse.user.view.AddrSelectPopupWindow;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;
import com.lidroid.xutils.HttpUtils;
import inject.ViewInjector;
import message.EventMessage;
import event.UserTaskEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设计师入驻时填写设计师基本信息页面（流程一）
 *
 */

public class DesignerOneStepActivity extends BaseActivity
{
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.img_designer_background)
    SimpleDraweeView backgroundImage;
    @ViewInject(R.id.iv_usercenter_headimg)
    SimpleDraweeView headImage;
    @ViewInject(R.id.tv_write_nikename)
    private TextView nicknameView;
    @ViewInject(R.id.tv_place)
    private TextView placeView;
    @ViewInject(R.id.lay_write_nikename)
    private RelativeLayout nicknameLayout;
    @ViewInject(R.id.lay_place)
    private RelativeLayout placeLayout;
    @ViewInject(R.id.tv_mobile)
    private TextView mobileView;
    @ViewInject(R.id.btn_todesigner_next)
    private TextView nextView;
    @ViewInject(R.id.lay_next)
    private LinearLayout nextLayout;
    @ViewInject(R.id.et_mobile)
    CustomEditText mobileEdit;
    @ViewInject(R.id.et_code)
    CustomEditText codeEdit;
    @ViewInject(R.id.btn_send_code)
    private TextView sendCodeButton;
    @ViewInject(R.id.btn_write_mobile_next)
    private TextView mobileNextButton;
    @ViewInject(R.id.lay_send_mobile)
    private LinearLayout sendMobileLayout;

    /**
     * This is the same object as AppContext's currentUser, assigned in loadUserInfo, so changes
     * made through it, such as an edited nickname, are visible app-wide.
     */
    private UserInfo userInfo = null;
    public AddrSelectPopupWindow placePopup = null; // 地址填写对话框
    /**
     * Set only by event 328453 and null until then; both submit buttons refuse to proceed while it
     * is null.
     */
    UserAddressItem address = null;
    /**
     * Mobile to submit. It is the stored mobile, or the user name, for users who already have one;
     * otherwise it is the number typed before verification. It is cleared again if verification
     * fails.
     */
    String mobile = "";
    Handler handler;
    boolean flag = true;
    /**
     * saveAddress reads the keys prov, city, area and error from this map.
     */
    Map<String, String> addressMap = new HashMap<String, String>();
    /**
     * Guards the place selector so the popup opens only after an address has arrived.
     */
    boolean addressLoaded = false;
    LoadingDialog loadingDialog;

    /**
     * These request codes tell the sub-screens apart in onActivityResult.
     */
    private static final int REQUEST_TWO_STEP = 1001;
    private static final int REQUEST_EDIT_NICKNAME = 2578;
    private static final int REQUEST_HEAD_IMG = 2561;
    private static final int REQUEST_BACKGROUND_IMG = 2562;
    /**
     * Set in onDestroy; nothing shown here resets it to false.
     */
    volatile boolean stopped = false;


    @Override
    public void initData()
    {
    }

    /**
     * Posted 5 seconds after loadUserInfo and removed in onDestroy.
     */
    Runnable timeoutTask = new DesignerSpacePollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_one_step);
        ViewInjector.inject(this);
        // Every result on this screen arrives as an event, so registration must precede any
        // request; onDestroy undoes it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        // The handler must exist before loadUserInfo, which posts timeoutTask on it.
        handler = new Handler();

        loadUserInfo();
    }
      /**
     * 保存用户地址
     */
    final void saveAddress()
    {
        // Province, city and area must all be non-empty. The contact address is their plain
        // concatenation, so A, B and C give ABC, and queryAddress is then asked for the matching
        // record.
        if (!StringUtils.isEmpty(addressMap.get("prov")) &&
            !StringUtils.isEmpty(addressMap.get("city")) &&
            !StringUtils.isEmpty(addressMap.get("area")))
        {
            UserAddressItem addrBean = new UserAddressItem();
            addrBean.provinceName = addressMap.get("prov");
            addrBean.cityName = addressMap.get("city");
            addrBean.areaName = addressMap.get("area");
            AppContext.getInstance().userService.designerApply.contactAddress = addrBean.provinceName + addrBean.cityName + addrBean.areaName;
            AppContext.getInstance().userService.queryAddress(addrBean);
        }
        else
        {
            // With an incomplete address, an error text is shown only if one was stored; otherwise
            // the label keeps its current text.
            if (!StringUtils.isEmpty(addressMap.get("error")))
            {
                placeView.setText(addressMap.get("error"));
                placeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                placeView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    private void loadUserInfo()
    {
        titleView.setText(R.string.txt_todesigner_title);
        userInfo = AppContext.getInstance().currentUser;

        // A fresh DesignerApplyVo discards anything left from an earlier attempt, and every later
        // write in this flow goes into this instance.
        AppContext.getInstance().userService.designerApply = new DesignerApplyVo();
        String headImg = userInfo.headImg;
        FrescoUtils.loadThumbnail(headImage, headImg, 4);
        // The label stays grey as a placeholder until an address event replaces it with white
        // underlined text.
        placeView.setText("获取中");
        placeView.setTextColor(getResources().getColor(R.color.color_grey_999999));
        handler.postDelayed(timeoutTask, 5000L);

        // 没有手机号码时需先验证手机号码
        if (327688 != AppContext.getInstance().loginType && StringUtils.isEmpty(userInfo.mobile))
        {
            nextLayout.setVisibility(View.GONE);
            sendMobileLayout.setVisibility(View.VISIBLE);
            // In the verification layout the nickname row shows the user name, and
            // designerApply.nickname stays unset until event 329731.
            nicknameView.setText(userInfo.userName);
            codeEdit.setOnFocusChangeListener(new DesignerMobileFocusListener(this));
        }
        else
        {
            nextLayout.setVisibility(View.VISIBLE);
            sendMobileLayout.setVisibility(View.GONE);
            nicknameView.setText(userInfo.nickName);
            mobileView.setText("手机号码：" + userInfo.userName);
            
            // The label first shows the user name and is replaced by the stored mobile when one
            // exists; otherwise the user name is copied into userInfo.mobile and used as the
            // mobile.
            if (!StringUtils.isEmpty(userInfo.mobile))
            {
                mobileView.setText("手机号码：" + userInfo.mobile);
            }
            else
            {
                userInfo.mobile = userInfo.userName;
            }
            mobile = userInfo.mobile;
            AppContext.getInstance().userService.designerApply.nickname = userInfo.nickName;
        }
        
    }


    @OnClick({R.id.iv_back, R.id.iv_usercenter_headimg, R.id.img_designer_background, R.id.lay_write_nikename, R.id.lay_place, R.id.btn_todesigner_next, R.id.btn_send_code, R.id.btn_write_mobile_next
    })
    public void handeClickListener(View paramView)
    {
        switch (paramView.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_designer_background:

                Intent intent = new Intent(this, HeadPhototActivity.class);
                // changeType 1 asks HeadPhototActivity for a background image and 0 asks for a
                // head image; onActivityResult uploads the returned path.
                intent.putExtra("changeType", "1");
                this.startActivityForResult(intent, REQUEST_BACKGROUND_IMG);
                break;
            case R.id.iv_usercenter_headimg:
                Intent intent1 = new Intent(this, HeadPhototActivity.class);
                intent1.putExtra("changeType", "0");
                this.startActivityForResult(intent1, REQUEST_HEAD_IMG);
                break;
            case R.id.lay_write_nikename:
                startActivityForResult(new Intent(this, EditUtilActivity.class), REQUEST_EDIT_NICKNAME);

                break;
            case R.id.lay_place:
                // Taps are ignored until event 328453 has delivered an address.
                if (false == addressLoaded) break;
                placePopup = AddrSelectPopupWindow.getInstance(this);
                placePopup.showAtLocation((View) this.findViewById(R.id.lay_todesigner), Gravity.BOTTOM, 0, 0);
                break;

            case R.id.btn_todesigner_next:
                // Address is required before checkUserInfo. The success event 329731 reads
                // address fields again.
                if (address == null)
                {
                    new ToastHelper(this).show("请选择地址", Toast.LENGTH_LONG);
                    break;
                }

                // Region codes and the mobile are copied onto the shared user object before
                // checkUserInfo; the reply arrives as event 329731 or 329732.
                userInfo.provinceId = address.provinceCode;
                userInfo.cityId = address.cityCode;
                userInfo.areaId = address.areaCode;
                userInfo.mobile = mobile;
                AppContext.getInstance().userService.checkUserInfo(userInfo);

                break;
                
                //验证手机号码
            case R.id.btn_send_code:
                String mobileNumber = mobileEdit.getText().toString();
                // Only the length of 11 and the leading 1 are checked. The next-step button
                // repeats the test because the field can change after the code is sent.
                if (mobileNumber == null || "".equals(mobileNumber) || !mobileNumber.startsWith("1") || mobileNumber.length() != 11)
                {
                    new ToastHelper(this).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                    return;
                }
                // The countdown starts before the request is sent and runs whatever the outcome;
                // its ticks come back as events 328964 and 328965.
                startCodeTimer();
                AppContext.getInstance().userService.sendVerifyCode(mobileNumber);
                break;
            case R.id.btn_write_mobile_next:
            {
                // The address is checked first, so a missing address is reported even when the
                // mobile is also invalid.
                if (address == null)
                {
                    new ToastHelper(this).show("请选择地址", Toast.LENGTH_LONG);
                    return;
                }
                mobileNumber = mobileEdit.getText().toString();
                if (mobileNumber == null || "".equals(mobileNumber) || !mobileNumber.startsWith("1") || mobileNumber.length() != 11)
                {
                    new ToastHelper(this).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                    return;
                }
                String verifyCode = codeEdit.getText().toString();
                if (verifyCode == null || "".equals(verifyCode))
                {
                    new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
                    return;
                }
                // Stored before verification so that the 329729 handler can submit it; the 329730
                // handler clears it.
                mobile = mobileNumber;
                UserInfo info = new UserInfo();
                info.mobile = mobileNumber;
                info.verifyCode = verifyCode;
                //验证手机号码和验证码
                AppContext.getInstance().userService.verifyMobileCode(info);
            }
                break;
        }
    }


    /**
     * imageType 0 means a head image and 1 a background image, matching the request codes that
     * call this method. The data extra must hold a readable local file path.
     */
    private void uploadHeadImage(Intent data, final int imageType)
    {
         String imgPath = data.getStringExtra("data");

        final UserInfo info = new UserInfo();

        info.headImg = "photo.jpeg";

        info.headImgFile = new File(imgPath);

        RequestParams params = new RequestParams();

        params.addQueryStringParameter("fileName", "photo.jpeg");

        params.addBodyParameter("fileName", new File(imgPath), "image/*");

        // The client is created with a timeout of 100000 ms.
        HttpUtils httpHelper = new HttpUtils(100000);

        String[] cmds = MsgInterface.CmdInterface.USER_PostImage.getCmds(MsgInterface.CmdInterface.USER_PostImage);

        // The request address is the API host followed by the first command string registered for
        // USER_PostImage.
        String url = "http://" + AppConfig.API_HOST + cmds[0];

        LogUtils.debug(TAG, "url : " + url);

        showLoading();

        // DesignerImageUploadCallback receives imageType and info so it can act on the upload
        // result.
        httpHelper.send(HttpRequest.HttpMethod.POST, url, params, new DesignerImageUploadCallback(this, imageType, info));
    }


    /**
     * 获取验证码倒计时
     */
    private void startCodeTimer()
    {
        // Each call starts a new DesignerCountdownThread; the first 328964 tick makes the send
        // button unclickable.
        new DesignerCountdownThread(this).start();
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        // Results other than RESULT_OK, including a cancelled image pick, are ignored, so data is
        // only read on success.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 4097:
                    // A 4097 result is rebroadcast as ResultEvent 131604 with no payload.
                    EventBus.getDefault().post(new ResultEvent(131604, null));
                    break;
                case REQUEST_HEAD_IMG:
                    uploadHeadImage(data, 0);
                    break;
                case REQUEST_BACKGROUND_IMG:
                    uploadHeadImage(data, 1);
                    break;
                case REQUEST_EDIT_NICKNAME:
                    String nickname = data.getStringExtra("data");
                    // Because userInfo refers to currentUser, the new nickname also reaches
                    // designerApply.nickname when event 329731 fires.
                    AppContext.getInstance().currentUser.nickName = nickname;
                    nicknameView.setText(nickname);
                    break;
                //处理流程二
                case REQUEST_TWO_STEP:
                    // Passing RESULT_OK upward makes DesignerApplyActivity finish too, closing the
                    // whole flow.
                    setResult(Activity.RESULT_OK);
                    finish();
                     break;
                default:
                    break;
            }

        }
    }

    public void onEventMainThread(UserTaskEvent event)
    {
        switch (event.code)
        {
        case 328962:
            new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
            break;
            //验证码倒计时
        case 328964:
            sendCodeButton.setClickable(false);
            // The payload is the remaining count as an Integer, formatted into the
            // verifycode_timetask string.
            int count = (Integer) event.data;
            String text = String.format(this.getString(R.string.verifycode_timetask), count);
            sendCodeButton.setText(text);
            break;
            //倒计时结束
        case 328965:
            sendCodeButton.setVisibility(View.VISIBLE);
            sendCodeButton.setClickable(true);
            sendCodeButton.setText(this.getString(R.string.getverifycode));
            break;
        case 329729:
            hideLoading();
            new ToastHelper(DesignerOneStepActivity.this).show("验证成功，为您提交信息", Toast.LENGTH_LONG);
            // In this class the only request leading here, verifyMobileCode, is sent after the
            // address check on btn_write_mobile_next.
            userInfo.provinceId = address.provinceCode;
            userInfo.cityId = address.cityCode;
            userInfo.areaId = address.areaCode;
            userInfo.mobile = mobile;
            AppContext.getInstance().userService.checkUserInfo(userInfo);
            break;
        case 329730:
            hideLoading();
            // After a failed verification there is no mobile to submit until a new code is entered
            // and verified.
            mobile = "";
            new ToastHelper(DesignerOneStepActivity.this).show("验证失败", Toast.LENGTH_LONG);
            break;
            //提交信息成功，进入流程二
        case 329731:
            // Copies the checked values into the shared application object before the second step
            // opens; nickname and photo are taken from userInfo at this moment.
            AppContext.getInstance().userService.designerApply.cellphone = mobile;
            AppContext.getInstance().userService.designerApply.provinceId = address.provinceCode;
            AppContext.getInstance().userService.designerApply.cityId = address.cityCode;
            AppContext.getInstance().userService.designerApply.areaId = address.areaCode;
            AppContext.getInstance().userService.designerApply.nickname = userInfo.nickName;
            AppContext.getInstance().userService.designerApply.photo = userInfo.headImg;
            startActivityForResult(new Intent(this, DesignerTwoStepActivity.class), REQUEST_TWO_STEP);
            break;
            
            //提交信息失败
        case 329732:
            hideLoading();
            new ToastHelper(DesignerOneStepActivity.this).show("提交信息失败", Toast.LENGTH_LONG);
            break;
        default:
            break;
        }
    }
    
    public void onEventMainThread(EventMessage event)
    {
        switch (event.code)
        {
        case 328453:
            // A null payload is ignored, which leaves the placeholder text and keeps the selector
            // locked.
            if (event.data != null)
            {
                addressLoaded = true;
                address = (UserAddressItem) event.data;
                // Built by the same unseparated concatenation as in saveAddress.
                AppContext.getInstance().userService.designerApply.contactAddress = address.provinceName + address.cityName + address.areaName;
                placeView.setText(AppContext.getInstance().userService.designerApply.contactAddress);
                placeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                placeView.setTextColor(getResources().getColor(R.color.white));

            }
            break;
        // Failure leaves addressLoaded false, so the selector stays disabled and both submit
        // buttons keep rejecting.
        case 328456:
            placeView.setText("获取地址失败");
            placeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            placeView.setTextColor(getResources().getColor(R.color.white));
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        stopped = true;
        // Removing the pending task keeps it from running after the activity is destroyed if the
        // screen closes within 5 seconds.
        handler.removeCallbacks(timeoutTask);
        EventBus.getDefault().unregister(this);
    }
}
