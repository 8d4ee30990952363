/*
 * Starts one background thread per request. Each public method builds the matching task from this
 * service and its query, starts it, and returns at once. Results never come back as return values.
 * A task can only report by posting a ServiceMessage on the default EventBus, so callers must
 * subscribe there to get data.
 */
package homemvp.service;

import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;

/*
 * 首页：种草页
 */
public class DiscoverService  implements BaseService {
    private static final String TAG = "HomemvpService";

    @Override
    public boolean isAvailable() {
        // Always reports available, since the service keeps no state to check.
        return true;
    }

    //获取种草
    public void getDiscoverSpecial(WorksPage params) {
        new GetDiscoverSpecialTask(this, params).start();
    }

    //获取发现话题
    public void getDiscover() {
        new GetDiscoverTask(this).start();
    }

    //默认搜索用户匹配结果
    public void getDefaultSearchUser(UserPageQuery params) {
        new GetDefaultSearchUserTask(this, params).start();
    }

    //搜索用户匹配结果
    public void getSearchUser(UserPageQuery params) {
        new GetSearchUserTask(this, params).start();
    }

    //搜索标签匹配结果
    public void getSearchTags(WorksPage params) {
        new GetSearchTagsTask(this, params).start();
    }

    //搜索匹配结果
    public void getSearchResult(WorksPage params) {
        new GetSearchResultTask(this, params).start();
    }

    //搜索产品匹配结果
    public void getSearchProduct(WorksPage params) {
        new GetSearchProductTask(this, params).start();
    }
}
