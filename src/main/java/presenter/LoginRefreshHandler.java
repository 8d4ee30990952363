package presenter;

import com.telderex.iwuse.homemvp.activity.LoginRefreshView;

import event.UserTaskEvent;
import de.greenrobot.event.EventBus;

/**
 * Listens for UserTaskEvent rather than HomemvpMessage, and switches on code instead of what.
 */
public class LoginRefreshHandler implements CleanupActions {

    private LoginRefreshView view;

    public LoginRefreshHandler(LoginRefreshView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterCleanup() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {
            // Only 327699 (signed in or out) makes the view reload; other codes are ignored.
            case 327699:
                view.refreshData();
                break;
            default:
                break;
        }
    }
}
