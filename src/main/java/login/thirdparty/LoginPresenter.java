/*
 * Contract for a presenter that logs in by phone with a password or code.
 */
package login.thirdparty;

public interface LoginPresenter {
    void login(String mobile, String passwordOrCode, int type);
    void release();
}
