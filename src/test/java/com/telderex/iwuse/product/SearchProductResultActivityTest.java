/*
 * Tests the search results page, opened either with a keyword or with a shop advert that names a
 * category. Each test builds the activity from an intent, registers it with the shared list in
 * ProductDetailActivityTest and waits for items from the fake server. Assertions cover the item
 * names and their order, the price text in a bound grid cell, the empty-result toast, the advert
 * layout and the login check on the cart button.
 */
package com.telderex.iwuse.product;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.product.ProductSpecialDetailActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.user.ShoppingCartActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 52: the product search results (by keyword, or by a shop advert's category). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchProductResultActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @After
    public void close() {
        ProductDetailActivityTest.closeAll();
    }

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    /**
     * track registers the screen so that the shared closeAll destroys it after the test.
     */
    private static SearchProductResultActivity open(Intent intent) {
        return ProductDetailActivityTest.track(Robolectric.buildActivity(SearchProductResultActivity.class, intent).setup());
    }

    /**
     * The advert test passes null here and adds the advert extras on top.
     */
    private static Intent search(String keyword) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchProductResultActivity.class)
                .putExtra("HotSearchKeyword", keyword);
    }

    @Test
    public void aKeywordShowsTheMatchingProductsAndANewKeywordReplacesThem() {
        final SearchProductResultActivity activity = open(search("lamp"));
        // Items arrive from the server after setup, so the test waits for them.
        waitUntil(() -> activity.items.size() > 0);
        // In the shop's display order.
        assertEquals(Arrays.asList("Walnut desk lamp", "Oak desk lamp"), names(activity.items));
        assertEquals("lamp", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
        // The grid shows them with the price in yuan (the server's money is x10000).
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.list_view);
        // Two lamps match "lamp".
        assertEquals(2, grid.getAdapter().getItemCount());
        // Builds and binds the holder for position 0, the walnut lamp, by hand, because the grid
        // lays out nothing by itself under Robolectric.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 23);
        grid.getAdapter().bindViewHolder(holder, 0);
        assertEquals("￥109", ((TextView) holder.itemView.findViewById(R.id.price)).getText().toString());
        assertEquals("￥139", ((TextView) holder.itemView.findViewById(R.id.original_price)).getText().toString());

        // Only a key-down Enter is sent here, and the new search runs from that event alone.
        activity.searchInput.setText("rug");
        activity.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The waited-for list holds only the rug, so the earlier results must have been replaced
        // rather than kept.
        waitUntil(() -> names(activity.items).equals(Arrays.asList("Wool rug")));
    }

    @Test
    public void nothingFoundSaysSo() {
        final SearchProductResultActivity activity = open(search("zzz"));
        // A search with no matches gives no items; the toast is the sign that the search has
        // finished.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.product_search_empty_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.items.size());
    }

    @Test
    public void aShopAdvertShowsTheProductsOfItsCategory() {
        // A CATEGORY2 advert with value 121 should list the products of that category, titled with
        // its area name.
        ProductSpecial.ProductSpecialAd ad = new ProductSpecial.ProductSpecialAd();
        ad.applyType = "CATEGORY2";
        ad.applyValue = 121;
        ad.applyAreaName = "Sofas";
        // search(null) leaves the keyword extra empty; the products come from the advert instead.
        final SearchProductResultActivity activity = open(search(null)
                .putExtra("WhereGoInto", "ProductSpecial").putExtra("ProductSpecialAd", ad));
        waitUntil(() -> activity.items.size() > 0);
        assertEquals(Arrays.asList("Two-seat linen sofa"), names(activity.items));
        assertEquals("Sofas", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The keyword search bar is hidden when the page is opened from an advert.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_edit_search).getVisibility());
    }

    @Test
    public void theCartNeedsALogin() {
        SearchProductResultActivity activity = open(search("lamp"));
        // Logged out, the cart button opens the login screen instead of the cart.
        activity.findViewById(R.id.iv_right).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same page, once logged in, sends the same button to the cart, so the login state is
        // checked at the moment of the click.
        ShopServerRule.loginAs("13800000001", "123456");
        activity.findViewById(R.id.iv_right).performClick();
        assertEquals(ShoppingCartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
