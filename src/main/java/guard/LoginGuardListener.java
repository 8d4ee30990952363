/*
 * Click handler that sends a logged-out user to the login screen; it keeps the given Context to
 * reach the Glide cache and to start the login activity.
 */
package guard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

public class LoginGuardListener implements View.OnClickListener {
    private Context context;
    public LoginGuardListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        // Runs on every click, before and regardless of the network and login checks.
        Glide.get(context).clearMemory();

        // With no network the click ends here, so the login screen is never opened offline.
        if (StringUtils.isNetworkAvailable(context)) {
            boolean isLogin = StringUtils.isLogin();

            if (!isLogin) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }
    }
}
