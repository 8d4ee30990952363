/*
 * Supplies fixed sample data for designer screens without any network or storage access. Each
 * method builds its objects in memory and posts one ResultEvent synchronously on the caller's
 * thread, so subscribers fire before the call returns. Screens can be driven through their normal
 * EventBus listeners, with codes matching those they subscribe to.
 */
package app.home.designer;

import app.home.event.ResultEvent;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.home.model.DesignerGuide;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.SearchResult;
import com.telderex.iwuse.product.model.ProductItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DesignerMockService implements BaseService {

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Posts six sample designers under 131329. The last three use a different rating value from
     * the first three, so the list exercises more than one rating.
     */
    public void postMockDesigners() {
        List<Designer> designers = new ArrayList<Designer>();
        designers.add(new Designer("名字1", "广州白云", R.drawable.temp1, R.drawable.temp1, 75, 3.5f));
        designers.add(new Designer("名字2", "广州白云", R.drawable.temp2, R.drawable.temp2, 75, 3.5f));
        designers.add(new Designer("名字3", "广州白云", R.drawable.temp3, R.drawable.temp3, 75, 3.5f));
        designers.add(new Designer("名字4", "广州白云", R.drawable.temp4, R.drawable.temp4, 75, 4f));
        designers.add(new Designer("名字5", "广州白云", R.drawable.temp5, R.drawable.temp5, 75, 4f));
        designers.add(new Designer("名字6", "广州白云", R.drawable.temp1, R.drawable.temp1, 75, 4f));

        ResultEvent result = new ResultEvent(131329, designers);
        EventBus.getDefault().post(result);
    }

    /**
     * Posts a sample SearchResult under 131585, filling products and designers with four and three
     * entries. The page fields are fixed values and are not derived from the list sizes.
     */
    public void postMockHome() {
        SearchResult r = new SearchResult();
        r.pageIndex = 5;
        r.pageSize = 7;
        r.totalPages = 3;

        r.products = new ArrayList<>();
        ProductItem item;
        item = new ProductItem();
        item.productId = R.drawable.temp2;
        r.products.add(item);
        item = new ProductItem();
        item.productId = R.drawable.temp3;
        r.products.add(item);
        item = new ProductItem();
        item.productId = R.drawable.temp4;
        r.products.add(item);
        item = new ProductItem();
        item.productId = R.drawable.temp5;
        r.products.add(item);

        // creatives is never assigned in this method, unlike postEmptyHome, so it keeps whatever
        // default SearchResult gives it.
        r.designers = new ArrayList<>();
        Designer designer;
        designer = new Designer("名字1", "广州白云", R.drawable.temp1, R.drawable.temp1, 75, 3.5f);
        r.designers.add(designer);
        designer = new Designer("名字2", "广州白云", R.drawable.temp2, R.drawable.temp2, 75, 3.5f);
        r.designers.add(designer);
        designer = new Designer("名字3", "广州白云", R.drawable.temp3, R.drawable.temp3, 75, 3.5f);
        r.designers.add(designer);

        ResultEvent result = new ResultEvent(131585, r);
        EventBus.getDefault().post(result);
    }

    /**
     * Posts under the same 131585 code as postMockHome, but with zero page fields and three empty
     * lists. A listener can thus render the empty state without facing null lists.
     */
    public void postEmptyHome() {
        SearchResult r = new SearchResult();
        r.pageIndex = 0;
        r.pageSize = 0;
        r.totalPages = 0;

        r.creatives = new ArrayList<>();
        r.products = new ArrayList<>();
        r.designers = new ArrayList<>();


        ResultEvent result = new ResultEvent(131585, r);
        EventBus.getDefault().post(result);
    }

    /**
     * Posts five identical sample guides under 131331. All five share one products list instance,
     * so changing that list affects every guide. The products carry names but no price.
     */
    public void postMockProducts() {
        List<DesignerGuide> guides = new ArrayList<DesignerGuide>();
        ArrayList<ProductItem> products = new ArrayList<ProductItem>();
        ProductItem p;
        p = new ProductItem();
        p.productId = R.drawable.temp2;
        p.productName = "多功能十格置物架";
        products.add(p);
        p = new ProductItem();
        p.productId = R.drawable.temp3;
        p.productName = "多功能十格置物架";
        products.add(p);
        p = new ProductItem();
        p.productId = R.drawable.temp4;
        p.productName = "多功能十格置物架";
        products.add(p);
        p = new ProductItem();
        p.productId = R.drawable.temp5;
        p.productName = "多功能十格置物架";
        products.add(p);
        guides.add(new DesignerGuide("夏日清凉组合", 3, 2, 780, products));
        guides.add(new DesignerGuide("夏日清凉组合", 3, 2, 780, products));
        guides.add(new DesignerGuide("夏日清凉组合", 3, 2, 780, products));
        guides.add(new DesignerGuide("夏日清凉组合", 3, 2, 780, products));
        guides.add(new DesignerGuide("夏日清凉组合", 3, 2, 780, products));

        ResultEvent result = new ResultEvent(131331, guides);
        EventBus.getDefault().post(result);
    }

}
