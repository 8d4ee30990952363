/*
 * Contract for a presenter that requests a verification code, binds a phone and is released when
 * done.
 */
package login.thirdparty;

import com.telderex.iwuse.loginmvp.model.BoundPhoneCondition;

public interface BindPhonePresenter {

    void requestVerifyCode(String mobile);

    void bindPhone(BoundPhoneCondition condition);

    void release();
}
