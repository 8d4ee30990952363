/*
 * Forwards UserPageQuery results posted under code 393239 to a hot-user data view; it registers
 * with the default EventBus on construction and stays registered until unregisterList.
 */
package presenter;

import com.telderex.iwuse.homemvp.fragment.HotUserDataView;
import com.telderex.iwuse.homemvp.model.UserPageQuery;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class ListEventHandler implements ListActions {

    private HotUserDataView view;

    public ListEventHandler(HotUserDataView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterList() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393239:
                // A null payload is skipped; any non-null payload must be a UserPageQuery or the
                // cast throws.
                if (msg.obj != null) {
                    UserPageQuery query = (UserPageQuery) msg.obj;
                    view.onDataLoaded(query);
                }
                break;
            default:
                break;
        }
    }
}
