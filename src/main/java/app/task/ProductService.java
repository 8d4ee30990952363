/*
 * Entry point that product screens call to start network work. Most methods build one task from
 * this package and start it on a new thread. The task later posts a ServiceEvent that presenters
 * receive through the EventBus, so these methods return before any response exists.
 * fetchProductList and fetchThemeList instead run the request on the caller's thread, and
 * postSampleSpecials posts a locally built list without a request.
 */
package app.task;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.product.model.ProductGroupPage;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.product.model.ThemeItem;
import com.telderex.iwuse.user.model.ShoppingItem;

import event.ServiceEvent;

import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ProductService implements BaseService {
    /**
     * 商品主题列表
     */
    public void loadThemeList(ProductSpecialQuery query) {
        // ThemeListTask posts the whole response under code 262144.
        new ThemeListTask(this, query).start();
    }

    /**
     * 如买流程列表
     */
    public void loadSaleFlowList(ProductGroupPage query) {
        // SaleFlowListTask posts the whole response under code 262199.
        new SaleFlowListTask(this, query).start();
    }

    /**
     * Each call starts a new thread, so repeated calls run concurrently and their events may
     * arrive in any order.
     */
    public void reloadProductList(ProductSpecialQuery query) {
        new ProductListReloadTask(this, query).start();
    }

    public void loadRefProducts(int id) {
        new RefProductListTask(this, id).start();
    }

    public void loadSpecialPage(int categoryId, ProductSpecialPage query) {
        new ProductListByFilterTask(this, query, categoryId).start();

    }

    public void loadSpecialProducts(ProductSpecialQuery query) {
        new SpecialDetailTask(this, query).start();
    }

    public void loadHotProductList(ProductSpecialQuery query) {
        new HotProductListTask(this, query).start();
    }


    /**
     * The parameters are swapped on the way in: the task requests with id and tags its 262185
     * event with arg. For example, loadSpecialList(2, 40) fetches list 40 for the presenter whose
     * categoryId is 2.
     */
    public void loadSpecialList(int arg, int id) {
        new ProductSpecialListTask(this, id, arg).start();
    }


    public void loadProductInfo(int id) {
        // ProductInfoTask posts under code 262201, unlike the delayed path below.
        new ProductInfoTask(this, id).start();
    }

    /**
     * Each call creates a fresh Timer that runs ProductInfoDelayTask once after 500 ms.
     */
    public void loadProductDetailDelayed(int id) {
        final Timer timer = new Timer();
        final ProductInfoDelayTask task = new ProductInfoDelayTask(this, id);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // Cancelling in finally ends the Timer's background thread even if the request
                    // throws, so each call leaves no idle timer thread behind.
                    timer.cancel();
                }
            }
        }, 500);
    }


    /**
     * 收藏商品列表
     */
    public void loadCollectionProducts() {
        // CollectionListTask is a Runnable rather than a Thread, so it is wrapped in a new Thread
        // here; the other collection and hot-search tasks are started the same way.
        new Thread(new CollectionListTask(this)).start();
    }

    public void addCollectionProduct(final ProductItem item) {
        new Thread(new CollectionAddProductTask(this, item)).start();
    }

    public void removeCollectionProduct(final ProductItem item) {
        new Thread(new CollectionRemoveProductTask(this, item)).start();
    }

    /**
     * 收藏专题列表
     */
    public void loadCollectionThemes() {
        new Thread(new CollectionThemeListTask(this)).start();
    }


    /**
     * 收藏专题列表new
     */
    public void loadCollectionThemesNew() {
        new Thread(new CollectionThemeNewListTask(this)).start();
    }


    /**
     * 拉取商品列表
     */
    public void fetchProductList(ProductSpecialQuery query) {
        // Blocks the calling thread until the response returns, then posts the whole response
        // under code 262146.
        final ApiResponse result = ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetProductList, query);
        EventBus.getDefault().post(new ServiceEvent(262146, result));
    }

    public void addCollectionTheme(final ThemeItem item) {

        new Thread(new CollectionAddThemeTask(this, item)).start();
    }

    public void removeCollectionTheme(final ThemeItem item) {
        new Thread(new CollectionRemoveThemeTask(this, item)).start();
    }

    public Map<String, ShoppingItem> shoppingItems = new HashMap<String, ShoppingItem>();

    @Override
    public boolean isAvailable() {
        // Always reports true; this service performs no availability check.
        return true;
    }

    // <editor-fold desc="热搜词">
    public void loadHotSearchKeywords() {
        new Thread(new HotSearchKeywordTask(this)).start();
    }
    // </editor-fold>

    public void loadSearchAdver() {
        new SearchAdverTask(this).start();
    }

    public ApiResponse fetchThemeList() {
        // Synchronous counterpart of loadThemeList. It uses the same command but returns the raw
        // response to the caller instead of posting an event.
        return ServiceClient.request(HttpRequest.HttpMethod.GET, MsgInterface.CmdInterface.PRODUCT_GetThemeList, null);

    }

    public void loadProductAssociates(String query) {
        new ProductAssociateTask(this, query).start();
    }

    public void loadCreativeComments(CommentPage query) {
        new CreativeCommentListTask(this, query).start();
    }

    public void sendCreativeComment(Comment query) {
        new SendCreativeCommentTask(this, query).start();
    }

    public void deleteCreativeComment(int id) {
        // DeleteCreativeCommentTask ignores the response and always posts code 262177 after the
        // request.
        new DeleteCreativeCommentTask(this, id).start();
    }

    /**
     * Builds a list without any request and posts it under 262185, the code ProductSpecialListTask
     * uses, so ProductSpecialPresenter's appendSpecials can show it without the network.
     */
    public void postSampleSpecials() {
        ArrayList<ProductSpecial> list = new ArrayList<>();
        ProductSpecial special;

        special = new ProductSpecial();
        special.type = ProductSpecial.SPECIAL_TYPE_4;
        list.add(special);
        // Each special is added twice, so the list holds eight entries referring to four objects,
        // two per type from SPECIAL_TYPE_4 to SPECIAL_TYPE_7. Changing one entry changes its twin.
        list.add(special);

        special = new ProductSpecial();
        special.type = ProductSpecial.SPECIAL_TYPE_5;
        list.add(special);
        list.add(special);

        special = new ProductSpecial();
        special.type = ProductSpecial.SPECIAL_TYPE_6;
        list.add(special);
        list.add(special);

        special = new ProductSpecial();
        special.type = ProductSpecial.SPECIAL_TYPE_7;
        list.add(special);
        list.add(special);

        // No arg is set on this event, so a ProductSpecialPresenter accepts it only if
        // ServiceEvent's default arg equals that presenter's categoryId.
        ServiceEvent event = new ServiceEvent();
        event.code = 262185;
        event.data = list;
        EventBus.getDefault().post(event);
    }

    public void loadProductCategories() {
        new ProductCategoryTask(this).start();
    }

    public void loadProductSpecialAd(int id) {
        // The id becomes ProductSpecialAdTask's arg, which tags the 262211 event; the request
        // itself sends no parameter.
        new ProductSpecialAdTask(this, id).start();
    }

    public void loadCategorySpecials(int arg, int id) {
        // As in loadSpecialList, arg and id trade places when passed to the task: id is requested,
        // and arg selects the receiving presenter.
        new ProductCategoryTwoTask(this, id, arg).start();
    }

    public void loadProductList(ProductSpecialQuery id) {
        new ProductListTask(this, id).start();
    }
}
