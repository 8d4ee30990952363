/*
 * Presenter that validates a phone number, requests a verification code and binds the phone,
 * reporting through a RegisterNavigator view. Requests go to services on the AppContext singleton,
 * and replies come back as CodedPayload events on the EventBus, which the constructor joins and
 * release() leaves. Each code request also starts a CountdownThread whose tick events drive the
 * view.
 */
package login.thirdparty;

import com.telderex.iwuse.R;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.RegisterNavigator;
import com.telderex.iwuse.loginmvp.model.BoundPhoneCondition;

import app.net.result.CodedPayload;
import de.greenrobot.event.EventBus;

public class BindPhonePresenterImpl implements BindPhonePresenter {

    /**
     * Read by CountdownThread before each tick; once true, the countdown loop stops.
     */
    boolean cancelled = false;

    RegisterNavigator view;

    public BindPhonePresenterImpl(RegisterNavigator view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void requestVerifyCode(String mobile) {
        // An invalid number shows an error and starts neither the countdown nor the request.
        if (isValidPhone(mobile)) {
            startCountdown();

            AppContext.getInstance().userService.sendVerifyCode(mobile);
        }
    }

    @Override
    public void bindPhone(BoundPhoneCondition condition) {
        if (isValidPhone(condition.phone)) {
            if (condition.phoneCode == null || "".equals(condition.phoneCode)) {
                view.showPage(R.string.prompt_verifycode_error);
            } else {
                AppContext.getInstance().loginManager.bindPhone(condition);
            }
        }
    }

    private boolean isValidPhone(String mobile) {
        boolean isValid = true;
        // Accepts exactly 11 characters beginning with '1', e.g. '1' plus ten zeros passes while a
        // 10-character or '2'-led entry fails; the other characters are not checked to be digits.
        if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11) {
            view.showPage(R.string.prompt_mobile_error);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Delivered on the main thread by EventBus; codes 328964 and 328965 come from CountdownThread,
     * the first carrying the seconds left as an Integer payload.
     */
    public void onEventMainThread(CodedPayload msg) {
        switch (msg.code) {
            case 328964:
                view.showTab((Integer) msg.payload);
                break;
            case 589832:
                view.showPage(R.string.phone_code_error);
                break;
            case 589827:
                // The payload is used as a String token, and the follow-up work runs on its own
                // thread because TokenLoginThread makes a blocking user-info request.
                new TokenLoginThread(this, msg).start();
                break;
            case 328965:
                view.closeView();
            default:
                break;
        }
    }

    private void startCountdown() {
        new CountdownThread(this).start();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
