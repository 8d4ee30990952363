/*
 * Subscribes an idea-detail view to the default EventBus and routes two HomemvpMessage codes to
 * it: a WorksPage under 393235 and a single Works under 393220. Other codes and null payloads are
 * ignored, and unregisterLifecycle stops delivery.
 */
package presenter;

import com.telderex.iwuse.homemvp.activity.IdeaDetailView;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class IdeaDetailEventHandler implements LifecycleActions {

    private IdeaDetailView view;

    public IdeaDetailEventHandler(IdeaDetailView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterLifecycle() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, so the view methods may update the UI directly.
     */
    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393235:
                if (msg.obj != null) {
                    WorksPage page = (WorksPage) msg.obj;
                    view.onRelatedLoaded(page);
                }
                break;
            case 393220:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    view.onWorksLoaded(works);
                }
                break;
            default:
                break;
        }
    }
}
