package discoverpresenter;

import com.telderex.iwuse.discovermvp.activity.SearchResultView;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;

import app.event.ServiceMessage;
import de.greenrobot.event.EventBus;

/**
 * Forwards the results of a tag or talent-share search (getSearchResult: a page of works;
 * getSearchProduct: the products shown first) to the results screen until destroy is called. A
 * reply with nothing in it only ends the loading state.
 */
public class SearchResultPresenterImpl implements SearchResultPresenter {

    private SearchResultView view;

    public SearchResultPresenterImpl(SearchResultView view) {
        EventBus.getDefault().register(this);
        this.view = view;
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ServiceMessage msg) {
        switch (msg.what) {
            case 393225:
                if (msg.payload != null) {
                    view.onSearchResultsLoaded((WorksPage) msg.payload);
                } else {
                    view.hideLoading();
                }
                break;
            case 393232:
                if (msg.payload != null) {
                    view.onShareWorkLoaded((Works) msg.payload);
                } else {
                    view.hideLoading();
                }
                break;
            default:
                break;
        }
    }
}
