package discoverpresenter;

import com.telderex.iwuse.discovermvp.fragment.DiscoverView;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

import app.event.ServiceMessage;
import de.greenrobot.event.EventBus;

/**
 * Forwards the discover results (ServiceMessage, posted by DiscoverService's tasks) to the discover
 * grid until detach is called.
 */
public class WorksPresenterImpl implements WorksPresenter {

    private DiscoverView view;

    public WorksPresenterImpl(DiscoverView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ServiceMessage msg) {
        switch (msg.what) {
            // one page of the grid's works (getDiscoverSpecial)
            case 393217:
                if (msg.payload != null) {
                    view.showWorks((WorksPage) msg.payload);
                }
                break;
            // the pinned header: category specials, talent shares, recommended users, hot labels (getDiscover)
            case 393218:
                if (msg.payload != null) {
                    view.showPinnedWork((Works) msg.payload);
                }
                break;
            // the discover tab tapped twice quickly
            case 393233:
                view.scrollToTop();
                break;
            default:
                break;
        }
    }
}
