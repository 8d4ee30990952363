package discoverpresenter;

import com.telderex.iwuse.discovermvp.fragment.UsersView;
import com.telderex.iwuse.homemvp.model.UserPageQuery;

import app.event.ServiceMessage;
import de.greenrobot.event.EventBus;

/**
 * Forwards the pages of recommended users (getDefaultSearchUser) to the user search tab until
 * detach is called. A reply without users carries no page and is not passed on.
 */
public class UsersPresenterImpl implements UsersPresenter {

    private UsersView view;

    public UsersPresenterImpl(UsersView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ServiceMessage msg) {
        switch (msg.what) {
            case 393219:
                if (msg.payload != null) {
                    view.showUserPage((UserPageQuery) msg.payload);
                }
                break;
            default:
                break;
        }
    }
}
