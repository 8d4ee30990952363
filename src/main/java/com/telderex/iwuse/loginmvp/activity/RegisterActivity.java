/*
 * Registration screen. It validates the mobile, password, repeated password and verification code,
 * asks the shared user service to send a code or register, and reacts to results that arrive as
 * UserTaskEvents on the EventBus. Requesting a code starts a VerifyCodeCountdown thread, and its
 * per-second events drive the code button's label. Leaving the code field triggers a check through
 * MobileFocusListener. Both helpers read package-private fields here (the two inputs and the
 * stopped flag), so those must stay package-visible. A success event logs in through the
 * LoginPresenter with the entered credentials.
 */
package com.telderex.iwuse.loginmvp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.ServiceProtocolActivity;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import inject.ViewInjector;
import login.thirdparty.LoginPresenter;
import login.thirdparty.LoginPresenterImpl;
import statusbar.StatusBarTint;

public class RegisterActivity extends BaseActivity implements RegisterView
{
    /**
     * Set to this in onCreate. validateInputs and MobileFocusListener use it as the toast context,
     * so validation must not run before onCreate.
     */
    RegisterActivity activity;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @OnClick({ R.id.btn_regist_connfirm, R.id.btn_getverifycode, R.id.iv_back, R.id.tv_service })
    public void onLoginClickListener(View view)
    {
        // A click that StringUtils.isFastDoubleClick flags is dropped before any id is handled.
        if (StringUtils.isFastDoubleClick())
        {
            return;
        }
        switch (view.getId())
        {
            case R.id.btn_regist_connfirm:
            {
                // Checks run in this argument order and stop at the first failure, so only the
                // first problem is toasted. When all pass, userInfo holds mobile, userName,
                // password and verifyCode for register.
                if (validateInputs(R.id.edt_regist_userid, R.id.edt_regist_password, R.id.edt_verifycode, R.id.edt_regist_repassword))
                {
                    AppContext.getInstance().userService.register(userInfo);
                }
            }
            break;
            case R.id.btn_getverifycode:
            {
                String mobile = mobileInput.getText().toString();
                // Only the mobile is checked. The countdown thread starts before the code request
                // goes out, and its first event arrives after one second.
                if (validateInputs(R.id.edt_regist_userid))
                {
                    startCountdown();
                    AppContext.getInstance().userService.sendVerifyCode(mobile);
                }
            }
            break;
            case R.id.iv_back:
            {
                finish();
            }
            break;
            case R.id.tv_service:
            {
                startActivity(new Intent(this, ServiceProtocolActivity.class));
            }
            break;
        }
    }

    @ViewInject(R.id.edt_regist_userid)
    CustomEditText mobileInput;
    @ViewInject(R.id.edt_verifycode)
    CustomEditText verifyCodeInput;

    @ViewInject(R.id.btn_getverifycode)
    private Button verifyCodeButton;
    @ViewInject(R.id.edt_regist_password)
    private CustomEditText passwordInput;
    @ViewInject(R.id.edt_regist_repassword)
    private CustomEditText repasswordInput;
    @ViewInject(R.id.btn_regist_connfirm)
    private Button registerButton;

    private LoginPresenter presenter;
    /**
     * A single instance is shared by every validation and register call, so a field filled by an
     * earlier, partly failed validation stays set until it is overwritten.
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * Validates the fields named by ids in the order given and copies each valid value into
     * userInfo. It returns false at the first invalid field after showing that field's toast, and
     * returns true when ids is empty. The mobile rule needs exactly 11 characters starting with
     * "1", and the mobile also becomes the userName.
     */
    private boolean validateInputs(int... ids)
    {
        for (int id : ids)
        {
            if (R.id.edt_regist_userid == id)
            {
                String mobile = mobileInput.getText().toString();
                if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11)
                {
                    new ToastHelper(activity).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                    return false;
                }
                userInfo.mobile = mobile;
                userInfo.userName = mobile;
            }
            else if (R.id.edt_regist_password == id)
            {
                String password = passwordInput.getText().toString();
                String rePassword = repasswordInput.getText().toString();
                // Both fields must be non-empty, and the password must be 6 to 16 characters
                // inclusive: 6 or 16 pass, while 5 or 17 fail. Equality is checked separately
                // under the repassword id.
                if (password == null || "".equals(password) || rePassword == null || "".equals(rePassword)
                        || password.length() > 16 || password.length() < 6)
                {
                    new ToastHelper(activity).show(R.string.prompt_password_invalid, Toast.LENGTH_LONG);
                    return false;
                }
                userInfo.password = password;
            }
            else if (R.id.edt_regist_repassword == id)
            {
                String password = passwordInput.getText().toString();
                String rePassword = repasswordInput.getText().toString();
                // The raw texts are compared, so a trailing space in only one field makes them
                // differ.
                if (!password.equals(rePassword))
                {
                    new ToastHelper(activity).show(R.string.conform_password_error, Toast.LENGTH_LONG);
                    return false;
                }
            }
            else if (R.id.edt_verifycode == id)
            {
                String verifyCode = verifyCodeInput.getText().toString();
                // Only emptiness is checked here.
                if (verifyCode == null || "".equals(verifyCode))
                {
                    new ToastHelper(activity).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
                    return false;
                }
                userInfo.verifyCode = verifyCode;
            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        StatusBarTint.create().setAlpha(50).setColor(Color.parseColor("#0075c0")).apply(this);

        this.activity = this;

        // Views must be injected before initViews, which uses titleView and verifyCodeInput.
        // Registering on the EventBus lets onEventMainThread receive countdown and service results
        // until onDestroy unregisters.
        ViewInjector.inject(activity);
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews()
    {
        titleView.setText(getString(R.string.regist));

        presenter = new LoginPresenterImpl(this);
        // Leaving the code field fires a verification check through MobileFocusListener.
        verifyCodeInput.setOnFocusChangeListener(new MobileFocusListener(this));
    }

    @Override
    public void initData()
    {
    }

    /**
     * Volatile because the countdown thread polls it while onDestroy sets it on the main thread.
     * Once it is true, the countdown loop ends after its current one-second wait.
     */
    volatile boolean stopped = false;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        stopped = true;
        this.presenter.release();
        EventBus.getDefault().unregister(this);
    }

    private void startCountdown()
    {
        new VerifyCodeCountdown(this).start();
    }

    @Override
    public void closeView()
    {
        finish();
    }

    @Override
    public void openRecommendTalent()
    {
        // Opens profile editing with the ShouldShowRecommendTalent extra set to true.
        Intent intent = new Intent(this, EditUserInforActivity.class);
        intent.putExtra("ShouldShowRecommendTalent", true);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for each UserTaskEvent. The two countdown codes must equal the
     * values VerifyCodeCountdown posts, and codes not listed here are ignored.
     */
    public void onEventMainThread(UserTaskEvent message)
    {
        final int success = 0x50602;
        final int register_failed = 0x50601;
        final int register_failed_409 = 0x50604;
        final int register_failed_1200 = 0x50603;
        final int VERIFY_ERROR = 0x50502;
        final int REGISTER_DOING = 0x50504;
        final int REGISTER_FINISHED = 0x50505;

        switch (message.code)
        {
            case REGISTER_DOING:
            {
                verifyCodeButton.setClickable(false);
                // message.data carries the seconds left and is formatted into the
                // verifycode_timetask string, e.g. 59 after the first tick.
                String doingText = String.format(getString(R.string.verifycode_timetask), message.data);
                verifyCodeButton.setText(doingText);
            }
                break;
            case REGISTER_FINISHED:
            {
                // Re-enables the button after the countdown's final tick, when 0 seconds are left.
                verifyCodeButton.setVisibility(View.VISIBLE);
                verifyCodeButton.setClickable(true);
                verifyCodeButton.setText(getString(R.string.getverifycode));
            }
                break;
            case VERIFY_ERROR:
            {
                new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
            }
                break;
            case register_failed:
            {
                // Each registration failure hides the progress indicator before showing its own
                // toast.
                hideProgress();
                new ToastHelper(this).show(R.string.prompt_register_failed, Toast.LENGTH_LONG);
            }
                break;
            case register_failed_409:
            {
                hideProgress();
                new ToastHelper(this).show(R.string.prompt_register_failed_409, Toast.LENGTH_LONG);
            }
                break;
            case register_failed_1200:
            {
                hideProgress();
                new ToastHelper(this).show(R.string.prompt_register_failed_1200, Toast.LENGTH_LONG);
            }
                break;
            // Once registered, log in with the mobile as entered, trimmed, and the password exactly as entered.
            case success:
            {
                String account = mobileInput.getText().toString().trim();
                String password = passwordInput.getText().toString();
                presenter.login(account, password, LoginPresenterImpl.TYPE_PASSWORD);
            }
            break;
        }
    }
}
