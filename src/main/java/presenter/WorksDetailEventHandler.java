/*
 * Routes two HomemvpMessage codes from the default EventBus to a works-detail callback: a
 * WorksPage under 393236 and one Works under 393218. The constructor registers, and
 * unregisterDetach must be called to stop delivery.
 */
package presenter;

import com.telderex.iwuse.homemvp.activity.WorksActionCallback;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class WorksDetailEventHandler implements DetachActions {

    private WorksActionCallback view;

    public WorksDetailEventHandler(WorksActionCallback view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterDetach() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomemvpMessage msg) {
        // Codes other than these two are ignored here, even those other handlers act on.
        switch (msg.what) {
            case 393236:
                if (msg.obj != null) {
                    WorksPage page = (WorksPage) msg.obj;
                    view.onRelatedWorksLoaded(page);
                }
                break;
            case 393218:
                if (msg.obj != null) {
                    // The local named toast holds the loaded Works; a null payload never reaches
                    // onWorksLoaded.
                    Works toast = (Works) msg.obj;
                    view.onWorksLoaded(toast);
                }
                break;
            default:
                break;
        }
    }
}
