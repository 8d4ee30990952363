package login;

/**
 * The step a screen runs for a user who must be signed in (see LoginHelper.requireLogin).
 */
public interface LoginSuccessListener {

    void onLoginSuccess();
}
