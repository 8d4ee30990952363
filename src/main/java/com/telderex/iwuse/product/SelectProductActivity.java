/*
 * Lets the user pick one sub-product of a ProductItem by choosing a value in each spec row, then a
 * quantity. onCreate reads the product, type and surplusNum from the intent; buildSpecGroups turns
 * the sub-products' spec lists into parallel lists of rows (specList) and distinct values
 * (specGroups), then preselects the product's own spec values. Each selection goes through
 * toggleSpec, which rewrites the isSel and canSel flags, asks resolveMatchingProduct for a single
 * matching sub-product, posts its id on EventBus and redraws. Price data arriving in
 * onEventMainThread updates that sub-product, and onClick checks the choice before submitting it.
 */
package com.telderex.iwuse.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItem.ProductSpec;
import com.telderex.iwuse.user.model.GoodsSpec;

import app.data.ShoppingCartManager;
import inject.ViewInjector;
import event.ServiceEvent;
import api.ApiResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Bottom sheet for choosing one sub-product by its spec values plus a quantity. For type 40961 the
 * choice is added with userService.addToCart; for type 40962 it is sent with userService.buyNow.
 */
public class SelectProductActivity extends BaseActivity {
    @ViewInject(R.id.tv_product_name)
    private TextView nameText;
    @ViewInject(R.id.tv_product_price)
    private TextView priceText;
    @ViewInject(R.id.tv_num)
    private TextView numText;
    @ViewInject(R.id.ll_space)
    private LinearLayout specContainer;
    @ViewInject(R.id.tv_product_allcount)
    private TextView allCountText;

    /**
     * Used only to ask whether the cart can take this product.
     */
    private ShoppingCartManager cartStore;
    /**
     * From the intent extra type, 0 when absent; chooses the add-to-cart or buy-now path in
     * onClick.
     */
    private int type = -1;
    private View rootView;
    /**
     * One entry per distinct specId, holding its id, name and whether a value in that row is
     * selected; entry p is the row for specGroups entry p.
     */
    private ArrayList<ProductSpec> specList = new ArrayList<ProductSpec>();
    /**
     * Distinct values per row, deduplicated by customName; each is the same object found in a
     * sub-product's productSpecList, so flags written here are also seen through subProducts.
     */
    private ArrayList<ArrayList<ProductSpec>> specGroups = new ArrayList<ArrayList<ProductSpec>>();
    private ArrayList<ProductSpec> selectedSpecs = new ArrayList<ProductSpec>();
    private ProductItem product;
    private ArrayList<ProductItem> subProducts = new ArrayList<ProductItem>();
    /**
     * Last sub-product found by resolveMatchingProduct; an empty ProductItem until a selection
     * first matches, and unchanged when a later call matches nothing.
     */
    private ProductItem selectedProduct = new ProductItem();
    /**
     * Starts at 1 and is reset to 1 whenever a price response arrives.
     */
    int quantity = 1;
    /**
     * Stock limit from the intent, checked only on the add-to-cart path.
     */
    private int surplusNum = 0;
    /**
     * When true, the next price response overwrites surplusNum and clears this flag.
     */
    boolean needsStockRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so a touch listener can be attached to it at the end of onCreate.
        rootView = getLayoutInflater().inflate(R.layout.layout_product_select, null);
        setContentView(rootView);
        cartStore = new ShoppingCartManager();
        overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,
                R.anim.umeng_socialize_slide_out_from_bottom);
        // Must run before any injected field such as numText is used below.
        ViewInjector.inject(this);
        // Registration routes events to onEventMainThread; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        type = getIntent().getIntExtra("type", 0);
        surplusNum = getIntent().getIntExtra("surplusNum", 0);
        numText.setText("" + quantity);

        // The product extra is required: its fields are read at once, so a missing extra throws
        // NullPointerException.
        product = (ProductItem) getIntent().getSerializableExtra("product");
        if (!StringUtils.isEmpty(product.productName)) {
            nameText.setText(product.productName);
        }
        priceText.setText("" + product.consumerPrice);

        // buildSpecGroups walks this list after injection, so it must be non-null and each
        // sub-product needs a non-null productSpecList.
        subProducts = product.subProducts;

        buildSpecGroups();

        rootView.setOnTouchListener(new SelectProductTouchListener(SelectProductActivity.this));
    }

    /**
     * Example: sub-products A {Red, M} and B {Blue, L} give specList [Color, Size] and specGroups
     * [[Red, Blue], [M, L]]; a third, C {Red, L}, adds nothing because both values already exist.
     */
    private void buildSpecGroups() {
        for (int i = 0; i < subProducts.size(); i++) {
            ArrayList<ProductSpec> productSpecs = subProducts.get(i).productSpecList;
            for (int j = 0; j < productSpecs.size(); j++) {
                ProductSpec productSpec = productSpecs.get(j);
                int hasThis = -1;
                // hasThis ends as the index of the row with this specId, or -1 when the id is new.
                for (int p = 0; p < specList.size(); p++) {
                    if ((productSpec.specId) == (specList.get(p).specId)) {
                        hasThis = p;
                    }
                }
                if (hasThis < 0) {
                    // A new row gets a fresh ProductSpec with only id and name, so its isSel flag
                    // stays apart from the values' flags.
                    ProductSpec pSpec = new ProductSpec();
                    pSpec.specId = productSpec.specId;
                    pSpec.specName = productSpec.specName;
                    specList.add(pSpec);

                    ArrayList<ProductSpec> group = new ArrayList<ProductSpec>();
                    group.add(productSpec);
                    specGroups.add(group);
                } else {
                    boolean unique = true;
                    for (int k = 0; k < specGroups.get(hasThis).size(); k++) {
                        // customName must be non-null here since equals is called on it.
                        if (productSpec.customName.equals(specGroups.get(hasThis).get(k).customName)) {
                            unique = false;
                        }
                    }
                    if (unique) {
                        specGroups.get(hasThis).add(productSpec);
                    }
                }
            }
        }
        // Rows are drawn before preselection; each toggleSpec call below redraws them again.
        renderSpecViews();
        // Values matching the product's own spec values by customName are selected through
        // toggleSpec, so flags, stock label and event post run just as for a tap.
        if (product.productSpecList != null) {
            for (int i = 0; i < product.productSpecList.size(); i++) {
                ProductSpec productSpec = product.productSpecList.get(i);
                for (int p = 0; p < specList.size(); p++) {
                    for (int k = 0; k < specGroups.get(p).size(); k++) {
                        ProductSpec pSpec = specGroups.get(p).get(k);
                        if (productSpec.customName != null
                                && productSpec.customName.equals(pSpec.customName)) {
                            toggleSpec(p, k);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every row from scratch, styling each value by priority: selected (isSel 1), else
     * selectable (canSel 1), else greyed; greyed values still get a click listener.
     */
    private void renderSpecViews() {
        View v;
        TextView text;
        specContainer.removeAllViews();
        for (int l = 0; l < specList.size(); l++) {
            v = LayoutInflater.from(this).inflate(R.layout.layout_product_select_item, null);
            text = (TextView) v.findViewById(R.id.tv_spec_title);
            LinearLayout spaceLayout = (LinearLayout) v.findViewById(R.id.ll_space_item);
            text.setText(specList.get(l).specName + "：");
            CustomViewGrop group = new CustomViewGrop(this, 0, 10);
            for (int k = 0; k < specGroups.get(l).size(); k++) {
                final ProductSpec productSpec = specGroups.get(l).get(k);
                View vi = LayoutInflater.from(this).inflate(R.layout.item_product_select,
                        null);
                TextView textTV = (TextView) vi.findViewById(R.id.tv_product_space);
                textTV.setText(productSpec.customName);
                if (productSpec.isSel == 1) {
                    textTV.setTextColor(getResources().getColor(R.color.color_main_FF0183));
                    textTV.setBackgroundResource(R.drawable.shape_stroke_round_05_ff0183);
                } else if (productSpec.canSel == 1) {
                    textTV.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                    textTV.setBackgroundResource(R.drawable.public_bg_bg2);
                } else {
                    textTV.setTextColor(getResources().getColor(R.color.grey_aeaeae));
                    textTV.setBackgroundResource(R.drawable.public_bg_bg1);
                }
                // The row and column indices stay valid because the rows are rebuilt after every
                // change.
                vi.setOnClickListener(new SpecSelectClickListener(this, productSpec, l, k));
                group.addView(vi);
            }
            spaceLayout.addView(group);
            specContainer.addView(v);
        }
    }

    /**
     * Flips the value at row i, column j. With A {Red, M} and B {Blue, L}, tapping Red selects it
     * and the Color row, then greys both Size values and re-enables only M, since only A pairs Red
     * with a size; resolveMatchingProduct then finds A alone and its id is posted.
     */
    final void toggleSpec(final int i, final int j) {
        if (specGroups.get(i).get(j).isSel == 0) {
            specGroups.get(i).get(j).isSel = 1;

            if (specList.get(i).isSel == 0) {
                specList.get(i).isSel = 1;
            }
            // Selecting a value clears the others in its row, keeping at most one per row.
            for (int k = 0; k < specGroups.get(i).size(); k++) {
                if (j != k) {
                    specGroups.get(i).get(k).isSel = 0;
                }
            }
        } else {
            // Deselecting clears the row flag as well; the row's other values are already
            // unselected.
            specGroups.get(i).get(j).isSel = 0;

            specList.get(i).isSel = 0;
        }

        boolean isAllUnSel = true;
        for (int k = 0; k < specList.size(); k++) {
            if (specList.get(k).isSel == 1) {
                isAllUnSel = false;
            }
        }
        // With nothing selected, every value in every row becomes selectable again.
        if (isAllUnSel) {
            for (int m = 0; m < specList.size(); m++) {
                for (int n = 0; n < specGroups.get(m).size(); n++) {
                    specGroups.get(m).get(n).canSel = 1;
                }
            }
        } else {
            // Row i keeps its canSel flags; only the other rows are recomputed.
            for (int m = 0; m < specList.size(); m++) {
                if (m != i) {
                    for (int n = 0; n < specGroups.get(m).size(); n++) {
                        if (specGroups.get(m).get(n).isSel == 0) {
                            specGroups.get(m).get(n).canSel = 0;
                        }
                    }
                    // A value in row m is re-enabled when some sub-product contains both it and
                    // the selected value of any other selected row; one such pairing is enough.
                    for (int n = 0; n < specGroups.get(m).size(); n++) {
                        for (int q = 0; q < specList.size(); q++) {
                            if (q != m && specList.get(q).isSel == 1) {
                                for (int k = 0; k < specGroups.get(q).size(); k++) {
                                    if (specGroups.get(q).get(k).isSel == 1) {
                                        for (int z = 0; z < subProducts.size(); z++) {
                                            boolean canSel = false;
                                            boolean isSel = false;
                                            for (int g = 0; g < subProducts.get(z).productSpecList.size(); g++) {
                                                // Sub-product customNames must be non-null, as
                                                // equals is called on them.
                                                if ((subProducts.get(z).productSpecList.get(g).customName)
                                                        .equals(specGroups.get(q).get(k).customName)) {
                                                    isSel = true;
                                                }
                                                if ((subProducts.get(z).productSpecList.get(g).customName)
                                                        .equals(specGroups.get(m).get(n).customName)) {
                                                    canSel = true;
                                                }
                                            }
                                            if (canSel && isSel) {
                                                specGroups.get(m).get(n).canSel = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Acts only on exactly one match; zero or several leave the label unchanged and post
        // nothing.
        if (resolveMatchingProduct() == 1) {
            if (selectedProduct.quantity > 0) {
                // Picks one of two stock labels by whether the matched sub-product's quantity is
                // above 0.
                allCountText.setText("有货");
            } else {
                allCountText.setText("无货");
            }
            ServiceEvent serviceEvent = new ServiceEvent();
            serviceEvent.code = 262208;
            serviceEvent.data = (selectedProduct.productId);
            EventBus.getDefault().post(serviceEvent);
        }
        // Redrawn last so the new flags show.
        renderSpecViews();
    }

    /**
     * A sub-product matches when its count of spec values equal to a selected value equals the
     * number selected. With nothing selected every sub-product matches (0 equals 0), so the result
     * is 1 only when there is one sub-product; selecting just M with A {Red, M} and C {Blue, M}
     * gives 2, which callers treat as no choice.
     */
    public int resolveMatchingProduct() {
        selectedSpecs.removeAll(selectedSpecs);
        for (int i = 0; i < specList.size(); i++) {
            for (int j = 0; j < specGroups.get(i).size(); j++) {
                if (specGroups.get(i).get(j).isSel == 1) {
                    selectedSpecs.add(specGroups.get(i).get(j));
                }
            }
        }

        int count = 0;
        for (int k = 0; k < subProducts.size(); k++) {
            int number = 0;
            for (int p = 0; p < subProducts.get(k).productSpecList.size(); p++) {
                for (int q = 0; q < selectedSpecs.size(); q++) {
                    if (subProducts.get(k).productSpecList.get(p).customName.equals(selectedSpecs.get(q).customName)) {
                        number++;
                    }
                }
            }
            if (number == selectedSpecs.size()) {
                count++;
                selectedProduct = subProducts.get(k);
            }
        }
        return count;
    }

    /**
     * EventBus calls this on the main thread by its method name. Only code 262201 with response
     * code 200 is handled, and its data must be a ProductItem.
     */
    public void onEventMainThread(ServiceEvent serviceEvent) {
        ApiResponse response;
        switch (serviceEvent.code) {
            case 262201:
                response = (ApiResponse) serviceEvent.data;
                if (response.code == 200) {
                    ProductItem productItem = (ProductItem) response.data;
                    if (needsStockRefresh) {
                        surplusNum = productItem.quantity;
                        needsStockRefresh = false;
                    }
                    // Prices and credit are copied onto the matched sub-product, which the buy-now
                    // path later reads.
                    selectedProduct.consumerPrice = productItem.consumerPrice;
                    selectedProduct.salePrice = productItem.salePrice;
                    selectedProduct.credit = productItem.credit;
                    nameText.setText("" + productItem.productName);
                    priceText.setText("" + ArithmeticUtils.formatNumber(productItem.consumerPrice));
                    // Any such response resets the count to 1, discarding an earlier choice.
                    quantity = 1;
                    numText.setText("" + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * select_layout is bound here but matches no case, so clicks on it do nothing.
     */
    @OnClick({R.id.tv_reduce, R.id.tv_add, R.id.select_btn, R.id.select_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reduce:
                // At 1, minus closes the sheet instead of going to 0.
                if (quantity > 1) {
                    quantity--;
                    numText.setText("" + quantity);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_add:
                // Plus needs a selected row and exactly one matching sub-product, else a toast
                // asks for specs.
                boolean isAllUnSel = true;
                for (int k = 0; k < specList.size(); k++) {
                    if (specList.get(k).isSel == 1) {
                        isAllUnSel = false;
                    }
                }
                if (isAllUnSel) {
                    Toast.makeText(SelectProductActivity.this, "请先选择商品规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isSelectAll = false;
                if (resolveMatchingProduct() == 1) {
                    isSelectAll = true;
                }
                if (!isSelectAll) {
                    Toast.makeText(SelectProductActivity.this, "请先选择商品规格", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Capped by the matched sub-product's quantity: with 3 in stock the count goes 1,
                // 2, 3 and the next tap shows the stock toast.
                if (quantity < selectedProduct.quantity) {
                    quantity++;
                    numText.setText("" + quantity);
                } else {
                    Toast.makeText(SelectProductActivity.this, "购买商品数量不能大于库存", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.select_btn:
                // selectedAll ends true only when no row has a selection, and then confirm stops
                // with a toast.
                boolean selectedAll = true;
                for (int k = 0; k < specList.size(); k++) {
                    if (specList.get(k).isSel == 1) {
                        selectedAll = false;
                    }
                }
                if (selectedAll) {
                    Toast.makeText(SelectProductActivity.this, "请先选择商品规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean matching = false;
                if (resolveMatchingProduct() == 1) {
                    matching = true;
                }
                if (!matching) {
                    Toast.makeText(SelectProductActivity.this, "请先选择商品规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order: a selected row, a unique match, a non-zero quantity, then
                // stock of the matched sub-product.
                if (quantity == 0) {
                    Toast.makeText(SelectProductActivity.this, "请先选择商品数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectedProduct.quantity == 0) {
                    Toast.makeText(SelectProductActivity.this, "该规格无货", Toast.LENGTH_SHORT).show();
                    return;
                }
                // REQUEST_ADD_CART also checks the quantity against surplusNum.
                if (type == ProductDetailActivity.REQUEST_ADD_CART) {
                    if (quantity > surplusNum) {
                        Toast.makeText(SelectProductActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String userId = String.valueOf(AppContext.getInstance().currentUser.userId);
                    // Uses the current user's id as a string, so currentUser must be non-null, and
                    // the parent product's id rather than the sub-product's; a true result refuses
                    // the add.
                    if (cartStore.canAddItem(userId, product.productId)) {
                        Toast.makeText(SelectProductActivity.this, "购物车已满，请清理后再添加商品", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Carries the sub-product id in minCount, the quantity in maxCount, and image,
                    // name and spec text in color, size and material.
                    GoodsSpec goodsSpec = new GoodsSpec();
                    goodsSpec.minCount = selectedProduct.productId;
                    goodsSpec.maxCount = quantity;
                    goodsSpec.color = selectedProduct.productImage;
                    goodsSpec.size = selectedProduct.productName;
                    goodsSpec.material = selectedProduct.strSpecs;
                    AppContext.getInstance().userService.addToCart(goodsSpec);

                    ServiceEvent serviceEvent = new ServiceEvent();
                    serviceEvent.code = 262168;
                    serviceEvent.data = quantity;
                    EventBus.getDefault().post(serviceEvent);
                } else if (type == ProductDetailActivity.REQUEST_BUY_NOW) {
                    // A consumerPrice of 0 stops with a toast and leaves the sheet open.
                    if (selectedProduct.consumerPrice == 0) {
                        new ToastHelper(this).show(R.string.click_too_fast, Toast.LENGTH_LONG);
                        return;
                    } else {
                        // Here maxCount gets the stock, stepCount the chosen quantity, minPrice
                        // and maxPrice the consumer and sale prices, and stock the credit.
                        GoodsSpec goodsSpec = new GoodsSpec();
                        goodsSpec.minCount = selectedProduct.productId;
                        goodsSpec.maxCount = selectedProduct.quantity;
                        goodsSpec.maxPrice = selectedProduct.salePrice;
                        goodsSpec.color = selectedProduct.productImage;
                        goodsSpec.size = selectedProduct.productName;
                        goodsSpec.minPrice = selectedProduct.consumerPrice;
                        goodsSpec.material = selectedProduct.strSpecs;
                        goodsSpec.stepCount = quantity;
                        goodsSpec.stock = selectedProduct.credit;
                        AppContext.getInstance().userService.buyNow(goodsSpec);
                    }
                }
                // Reached after either submit path and also when type matches neither, so the
                // sheet closes in all three cases.
                onBackPressed();
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super starts finishing, so the sheet leaves with the same
        // animation pair used on open.
        super.onBackPressed();
        overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom,
                R.anim.umeng_socialize_slide_out_from_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes this sheet.
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }
}
