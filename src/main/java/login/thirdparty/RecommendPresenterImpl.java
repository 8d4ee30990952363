/*
 * Presenter that asks the login manager for recommended talents and shows the list that comes back
 * as a CodedPayload with code 589825 on the EventBus. It registers on the bus in its constructor,
 * so release() must be called to unregister.
 */
package login.thirdparty;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.activity.UserListView;
import com.telderex.iwuse.loginmvp.model.UserProfile;

import app.net.result.CodedPayload;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RecommendPresenterImpl implements RecommendPresenter {

    private UserListView view;

    public RecommendPresenterImpl(UserListView view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        AppContext.getInstance().loginManager.fetchRecommendedTalents();
    }

    public void onEventMainThread(CodedPayload msg) {
        switch (msg.code) {
            case 589825: {
                // A null payload is ignored and leaves the view unchanged.
                if (msg.payload != null) {

                    ArrayList<UserProfile> users = (ArrayList<UserProfile>) msg.payload;
                    view.showUsers(users);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
