/*
 * Feeds one category's special-list view from EventBus events, accepting only events whose arg
 * equals the categoryId given at construction. Matching events can append or add specials, deliver
 * a page wrapped as a ProductSpecialPage, or scroll the view to the top. onDestroy undoes the
 * registration made in the constructor.
 */
package app.presenter2;

import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialPage;
import com.telderex.iwuse.product.view.SpecialListCallback;

import event.ServiceEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductSpecialPresenter implements SpecialListPresenter {

    private SpecialListCallback view;
    private int categoryId;

    public ProductSpecialPresenter(SpecialListCallback view, int categoryId) {
        this.view = view;
        this.categoryId = categoryId;
        EventBus.getDefault().register(this);
    }


    public void onEventMainThread(ServiceEvent event) {
        // Events tagged for other categories are dropped here. For example, with categoryId 5 a
        // 262212 event with arg 5 reaches addSpecials, while one with arg 7 is ignored.
        if (categoryId == event.arg) {
            switch (event.code) {
                case 262185: {
                    // ProductSpecialListTask posts this code with the arg given to
                    // loadSpecialList, and postSampleSpecials posts it with no arg set.
                    ArrayList<ProductSpecial> list = (ArrayList<ProductSpecial>) event.data;
                    view.appendSpecials(list);
                }
                break;
                case 262194: {
                    // The page arrives as a ProductItemPage and is converted before the view sees
                    // it.
                    ProductItemPage page = (ProductItemPage) event.data;
                    view.onPageLoaded(new ProductSpecialPage(page));
                }
                break;
                case 262211: {
                    ProductSpecial item = (ProductSpecial) event.data;
                    view.addSpecial(item);
                }
                break;
                case 262212: {
                    ArrayList<ProductSpecial> specials = (ArrayList<ProductSpecial>) event.data;
                    view.addSpecials(specials);
                }
                break;
                case 262215:
                    view.scrollToTop();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

}
