/*
 * Relays category events from the EventBus to a SpecialMainCallback view. Code 262210 passes the
 * event's list to setSpecials and 262214 asks the view to post its selected tab. onDestroy undoes
 * the registration made in the constructor.
 */
package app.presenter2;

import com.telderex.iwuse.product.view.SpecialMainCallback;

import event.ServiceEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductCategoryPresenter implements SpecialTabPresenter {
    private SpecialMainCallback view;

    public ProductCategoryPresenter(SpecialMainCallback view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(ServiceEvent event) {
        switch (event.code) {
            case 262210: {
                // The raw cast expects an ArrayList in data; ProductCategoryTask posts its
                // response data under this code.
                ArrayList list = (ArrayList) event.data;
                view.setSpecials(list);
            }
            break;
            case 262214:
                view.postSelectedTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

}
