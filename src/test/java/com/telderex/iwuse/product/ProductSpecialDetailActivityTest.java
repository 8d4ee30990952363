/*
 * Checks that the product special page lists a header row followed by the special's products, and
 * that its share button opens a dialog. The activity is built from the four extras a caller
 * passes, then the test waits for the items to load. names, which turns product items into their
 * names, is also imported by the other product test classes.
 */
package com.telderex.iwuse.product;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.product.model.ProductItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 50: a product special's grid of products. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ProductSpecialDetailActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @After
    public void close() {
        // The activity is registered through ProductDetailActivityTest.track, so the shared
        // closeAll takes it down.
        ProductDetailActivityTest.closeAll();
    }

    /**
     * Keeps the items' order and gives an empty list for empty input; the other test classes
     * compare its output with ordered lists.
     */
    static List<String> names(List<ProductItem> items) {
        List<String> names = new ArrayList<String>();
        for (ProductItem item : items) {
            names.add(item.productName);
        }
        return names;
    }

    @Test
    public void showsTheSpecialsHeaderAndItsProducts() {
        // This class has no @Before, so the reset is done here before the screen opens.
        LoginScreens.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductSpecialDetailActivity.class)
                .putExtra("productSpecialId", 4001)
                .putExtra("productSpecialName", "Lamps for long evenings")
                .putExtra("productSpecialUrl", "/images/special-4001.png")
                .putExtra("productSpecialDesc", "Warm light for reading corners.");
        final ProductSpecialDetailActivity activity =
                ProductDetailActivityTest.track(Robolectric.buildActivity(ProductSpecialDetailActivity.class, intent).setup());

        // More than one item means at least one product has arrived, because the header alone
        // makes up one item.
        waitUntil(() -> activity.items.size() > 1);
        assertEquals("Lamps for long evenings", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The header (the special's picture and text) stays first; the special's three lamps follow.
        assertEquals(22, activity.items.get(0).itemType);
        assertEquals("Warm light for reading corners.", activity.items.get(0).productSpecialDesc);
        // Four items: the header and the three lamps.
        assertEquals(4, activity.items.size());
        // containsAll does not check the order of the three lamps.
        assertTrue(names(activity.items).containsAll(Arrays.asList(
                "Oak desk lamp", "Walnut desk lamp", "Brass pendant light")));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_view);
        // The grid's adapter should show every item, header included.
        assertEquals(4, list.getAdapter().getItemCount());

        // Share offers the platforms to pick from.
        activity.findViewById(R.id.iv_right).performClick();
        // Runs the queued main-looper work so that the share dialog is shown before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
