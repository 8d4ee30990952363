/*
 * Entry point for collection screens. Each load, refresh, add or remove method builds a task that
 * is given this service and its argument, then starts it on a new Thread. Results come back later
 * on the default EventBus as ResultEvents keyed by an integer code, so callers subscribe rather
 * than wait for a return value. The mock methods, getProductCollectionState and
 * clearCollectionCache instead run on the caller's thread. The service holds no state of its own,
 * so repeated calls start independent requests, and their events can arrive in any order.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import app.inspiration.InspirationManager;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.product.model.ProductItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectionService implements BaseService {

    public CollectionService() {

    }

    /**
     * Always true: the service needs no setup before its methods are called.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Posts three fixed sample creatives synchronously under 131589, the same code
     * CollectionCreativeListTask uses. Listeners can be exercised without a network call.
     */
    public void postMockCreatives() {
        List<Creative> creatives = new ArrayList<Creative>();

        creatives.add(new Creative(R.drawable.temp2, "一叶知秋", "432"));
        creatives.add(new Creative(R.drawable.temp3, "一叶知秋", "432"));
        creatives.add(new Creative(R.drawable.temp4, "一叶知秋", "432"));

        ResultEvent result = new ResultEvent(131589, creatives);
        EventBus.getDefault().post(result);
    }

    /**
     * Posts four fixed sample products synchronously under 131590. Each productId holds a drawable
     * resource id, not a server id.
     */
    public void postMockProducts() {

        List<ProductItem> products = new ArrayList<ProductItem>();
        ProductItem p;
        p = new ProductItem();
        p.productId = R.drawable.temp2;
        p.productName = "多功能十格置物架";
        p.salePrice = 60.0;
        products.add(p);
        p = new ProductItem();
        p.productId = R.drawable.temp3;
        p.productName = "多功能十格置物架";
        p.salePrice = 60.0;
        products.add(p);
        p = new ProductItem();
        p.productId = R.drawable.temp4;
        p.productName = "多功能十格置物架";
        p.salePrice = 60.0;
        products.add(p);
        p = new ProductItem();
        p.productId = R.drawable.temp5;
        p.productName = "多功能十格置物架";
        p.salePrice = 60.0;
        products.add(p);

        ResultEvent result = new ResultEvent(131590, products);
        EventBus.getDefault().post(result);
    }

    /**
     * Posts three fixed sample designers under 131591, the code CollectionDesignerListTask also
     * uses for real results.
     */
    public void postMockDesigners() {
        List<Designer> designers = new ArrayList<Designer>();
        designers.add(new Designer("名字1", "广州白云", R.drawable.temp1, R.drawable.temp1, 75, 3.5f));
        designers.add(new Designer("名字2", "广州白云", R.drawable.temp2, R.drawable.temp2, 75, 3.5f));
        designers.add(new Designer("名字3", "广州白云", R.drawable.temp3, R.drawable.temp3, 75, 3.5f));

        ResultEvent result = new ResultEvent(131591, designers);
        EventBus.getDefault().post(result);
    }

    /**
     * This and loadCollectionCreativesPaged hit the same endpoint with the same request. They
     * differ only in the event code of the result: 131589 here, 131586 for the paged variant.
     */
    public void loadCollectionCreatives(PageInfo request) {
        new Thread(new CollectionCreativeListTask(this, request)).start();
    }

    public void loadCollectionCreativesPaged(PageInfo request){
        new Thread(new CollectionCreativeListLoadTask(this,request)).start();
    }

    public void loadCollectionDesigners(PageInfo request) {
        CollectionDesignerListTask task=new CollectionDesignerListTask(this,request);
        new Thread(task).start();
    }

    public void loadCollectionDesignersPaged(PageInfo request) {
        CollectionDesignerPagedTask task = new CollectionDesignerPagedTask(this,request);
        new Thread(task).start();
    }

    public void loadCollectionProducts(PageInfo request) {
        InspirationProductListTask task = new InspirationProductListTask(this, request);
        new Thread(task).start();
    }

    public void refreshCollectionProducts(PageInfo request) {
        InspirationProductRefreshTask task = new InspirationProductRefreshTask(this, request);
        new Thread(task).start();
    }

    public void reloadCollectionProducts(PageInfo request) {
        InspirationProductReloadTask task = new InspirationProductReloadTask(this, request);
        new Thread(task).start();
    }

    public void addProductToCollection(ProductItem product) {
        ProductFavoriteAddTask task = new ProductFavoriteAddTask(this, product);
        new Thread(task).start();
    }

    public void removeProductFromCollection(ProductItem product) {
        ProductFavoriteRemoveTask task = new ProductFavoriteRemoveTask(this, product);
        new Thread(task).start();
    }

    /**
     * Reads the local store on the caller's thread, with no network call. Despite its name, count
     * holds the product's favorite id, which is posted under 131336.
     */
    public void getProductCollectionState(ProductItem product) {
        int count = new InspirationManager().getProductFavoriteId(product.productId);
        ResultEvent result = new ResultEvent(131336, count);
        EventBus.getDefault().post(result);
    }




    /**
     * The refresh flag does not change the request. It only picks the event code in
     * OtherCreativeListTask: 131605 when true, 131592 when false.
     */
    public void loadOtherCreatives(PageInfo pageInfo, boolean refresh) {
        OtherCreativeListTask task = new OtherCreativeListTask(this, pageInfo, refresh);
        new Thread(task).start();
    }

    public void loadOtherInspirationProducts(PageInfo pageInfo, boolean refresh) {
        OtherInspirationProductListTask task = new OtherInspirationProductListTask(this, pageInfo, refresh);
        new Thread(task).start();
    }

    public void loadOtherDesigners(PageInfo pageInfo, boolean refresh) {
        OtherDesignerListTask task = new OtherDesignerListTask(this, pageInfo, refresh);
        new Thread(task).start();
    }

    /**
     * Clears cached collections synchronously on the calling thread.
     */
    public void clearCollectionCache() {
        new InspirationManager().clearCollections();
    }

}
