/*
 * Keeps a cart count shown on a product screen in step with the local shopping cart. The
 * constructor subscribes to the EventBus and creates a ShoppingCartManager. refreshCartCount reads
 * the logged-in user's total, and onEventMainThread maps service event codes to view callbacks.
 * onDestroy must be called to undo the registration made at construction.
 */
package app.presenter2;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.product.ProductSelectCallback;

import app.data.ShoppingCartManager;
import event.ServiceEvent;

import de.greenrobot.event.EventBus;

public class CartCountPresenter implements CartCountView {
    private ShoppingCartManager cartModel;
    private ProductSelectCallback view;

    public CartCountPresenter(ProductSelectCallback view) {
        this.view = view;
        EventBus.getDefault().register(this);
        this.cartModel = new ShoppingCartManager();
    }

    @Override
    public void refreshCartCount() {
        // A logged-out user and a zero total both end in onLoadStart, so the view gets a number
        // only when the total is nonzero; for example a total of 3 calls onItemChanged(3).
        if (!AppConfig.isLogin) {
            view.onLoadStart();
        } else {
            String user_id = String.valueOf(AppContext.getInstance().currentUser.userId);
            int num = cartModel.getTotalCount(user_id);
            if (num != 0) {
                view.onItemChanged(num);
            } else {
                view.onLoadStart();
            }
        }
    }

    /**
     * Named so that EventBus delivers ServiceEvents on the main thread, which lets these view
     * calls follow posts made by background tasks.
     */
    public void onEventMainThread(ServiceEvent event) {
        switch (event.code) {
            case 262168:
                view.onLoadFailed();
                break;
            case 328194:
                view.onLoadSuccess();
                break;
            case 328195: {
                view.onLoadFailed();

            }
            break;
            case 328201: {
                // Code 328201 carries no data that is read here; the count is recomputed from the
                // local cart instead.
                refreshCartCount();
            }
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
