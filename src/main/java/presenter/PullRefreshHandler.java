package presenter;

import com.telderex.iwuse.homemvp.activity.LoadingView;

import event.UserTaskEvent;
import de.greenrobot.event.EventBus;

/**
 * Listens for UserTaskEvent rather than HomemvpMessage, and switches on code instead of what.
 */
public class PullRefreshHandler implements CleanupActions {

    private LoadingView view;

    public PullRefreshHandler(LoadingView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterCleanup() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {
            // Only 327699 ends the loading state; other codes are ignored.
            case 327699:
                view.refreshData();
                break;
            default:
                break;
        }
    }
}
