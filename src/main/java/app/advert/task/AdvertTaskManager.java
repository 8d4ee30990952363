/*
 * Entry point for advert-related background work. Each fetch or activate method starts a new
 * thread that is given this manager, and results arrive later as events on the default EventBus
 * rather than as return values. Calls return at once, and repeated calls start separate,
 * concurrent threads.
 */
package app.advert.task;

import android.content.Context;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import app.advert.event.MessageEvent;
import de.greenrobot.event.EventBus;

public class AdvertTaskManager implements BaseService {

    @Override
    public boolean isEnabled() {
        return true;
    }

    public void fetchAdvertList() {
        new AdvertListTask(this).start();
    }

    public void fetchVersionName() {
        new VersionNameTask(this).start();
    }

    public void fetchPopUpAdvert() {
        new PopUpAdvertTask(this).start();
    }

    public void fetchMessagesByType(ProductSpecialQuery request) {
        new MessageTypeTask(this, request).start();
    }

    /**
     * Posts an event when the current user is a discount user.
     */
    public void notifyDiscountUser() {
        AppContext appContext = AppContext.getInstance();

        // Runs on the caller's thread rather than a task thread, and expects AppContext to already
        // hold a current user.
        if (appContext.currentUser.discountUser) {
            MessageEvent event = new MessageEvent();
            event.code = 1048849;
            EventBus.getDefault().post(event);
        }
    }

    public void activateDevice(Context context) {
        new DeviceActiveTask(this, context).start();
    }

}
