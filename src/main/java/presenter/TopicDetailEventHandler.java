/*
 * Carries HomemvpMessage events from EventBus to a screen's WorksDisplayListener, delivered on the
 * main thread. From construction until unregisterRelease runs, the bus holds this handler and,
 * through the view field, the screen, so the screen must call unregisterRelease when it goes away.
 */
package presenter;

import com.telderex.iwuse.homemvp.activity.WorksDisplayListener;
import com.telderex.iwuse.homemvp.model.Works;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

/**
 * Registers on creation. Only 393219 with a non-null Works reaches the view, until
 * unregisterRelease is called.
 */
public class TopicDetailEventHandler implements ReleaseActions {

    private WorksDisplayListener view;

    public TopicDetailEventHandler(WorksDisplayListener view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void unregisterRelease() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393219:
                if (msg.obj != null) {
                    // The cast assumes every 393219 payload is a Works; any other type posted
                    // under that code throws ClassCastException here.
                    Works works = (Works) msg.obj;
                    view.showWorks(works);
                }
                break;
            default:
                break;
        }

    }
}
