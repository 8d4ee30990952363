/*
 * Robolectric tests that drive the product detail page against the fake shop server held by
 * ShopServerRule, and shared helpers that the other product test classes import. Each screen a
 * test opens is registered in the static opened list, and closeAll, run after every test here and
 * in the sibling classes, takes those screens down and empties the list. open builds the page from
 * a ProductItem carrying only a product id and blocks until the name arrives, so later assertions
 * see loaded data. Tests compare what the page shows with the rows kept in the server's store.
 */
package com.telderex.iwuse.product;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.product.ProductSpecialDetailActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.memvp.activity.ShoppingCommentActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.view.ProductDetailFragment;
import com.telderex.iwuse.product.view.ProductSaleRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 53-55: a product's detail page (pictures, price, favourite, cart, buy now), its details tab
 * with the products that go with it, and its sale records tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProductDetailActivityTest {

    /**
     * The rule's server.store holds the shop's records; tests query it to check that the page and
     * the server agree.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /** Screens opened by a test; closed after it so that none of them hears the next test's events. */
    static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void reset() {
        // Runs before every test, so a loginAs call inside a test comes after this reset.
        LoginScreens.reset();
    }

    @After
    public void close() {
        // Without this, screens from an earlier test would stay alive inside the shared static
        // list.
        closeAll();
    }

    /**
     * Registers the controller for closeAll and hands back its activity; the other product test
     * classes open their screens through this.
     */
    static <T extends android.app.Activity> T track(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Steps the screen through pause, stop and destroy in lifecycle order rather than
            // jumping straight to destroy.
            controller.pause().stop().destroy();
        }
        // The list is static, so it must be cleared here, or the next test would destroy these
        // controllers a second time.
        opened.clear();
    }

    /** Opens the detail page of a product as the lists do (extra "product" holding its id). */
    static ProductDetailActivity open(int productId) {
        // A non-empty product name is used as the sign that the product's details have come back
        // and been shown.
        final ProductDetailActivity activity = start(productId);
        waitUntil(() -> text(activity, R.id.tv_product_name).length() > 0);
        return activity;
    }

    /**
     * Returns as soon as setup ends, without waiting for the name, for tests that wait on some
     * other sign.
     */
    static ProductDetailActivity start(int productId) {
        // Only productId is filled in; the page has to fetch everything else itself.
        ProductItem product = new ProductItem();
        product.productId = productId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product", product);
        ActivityController<ProductDetailActivity> controller =
                Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static String text(ProductDetailActivity activity, int id) {
        // Fails with a ClassCastException if the view is not a TextView, and with a
        // NullPointerException if the id is not on the page.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, a while after the last one (the page drops taps that come too fast). */
    static void tap(ProductDetailActivity activity, int id) {
        // Advances the paused main looper's clock by one second and runs whatever falls due, so
        // two taps in a row are at least a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static <T extends Fragment> T tab(ProductDetailActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given class; the test fails with an
        // AssertionError if none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsTheProductItsMatchingProductsAndItsSaleRecords() {
        final ProductDetailActivity activity = open(3001);
        assertEquals("Oak desk lamp", text(activity, R.id.tv_product_name));
        // Money comes x10000 from the server: finalPrice 990000 is 99 yuan, the old price 129.
        assertEquals("￥99", text(activity, R.id.tv_product_price));
        assertEquals("￥129", text(activity, R.id.tv_product_original_price));
        assertEquals("已售出：132", text(activity, R.id.tv_product_salenum));
        assertEquals("Warm light for reading", text(activity, R.id.tv_promotion));
        assertEquals("•\t送99积分", text(activity, R.id.tv_integration));
        assertEquals("1条评价 >", text(activity, R.id.tv_comment_num));
        // The page is expected to draw one pager dot per picture in the loaded product's picList.
        assertEquals(activity.product.picList.size(), ((ViewGroup) activity.findViewById(R.id.ll_pager_dot)).getChildCount());

        // Details tab: the product with the two products that go with it.
        final ProductDetailFragment details = tab(activity, ProductDetailFragment.class);
        // Waits both for a ProductItem row to appear and for its list of matching products to be
        // filled in.
        waitUntil(() -> detailItem(details) != null && !detailItem(details).recommendProductArray.isEmpty());
        assertEquals(Arrays.asList("Brass pendant light", "Linen cushion"),
                names(detailItem(details).recommendProductArray));

        // Sale records tab: who bought it, and their count in the tab's title.
        final ProductSaleRecordFragment records = tab(activity, ProductSaleRecordFragment.class);
        // The tab asks for its first page a moment (300 ms) after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The checks run in this order so that no step calls through a null view or a null
        // adapter.
        waitUntil(() -> records.listView.getRefreshableView() != null
                && records.listView.getRefreshableView().getAdapter() != null
                && saleRows(records) > 0);
        // The tab should list exactly as many buyers as the store has sale records for product
        // 3001.
        assertEquals(server.server.store.where("saleRecords", "productId", 3001).size(), saleRows(records));
    }

    /**
     * Returns the first adapter item that is a ProductItem, or null when there is no adapter yet
     * or no such item.
     */
    private static ProductItem detailItem(ProductDetailFragment details) {
        Adapter adapter = details.listView.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ProductItem) {
                return (ProductItem) adapter.getItem(i);
            }
        }
        return null;
    }

    private static int saleRows(ProductSaleRecordFragment records) {
        ListView list = records.listView.getRefreshableView();
        // A ListView with headers or footers counts them in its adapter; for example, a count of 5
        // with one header and one footer leaves 3 sale rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void favouriteCartAndBuyNeedALogin() {
        // No loginAs here, so the user is logged out.
        ProductDetailActivity activity = open(3002);
        for (int id : new int[] {R.id.iv_collect, R.id.ll_add_cart, R.id.btn_first_buy, R.id.iv_cart}) {
            tap(activity, id);
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop
            // checks the intent from its own tap.
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void favouriteIsKeptOnTheServerAndCanBeTakenBack() {
        ShopServerRule.loginAs("13800000001", "123456");
        final ProductDetailActivity activity = open(3002);
        // 77 is the product's favourite count before any tap.
        assertEquals("77", text(activity, R.id.tv_collect));

        tap(activity, R.id.iv_collect);
        waitUntil(() -> "78".equals(text(activity, R.id.tv_collect)));
        // A positive favoriteId shows that the page kept the id the server returned for the new
        // favourite.
        assertTrue(activity.product.favoriteId > 0);
        // Exactly one PRODUCT favourite of user 1001 for product 3002 must now be stored.
        assertEquals(1, server.server.store.where("favorites", "extId", 3002).stream()
                .filter(f -> f.get("userId").getAsInt() == 1001 && "PRODUCT".equals(f.get("extType").getAsString())).count());

        tap(activity, R.id.iv_collect);
        waitUntil(() -> "77".equals(text(activity, R.id.tv_collect)));
        // Taking the favourite back resets favoriteId to 0 and deletes the stored row.
        assertEquals(0, activity.product.favoriteId);
        assertEquals(0, server.server.store.where("favorites", "extId", 3002).stream()
                .filter(f -> f.get("userId").getAsInt() == 1001 && "PRODUCT".equals(f.get("extType").getAsString())).count());
    }

    @Test
    public void cartAndBuyNowOpenTheSpecSheetAndReviewsOpenTheReviewList() {
        ShopServerRule.loginAs("13800000001", "123456");
        ProductDetailActivity activity = open(3001);

        tap(activity, R.id.ll_add_cart);
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectProductActivity.class.getName(), sheet.getComponent().getClassName());
        // The type extra tells the sheet which button opened it; buy now is checked against
        // REQUEST_BUY_NOW further down.
        assertEquals(ProductDetailActivity.REQUEST_ADD_CART, sheet.getIntExtra("type", 0));
        // The sheet is handed 25 as the product's stock.
        assertEquals(25, sheet.getIntExtra("surplusNum", 0));
        // The sheet offers the lamp's two woods (the product's SKUs).
        ProductItem product = (ProductItem) sheet.getSerializableExtra("product");
        assertEquals(Arrays.asList("Oak desk lamp", "Walnut desk lamp"), names(product.subProducts));

        tap(activity, R.id.btn_first_buy);
        sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.REQUEST_BUY_NOW, sheet.getIntExtra("type", 0));

        tap(activity, R.id.lay_more_comment);
        Intent reviews = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCommentActivity.class.getName(), reviews.getComponent().getClassName());
        // The reviews screen gets the product id under the key "ProductId".
        assertEquals(3001, reviews.getIntExtra("ProductId", 0));
    }

    @Test
    public void productsOffSaleOrOutOfStockShowTheyCannotBeBought() {
        // Both products are expected to end with the share icon hidden and the no-product panel
        // shown.
        for (int id : new int[] {3008, 3003}) {
            final ProductDetailActivity activity = start(id);
            // The test waits on the share icon rather than on the name, which is why it uses start
            // instead of open.
            waitUntil(() -> activity.findViewById(R.id.iv_share).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_no_product).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_product).getVisibility());
        }
    }
}
