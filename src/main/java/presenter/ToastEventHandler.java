/*
 * Feeds a special-detail view from the default EventBus: a Works under 393221, a WorksPage under
 * 393237, and under 393248 an integer result code that clears the view's pending buy request and
 * may then show a toast or open the shopping cart. Registration happens in the constructor and
 * lasts until unregisterTeardown.
 */
package presenter;

import android.app.Activity;
import android.widget.Toast;

import com.telderex.iwuse.homemvp.activity.SpecialDetailView;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

public class ToastEventHandler implements TeardownActions {

    private SpecialDetailView view;

    public ToastEventHandler(SpecialDetailView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }


    @Override
    public void unregisterTeardown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            case 393248:
                // 展示吐司
                if (msg.obj != null) {
                    // The payload is cast to Integer and unboxed, so a non-Integer payload throws
                    // ClassCastException.
                    int errorCode = (int) msg.obj;
                    // clearBuyRequest runs for every code, including codes not listed below.
                    view.clearBuyRequest();
                    switch (errorCode) {
                        // 3005 and 200 both open the cart. 3001 and 3003 only show a toast.
                        case 3005:
                            // Toasts use the view cast to Activity, so the view given to the
                            // constructor must be an Activity or these casts throw.
                            Toast.makeText((Activity) view, "部分商品无库存", Toast.LENGTH_LONG).show();
                            view.openShoppingCart();
                            break;
                        case 3001:
                            Toast.makeText((Activity) view, "专题产品列表为空", Toast.LENGTH_LONG).show();
                            break;
                        case 3003:
                            Toast.makeText((Activity) view, "购物车超载,请先清理购物车", Toast.LENGTH_LONG).show();
                            break;
                        case 200:
                            view.openShoppingCart();
                            break;
                        default:
                            break;
                    }

                }
                break;
            case 393221:
                if (msg.obj != null) {
                    Works works = (Works) msg.obj;
                    // A null Works or page is dropped rather than passed to the view.
                    view.showWorks(works);
                }
                break;
            case 393237:
                if (msg.obj != null) {
                    WorksPage list = (WorksPage) msg.obj;
                    view.showHotTopics(list);
                }
                break;
            default:
                break;
        }

    }
}
