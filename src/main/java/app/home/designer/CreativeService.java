/*
 * Front for creative, comment and special-topic screens. Most methods create a task with this
 * service and an argument, then start it on a new thread. Results arrive later on the default
 * EventBus, not as return values. loadStyles, getCreativeFavoriteId and getSpecialFavoriteId run
 * on the caller's thread instead. loadStyles builds its list in memory, and the two favorite-id
 * methods read the local store, each posting a ResultEvent immediately. The favorite add and
 * remove tasks are wrapped in new Thread objects, while the others are started directly with
 * start().
 */
package app.home.designer;

import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;
import com.telderex.iwuse.product.model.ProductItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CreativeService implements BaseService {
    private static final String TAG = "CreativeService";
    private List<Creative> creatives = new CopyOnWriteArrayList<Creative>();
    private List<ProductItem> productItems = new CopyOnWriteArrayList<ProductItem>();

    public CreativeService() {

    }

    @Override
    public boolean isReady() {
        return true;
    }
    public ArrayList<String> keywords = new ArrayList<String>();
    public ArrayList<String> tags = new ArrayList<String>();

    public void loadCreativeList(CreativePage request) {

        // Each call starts a new independent thread. Two quick calls issue two requests, and their
        // events are not ordered.
        new CreativeListTask(this, request).start();
    }

    public void loadHotCreatives() {
        new HotCreativeListTask(this).start();
    }

    public void loadRelatedCreatives(CreativePage request) {
        new CreativeAboutTask(this, request).start();
    }

    public void loadMatchingCreatives(CreativePage request) {
        new CreativeListRefreshTask(this, request).start();
    }

    public void loadCreativeProductList(int creativeId) {
        new CreativeProductListTask(this, creativeId).start();
    }

    public void loadCreativeCommentList(CommentPage request) {
        new CreativeCommentListTask(this, request).start();
    }

    public void loadCreativeComments(CommentPage request) {
        new CreativeCommentListRefreshTask(this, request).start();
    }


    /**
     * Builds the style list locally, without a network call. Each label's id is its array index:
     * the first entry gets 0 and the twelfth gets 11. Reordering or inserting entries therefore
     * changes the ids of later labels.
     */
    public void loadStyles() {
        String mProvinceDatas[] = {"温馨", "时尚", "奢华现代", "欧式", "工业风LOFT", "北欧", "混搭", "新东方", "简约", "复古怀旧", "小清新", "现代"};
        ArrayList<Creative.Styles> styleNames = new ArrayList<Creative.Styles>();
        for (int t = 0; t < mProvinceDatas.length; t++) {
            Creative.Styles s = new Creative.Styles();
            s.workslabelId = t;
            s.workslabelName = mProvinceDatas[t];
            styleNames.add(s);
        }

        // Built with the no-argument constructor and filled in field by field. The result is the
        // same code and data pair the two-argument constructor takes elsewhere.
        ResultEvent result = new ResultEvent();
        result.code = 131095;
        result.data = styleNames;
        EventBus.getDefault().post(result);
    }

    public void postComment(Comment comment) {
        new CreativeCommentSendTask(this, comment).start();
    }

    public void loadCreativeAssociates(String key) {
        new CreativeAssociateTask(this, key).start();
    }

    public void deleteComment(int id) {
        new CreativeCommentDeleteTask(this, id).start();
    }

    public void loadCreativeDetail(int id) {
        new CreativeDetailTask(this, id).start();
    }

    public void loadSpecialDetail(int id) {
        new SpecialDetailTask(this, id).start();
    }

    /**
     * CreativeFavoriteAddTask is run through a new Thread wrapper rather than started directly,
     * unlike the list tasks above.
     */
    public void collectCreative(final Creative creative) {
        new Thread(new CreativeFavoriteAddTask(this, creative)).start();
    }

    public void uncollectCreative(final Creative creative) {

        new Thread(new CreativeFavoriteRemoveTask(this, creative)).start();
    }

    /**
     * Synchronous local lookup. The argument is passed straight to getCreativeFavoriteId, and the
     * id it returns is posted under 131079.
     */
    public void getCreativeFavoriteId(int productId) {
        InspirationManager productManager = new InspirationManager();
        int count = productManager.getCreativeFavoriteId(productId);
        ResultEvent result = new ResultEvent(131079, count);
        EventBus.getDefault().post(result);
    }

    /**
     * Uses a separate sync task from collectCreative, though both take a Creative.
     */
    public void collectSpecial(Creative creative) {
        new Thread(new CreativeFavoriteSyncTask(this, creative)).start();
    }

    public void uncollectSpecial(final Creative creative) {

        new Thread(new CreativeFavoriteRemoveSyncTask(this, creative)).start();
    }

    /**
     * Same pattern as getCreativeFavoriteId, but it reads the special's favoriteId and posts under
     * 131091.
     */
    public void getSpecialFavoriteId(int productId) {
        InspirationManager productManager = new InspirationManager();
        int count = productManager.getSpecialFavoriteId(productId);
        ResultEvent result = new ResultEvent(131091, count);
        EventBus.getDefault().post(result);
    }

    public void postShareCount(ActionLog creativeRequest) {
        new Thread(new ShareCountTask(this, creativeRequest)).start();
    }

}
