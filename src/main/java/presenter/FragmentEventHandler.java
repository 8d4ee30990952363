/*
 * Forwards UserPageQuery results posted under code 393234 to a concern-user data view, registering
 * with the default EventBus on construction and staying registered until unregisterFragment is
 * called.
 */
package presenter;

import com.telderex.iwuse.homemvp.fragment.ConcernUserDataView;
import com.telderex.iwuse.homemvp.model.UserPageQuery;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class FragmentEventHandler implements FragmentActions {

    private ConcernUserDataView view;

    public FragmentEventHandler(ConcernUserDataView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterFragment() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393234:
                if (msg.obj != null) {
                    UserPageQuery query = (UserPageQuery) msg.obj;
                    // ListEventHandler also calls an onDataLoaded, but only for 393239, so these
                    // two views never receive each other's pages.
                    view.onDataLoaded(query);
                }
                break;
            default:
                break;
        }
    }
}
