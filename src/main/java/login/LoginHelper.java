package login;

import android.app.Activity;

import com.telderex.iwuse.AppConfig;

/**
 * Screens that need a signed-in user go through here.
 */
public class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A signed-out user is taken to sign in by the caller's listener (MainActivity's opens
     * MeActivity, which closes itself once the sign-in is done and then brings up the Me tab).
     * A signed-in user needs nothing.
     */
    public void requireLogin(Activity activity, LoginSuccessListener listener) {
        if (!AppConfig.isLogin) {
            listener.onLoginSuccess();
        }
    }
}
