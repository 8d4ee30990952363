/*
 * Robolectric tests that host ProductSpecialMainFragment in a bare FragmentActivity, backed by the
 * ShopServerRule fake server, and check the category tab strip and the list that each
 * SpecialListFragment page builds. Each test waits for the asynchronous load to finish. It then
 * reads a page's specials field by reflection and maps each entry to a string with rows(), so the
 * assertions compare readable row keys in list order. page() finds a page fragment by its index,
 * but only once its content view exists, because the ViewPager creates pages as it needs them.
 * Login state is reset before each test, and the activity is torn down after it.
 */
package com.telderex.iwuse.product.view;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.product.model.ProductSpecial;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 48 and 49: the shop tab, its category tabs and the specials of each tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProductSpecialMainFragmentTest {

    /**
     * Provides the fake shop server that the fragment loads its categories and specials from; as a
     * JUnit rule it wraps each test.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Kept so close() can drive the host through pause, stop and destroy; host is the created
     * activity that the helpers search for views and fragments.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    @Before
    public void openShopTab() {
        // Resets the login state first, so each test loads the shop from the same starting point.
        LoginScreens.reset();
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is attached to a resumed host.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow() adds the fragment synchronously, so its views exist before the test body
        // runs.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ProductSpecialMainFragment()).commitNow();
    }

    @After
    public void close() {
        // Ends the activity's lifecycle so that the next test builds its own host instead of
        // reusing this one.
        controller.pause().stop().destroy();
    }

    private ViewGroup tabs() {
        // The indicator's first child is the row that holds one TextView per tab, so its child
        // count is the number of tabs. Once the categories load it is 4: the "all" tab plus three
        // categories.
        return (ViewGroup) ((ViewGroup) host.findViewById(R.id.moretab_indicator)).getChildAt(0);
    }

    /**
     * Returns the page fragment with this index whose content view has been built, or null. Pages
     * the ViewPager has not created yet don't count, so callers of waitUntil keep polling until
     * the page is ready.
     */
    private SpecialListFragment page(int index) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialListFragment && ((SpecialListFragment) f).index == index
                    && ((SpecialListFragment) f).getContentView() != null) {
                return (SpecialListFragment) f;
            }
        }
        return null;
    }

    private static List<ProductSpecial> shown(SpecialListFragment page) {
        // Reads the page's private specials list by reflection; the first test checks its size
        // against the adapter's item count.
        return ReflectionHelpers.getField(page, "specials");
    }

    /** Titles of the specials (101), names of the products (105) and the type of the other rows. */
    private static List<String> rows(SpecialListFragment page) {
        List<String> rows = new ArrayList<String>();
        for (ProductSpecial s : shown(page)) {
            // Example: a SPECIAL_TYPE_5 entry titled "Soft touches" becomes "Soft touches", a
            // SPECIAL_TYPE_9 entry for the Oak desk lamp becomes "Oak desk lamp", and an entry of
            // type 104 becomes "104".
            rows.add(s.type == ProductSpecial.SPECIAL_TYPE_5 ? s.title : s.type == ProductSpecial.SPECIAL_TYPE_9 ? s.product.productName : "" + s.type);
        }
        return rows;
    }

    @Test
    public void categoriesBecomeTabsAndTheFirstTabShowsAdsSpecialsAndProducts() {
        // Four tabs means the category request has returned. The "all" tab is first, Lighting is
        // second and Textiles is fourth.
        waitUntil(() -> tabs().getChildCount() == 4);
        assertEquals(host.getString(R.string.all), ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("Lighting", ((TextView) tabs().getChildAt(1)).getText().toString());
        assertEquals("Textiles", ((TextView) tabs().getChildAt(3)).getText().toString());

        // Page 0 (all categories): the shop's banner ads, every special, then every product on sale.
        waitUntil(() -> page(0) != null && rows(page(0)).contains("Oak desk lamp")
                && rows(page(0)).contains("98") && rows(page(0)).contains("Soft touches"));
        // The wait above needs an ad row, a special's title and a product name, so the whole list
        // has arrived before it is read here.
        List<String> rows = rows(page(0));
        // The ads row must come first, and both ads travel on that single entry rather than as
        // separate rows.
        assertEquals("98", rows.get(0));
        assertEquals(2, shown(page(0)).get(0).ads.size());
        assertTrue(rows.contains("Lamps for long evenings") && rows.contains("Small-flat living"));
        // Products follow their "products" title row (104); the offline one is not among them.
        List<String> products = rows.subList(rows.indexOf("104") + 1, rows.size());
        // Everything after the first "104" row counts as a product, so 7 is the number of products
        // on sale; another row type placed after the products would break this count.
        assertEquals(7, products.size());
        assertTrue(!products.contains("Walnut coffee table"));
        RecyclerView list = (RecyclerView) page(0).getContentView().findViewById(R.id.rv_list);
        // The adapter's item count must equal the size of the specials list, so no row is added or
        // dropped between the model and the RecyclerView.
        assertEquals(rows.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryTabShowsItsSubCategoriesSpecialsAndProductsOnly() {
        // The tabs must be loaded before switching pages; the pager then builds the Lighting page,
        // which page(1) finds once its view exists.
        waitUntil(() -> tabs().getChildCount() == 4);
        ((ViewPager) host.findViewById(R.id.moretab_viewPager)).setCurrentItem(1);
        waitUntil(() -> page(1) != null && rows(page(1)).contains("97")
                && rows(page(1)).contains("Lamps for long evenings") && rows(page(1)).contains("Brass pendant light"));
        // Positions line up: the index of "97" in rows is also the index of that entry in the
        // specials list, because rows() maps the list one to one.
        List<String> rows = rows(page(1));
        // Lighting's two sub-categories with their pictures, one special, three lamps.
        ProductSpecial chips = shown(page(1)).get(rows.indexOf("97"));
        // The type-97 entry carries the sub-categories as its options, with Lamps first, rather
        // than as rows of their own.
        assertEquals(2, chips.options.size());
        assertEquals("Lamps", chips.options.get(0).optionName);
        // "Soft touches" is a special shown on page 0 but not here, so specials are filtered by
        // the selected category.
        assertTrue(!rows.contains("Soft touches"));
        // As on page 0, the rows after "104" are the products: three here, and Linen cushion is
        // not among them.
        assertEquals(3, rows.size() - rows.indexOf("104") - 1);
        assertTrue(!rows.contains("Linen cushion"));
    }
}
