package discoverpresenter;

import com.telderex.iwuse.discovermvp.activity.DiscoverSearchView;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import app.event.ServiceMessage;
import de.greenrobot.event.EventBus;

/**
 * Forwards the discover search's messages to a search view (the search screen and both of its
 * tabs): the keyword typed for a tab, the tags found and the users found by name. A failed search
 * is passed on as a null result.
 */
public class TagsPresenterImpl implements TagsPresenter {

    private DiscoverSearchView view;

    public TagsPresenterImpl(DiscoverSearchView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void destroy() {
        detach();
    }

    public void onEventMainThread(ServiceMessage msg) {
        switch (msg.what) {
            // a keyword for one tab: maxPrice is the tab, startTime the keyword
            case 393222:
                view.onProductsLoaded((ProductSpecialQuery) msg.payload);
                break;
            // tags found (getSearchTags), or the search failed
            case 393223:
            case 393224:
                view.hideKeyboard();
                view.onWorksLoaded((WorksPage) msg.payload);
                break;
            // users found by name (getSearchUser), or a user search failed
            case 393220:
            case 393221:
                view.hideKeyboard();
                view.onTagsLoaded((UserPageQuery) msg.payload);
                break;
            default:
                break;
        }
    }
}
