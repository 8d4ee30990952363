package com.telderex.iwuse.product;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.product.ProductDetailActivityTest.open;
import static com.telderex.iwuse.product.ProductDetailActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;
import com.telderex.iwuse.order.SubmitOrderActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.user.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.data.ShoppingCartManager;

/** Job 56: choosing spec and quantity for the cart or for buying now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SelectProductActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ProductDetailActivity detail;
    private SelectProductActivity sheet;

    @Before
    public void signIn() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
    }

    @After
    public void close() {
        ProductDetailActivityTest.closeAll();
    }

    /** Opens the sheet the way the detail page of the Oak desk lamp does, for the cart or buy now. */
    private void openSheet(int button) {
        openSheet(3001, button);
    }

    private void openSheet(int productId, int button) {
        detail = open(productId);
        tap(detail, button);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ActivityController<SelectProductActivity> controller =
                Robolectric.buildActivity(SelectProductActivity.class, intent).setup();
        ProductDetailActivityTest.opened.add(controller);
        sheet = controller.get();
        // The sheet starts with the product's own SKU chosen; the detail page below reloads it.
        final ProductItem shown = detail.product;
        waitUntil(() -> detail.product != shown);
    }

    private String detailName() {
        return ((TextView) detail.findViewById(R.id.tv_product_name)).getText().toString();
    }

    private TextView value(String name) {
        ViewGroup rows = (ViewGroup) sheet.findViewById(R.id.ll_space);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup group = (ViewGroup) ((ViewGroup) rows.getChildAt(r).findViewById(R.id.ll_space_item)).getChildAt(0);
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = (TextView) group.getChildAt(i).findViewById(R.id.tv_product_space);
                if (name.equals(text.getText().toString())) {
                    return text;
                }
            }
        }
        throw new AssertionError("no spec value " + name);
    }

    private void pick(String name) {
        ((android.view.View) value(name).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenSkuGoesToTheServersCartWithItsQuantity() {
        openSheet(R.id.ll_add_cart);
        // The product's own woods are chosen to start with: Oak and Linen, in stock.
        assertEquals("Oak desk lamp", text(R.id.tv_product_name));
        assertEquals("有货", text(R.id.tv_product_allcount));

        pick("Walnut");
        // The chosen SKU's price is asked from the server (money x10000: 1090000 is 109 yuan).
        waitUntil(() -> "109".equals(text(R.id.tv_product_price)));
        assertEquals("Walnut desk lamp", text(R.id.tv_product_name));
        press(R.id.tv_add);
        press(R.id.tv_add);
        assertEquals("3", text(R.id.tv_num));
        press(R.id.select_btn);

        assertTrue(sheet.isFinishing());
        waitUntil(() -> cartLine(3004) != null);
        assertEquals(3, cartLine(3004).get("quantity").getAsInt());
        // The detail page below now shows the chosen SKU.
        waitUntil(() -> "Walnut desk lamp".equals(detailName()));
    }

    @Test
    public void aLineAddedHereIsShownAndCountedInTheCart() {
        ShopTestKit.signInWithCart();
        openSheet(3005, R.id.ll_add_cart);
        press(R.id.tv_add);
        press(R.id.tv_add);
        press(R.id.select_btn);
        waitUntil(() -> new ShoppingCartManager().getItems("1001").size() == 2);

        tap(detail, R.id.iv_cart);
        Intent toCart = shadowOf(detail).getNextStartedActivity();
        final ShoppingCartActivity cart;
        final ListView list;
        // The cart first shows the lines kept on the phone; the server's list is held back meanwhile.
        synchronized (server.server.store) {
            cart = ProductDetailActivityTest.track(Robolectric.buildActivity(ShoppingCartActivity.class, toCart).setup());
            list = (ListView) cart.findViewById(R.id.listView);
            assertEquals(2, list.getAdapter().getCount());
            for (int i = 0; i < 2; i++) {
                list.getAdapter().getView(i, null, list);
            }
        }
        // 169 for the pendant light already there, 3 x 29 for the cushions
        waitUntil(() -> ((TextView) cart.findViewById(R.id.tv_sum_price)).getText().toString().contains("256.00"));
        View cushion = list.getAdapter().getView(0, null, list);
        assertEquals("Linen cushion", ((TextView) cushion.findViewById(R.id.tv_product_name)).getText().toString());
        assertTrue(cushion.findViewById(R.id.tv_select).isSelected());
    }

    private JsonObject cartLine(int productId) {
        List<JsonObject> lines = server.server.store.where("carts", "userId", 1001);
        for (JsonObject line : lines) {
            if (line.get("productId").getAsInt() == productId) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void aSpecMustBeChosenAndTheQuantityStaysWithinStock() {
        openSheet(R.id.ll_add_cart);
        // Taking the chosen wood back leaves two lamps that fit: nothing can be added.
        pick("Oak");
        press(R.id.tv_add);
        assertEquals("请先选择商品规格", toast());
        press(R.id.select_btn);
        assertEquals("请先选择商品规格", toast());
        assertFalse(sheet.isFinishing());

        // The walnut lamp has 6 in stock: the quantity stops there.
        pick("Walnut");
        waitUntil(() -> "109".equals(text(R.id.tv_product_price)));
        for (int i = 0; i < 7; i++) {
            press(R.id.tv_add);
        }
        assertEquals("6", text(R.id.tv_num));
        assertEquals("购买商品数量不能大于库存", toast());
        // Taking the last one away closes the sheet without adding anything.
        for (int i = 0; i < 6; i++) {
            press(R.id.tv_reduce);
        }
        assertTrue(sheet.isFinishing());
        assertEquals(null, cartLine(3004));
        waitUntil(() -> "Walnut desk lamp".equals(detailName()));
    }

    @Test
    public void buyNowHandsTheChosenSkuToTheOrderScreen() {
        openSheet(R.id.btn_first_buy);
        // The price of the chosen SKU must have come before buying.
        waitUntil(() -> "99".equals(text(R.id.tv_product_price)));
        press(R.id.tv_add);
        press(R.id.select_btn);
        assertTrue(sheet.isFinishing());

        waitUntil(() -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && SubmitOrderActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(-1, order.getIntExtra("storeId", 0));
    }
}
