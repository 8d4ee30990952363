/*
 * Shows the current user's shopping cart as a list, keeps running totals of the selected items'
 * current and original (struck-through) prices, and passes the selection to the order screen.
 * onResume first fills the list from ShoppingCartManager's stored items, then asks the user
 * service to reload the list. The reloaded list arrives as a UserTaskEvent on the main thread,
 * where the list is replaced and every orderable item is selected. Later events adjust sumPrice,
 * originalSumPrice and selectedItems step by step, and updateSelectAllState then matches the
 * select-all icon to how many items are in the map. The EventBus subscription lasts from onCreate
 * to onDestroy.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.base.CartRefreshListener;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.order.SubmitOrderActivity;
import com.telderex.iwuse.user.adapter.ShoppingCartAdapter;
import com.telderex.iwuse.user.model.ShoppingItem;

import app.data.ShoppingCartManager;
import de.greenrobot.event.EventBus;
import inject.ViewInjector;
import event.UserTaskEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车
 */

public class ShoppingCartActivity extends BaseFragmentActivity implements CartRefreshListener {

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.tv_sum_price)
    private TextView sumPriceView;

    @ViewInject(R.id.iv_all_select)
    private ImageView selectAllButton;

    @ViewInject(R.id.ll_ticket_login)
    private LinearLayout loginTicketLayout;

    @ViewInject(R.id.tv_login)
    private TextView loginView;

    @ViewInject(R.id.btn_submitorder)
    private Button submitOrderButton;

    /**
     * Source of the locally stored cart, read by loadCart for the current user id.
     */
    private ShoppingCartManager cartPresenter;

    /**
     * Backing list shared with cartAdapter. It is changed in place (cleared, refilled, items
     * removed), never reassigned, so the adapter keeps seeing it, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ShoppingItem> cartItems;

    private ShoppingCartAdapter cartAdapter;

    /**
     * Running total of productPrice × productNum over the selected items; checkout opens only
     * while it is above zero.
     */
    double sumPrice = 0;

    /**
     * 1 when the select-all icon shows the selected state, 0 otherwise; the click handler reads it
     * to decide whether to select or clear everything.
     */
    private int selectAllState = 0;

    private boolean unusedFlagK = false;

    private boolean unusedFlagL = false;

    @ViewInject(R.id.ll_no_empty)
    private LinearLayout emptyLayout;

    private EmptyFragment emptyFragment;

    private FragmentManager fragmentManager;

    @ViewInject(R.id.tv_original_sum_price)
    private TextView originalSumPriceView;

    /**
     * Same running total as sumPrice but built from originalPrice, shown with a strike-through.
     */
    private double originalSumPrice = 0;

    /**
     * Selected items keyed by item id. Its size compared with cartItems.size() drives the
     * select-all icon, and this map is handed to the order screen.
     */
    Map<String, ShoppingItem> selectedItems = new HashMap<String, ShoppingItem>();

    /**
     * Request code checked in onActivityResult; a RESULT_OK result for it closes this screen.
     */
    private final int loginRequestCode = 36;

    /**
     * Request code whose RESULT_OK result makes the user service reload the cart list.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shoppingcart);
        // Fills the ViewInject-annotated fields, so it must run before initView touches any view.
        ViewInjector.inject(this);
        // Registers for UserTaskEvent delivery; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        cartPresenter = new ShoppingCartManager();
        initView();
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        titleView.setText(R.string.my_shopping_car);
        cartItems = new ArrayList<>();
        // The adapter wraps this exact list instance, so later code changes its contents instead
        // of replacing it.
        cartAdapter = new ShoppingCartAdapter(this, cartItems);
        listView.setAdapter(cartAdapter);
        sumPriceView.setText("￥" + ArithmeticUtils.formatNumber(sumPrice));
        // OR-ing in the strike-through flag keeps any paint flags the view already has.
        originalSumPriceView.setPaintFlags(originalSumPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalSumPriceView.setText("￥" + ArithmeticUtils.formatNumber(originalSumPrice));
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.iv_all_select, R.id.btn_submitorder})
    public void handeClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.iv_all_select:
                // Selecting all goes through refreshSelection, which picks only ONLINE items whose
                // requested count fits the stock, so the icon can show all-selected while some
                // rows stay unchecked.
                if (selectAllState == 0) {
                    selectAllState = 1;
                    refreshSelection();
                    selectAllButton.setImageResource(R.drawable.icon_select_h);
                } else {
                    // Clearing removes each item's id from the map and zeroes both totals directly
                    // instead of subtracting item by item.
                    for (ShoppingItem item : cartItems) {
                        item.isSelect = false;
                        selectedItems.remove(item.id);
                    }
                    cartAdapter.notifyDataSetChanged();
                    sumPrice = 0;
                    sumPriceView.setText("￥" + ArithmeticUtils.formatNumber(sumPrice));
                    originalSumPrice = 0;
                    originalSumPriceView.setText("￥" + ArithmeticUtils.formatNumber(originalSumPrice));
                    selectAllState = 0;
                    selectAllButton.setImageResource(R.drawable.icon_select_n);
                }
                break;
            case R.id.btn_submitorder:
                //跳转到订单提交页面
                if (sumPrice > 0) {
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    intent.putExtra("sumPrice", sumPrice);
                    AppContext context = AppContext.getInstance();
                    // This assigns a reference rather than a copy, so later changes to
                    // selectedItems are seen through productService.shoppingItems.
                    context.productService.shoppingItems = selectedItems;
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.select_product_please, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Rebuilds the whole selection from scratch. It selects every ONLINE item whose productNum
     * does not exceed quantity, rebuilds selectedItems and both totals from those items, and
     * writes them through the sum_price and original_sum_price format strings. productStatus must
     * be non-null because equals is called on it.
     */
    public void refreshSelection() {

        for (ShoppingItem item : cartItems) {
            if (item.productStatus.equals("ONLINE")) {
                // An item asking for more units than are available is changed to NOQUANTITY here,
                // which also keeps it out of the sums below. For example, productNum 3 with
                // quantity 2 is marked NOQUANTITY and unselected, while 2 with 2 stays selected.
                if (item.productNum > item.quantity) {
                    item.productStatus = "NOQUANTITY";
                    item.isSelect = false;
                } else {
                    item.isSelect = true;
                }
            } else {
                item.isSelect = false;
            }
        }

        cartAdapter.notifyDataSetChanged();
        // Totals and the map are rebuilt, not adjusted, so earlier step-by-step state is thrown
        // away. Example: ONLINE items at 12.5 × 2 and 3.0 × 1 give sumPrice 28.0.
        sumPrice = 0;
        originalSumPrice = 0;
        selectedItems.clear();
        for (int i = 0; i < cartItems.size(); i++) {
            ShoppingItem item = cartItems.get(i);
            if (item.productStatus.equals("ONLINE")) {
                sumPrice = sumPrice + item.productPrice * (double) item.productNum;
                originalSumPrice = originalSumPrice + item.originalPrice * (double) item.productNum;
                // The map was cleared above, so it holds only the items counted here.
                selectedItems.put(item.id, item);
            }
        }

        String str = String.format(getString(R.string.sum_price), sumPrice);
        sumPriceView.setText(str);

        String orSumPriceStr = String.format(getString(R.string.original_sum_price), originalSumPrice);
        originalSumPriceView.setText(orSumPriceStr);
    }

    /**
     * Builds a two-button dialog; the positive button goes to ShoppingCartCheckoutListener and the
     * negative to ShoppingCartLoginListener, and both receive this activity.
     */
    public void showLoginDialog() {
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this);
        builder.setView(R.layout.buy_login_dialog);
        builder.setMessage(R.string.no_login_show_dialog);
        builder.setPositiveButton(R.string.direct_buy, new ShoppingCartCheckoutListener(this));
        builder.setNegativeButton(R.string.login, new ShoppingCartLoginListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // 处理用户登录后的数据
                final AppContext appContext = AppContext.getInstance();
                // The reloaded list is not returned here; it arrives later through
                // onEventMainThread.
                appContext.userService.loadShoppingList();
                break;

            case loginRequestCode:
                finish();
                break;
        }
    }


    /**
     * Runs on the main thread for each posted UserTaskEvent. event.data is cast differently in
     * each case, so every code must carry the type its case expects.
     */
    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code) {
            case 0x50201:
                hideProgress();
                loadItems((ArrayList<ShoppingItem>) event.data);
                // After the list is replaced, refreshSelection selects every orderable item and
                // recomputes the totals, so a reload discards any manual selection.
                selectAllState = 1;
                refreshSelection();
                break;
            case 0x50202:
                ShoppingItem item = (ShoppingItem) event.data;
                // Only one unit's prices are taken off here; selectedItems and the select-all icon
                // are left as they were.
                sumPrice = sumPrice - item.productPrice;
                String str = String.format(getString(R.string.sum_price), sumPrice);
                sumPriceView.setText(str);
                originalSumPrice = originalSumPrice - item.originalPrice;
                String orSumPriceStr = String.format(getString(R.string.original_sum_price), originalSumPrice);
                originalSumPriceView.setText(orSumPriceStr);
                break;
            case 0x50203:
                item = (ShoppingItem) event.data;
                // Adds one unit's prices, then records the item as selected.
                sumPrice = sumPrice + item.productPrice;
                str = String.format(getString(R.string.sum_price), sumPrice);
                sumPriceView.setText(str);
                originalSumPrice = originalSumPrice + item.originalPrice;
                orSumPriceStr = String.format(getString(R.string.original_sum_price), originalSumPrice);
                originalSumPriceView.setText(orSumPriceStr);
                selectedItems.put(item.id, item);
                updateSelectAllState();
                break;
            case 0x50204://增加
                item = (ShoppingItem) event.data;
                double productPrice = item.productPrice;
                double productNum = (double) item.productNum;
                double originalPrice = item.originalPrice;
                // The item's whole line total is added; for example, price 8.0 with productNum 3
                // adds 24.0.
                sumPrice = sumPrice + productPrice * productNum;
                originalSumPrice = originalSumPrice + productNum * originalPrice;
                str = String.format(getString(R.string.sum_price), sumPrice);
                sumPriceView.setText(str);
                orSumPriceStr = String.format(getString(R.string.original_sum_price), originalSumPrice);
                originalSumPriceView.setText(orSumPriceStr);
                selectedItems.put(item.id, item);
                updateSelectAllState();
                break;
            case 0x50205://减少
                item = (ShoppingItem) event.data;
                productPrice = item.productPrice;
                productNum = (double) item.productNum;
                originalPrice = item.originalPrice;
                // Mirrors the case above: the whole line total is subtracted and the item leaves
                // the map.
                sumPrice = sumPrice - productPrice * productNum;
                originalSumPrice = originalSumPrice - productNum * originalPrice;
                str = String.format(getString(R.string.sum_price), sumPrice);
                sumPriceView.setText(str);
                orSumPriceStr = String.format(getString(R.string.original_sum_price), originalSumPrice);
                originalSumPriceView.setText(orSumPriceStr);
                selectedItems.remove(item.id);
                updateSelectAllState();
                break;
            case 0x50207:
                finish();
                break;
            case 0x50209: //删除
                item = (ShoppingItem) event.data;
                if (item != null) {
                    // Totals drop only if the item was selected, and this happens before the item
                    // leaves the map and the list.
                    subtractItemTotal(item);
                    selectedItems.remove(item.id);
                    removeItem(item);
                }
                // Runs even when the event carried no item, so the icon and any zeroed totals
                // still refresh.
                updateSelectAllState();
                break;
            case 0x50210://删除失败
                new ToastHelper(this).show(R.string.del_fail, Toast.LENGTH_LONG);
                updateSelectAllState();
                break;
            case 0x50212:
                if (event.data != null) {
                    item = (ShoppingItem) event.data;
                    subtractItemTotal(item);
                    // Matches by reference, not by id, so only the same object held in cartItems
                    // is unchecked.
                    for (int i = 0; i < cartItems.size(); i++) {
                        ShoppingItem trueItem = cartItems.get(i);
                        if (trueItem == item) {
                            cartItems.get(i).isSelect = false;
                        }
                    }
                    selectedItems.remove(item.id);
                    cartAdapter.notifyDataSetChanged();

                    updateSelectAllState();
                }
                break;
            case 0x51005: {
                Bundle data = new Bundle();
                data.putInt("date", 4114);
                // Returns RESULT_OK to the caller with an int extra under the key date, then
                // closes.
                setResult(RESULT_OK, getIntent().putExtras(data));
                finish();
            }
            break;
        }
    }

    /**
     * Sets the select-all icon from the map size. An empty map zeroes both totals and clears the
     * icon; a size equal to the cart size sets it; anything in between clears it. Putting the same
     * id twice does not grow the map, so repeated select events cannot push it past the cart size.
     */
    public void updateSelectAllState() {
        if (selectedItems.size() < 1) {
            sumPrice = 0;
            sumPriceView.setText("￥" + ArithmeticUtils.formatNumber(sumPrice));
            originalSumPrice = 0;
            originalSumPriceView.setText("￥" + ArithmeticUtils.formatNumber(originalSumPrice));
            selectAllState = 0;
            selectAllButton.setImageResource(R.drawable.icon_select_n);
        } else if (selectedItems.size() == cartItems.size()) {
            selectAllState = 1;
            selectAllButton.setImageResource(R.drawable.icon_select_h);
        } else {
            selectAllState = 0;
            selectAllButton.setImageResource(R.drawable.icon_select_n);
        }
    }

    /**
     * Takes an item's whole line total off both sums, but only while the item is marked selected;
     * for example, price 5.0 × 4 lowers sumPrice by 20.0. It leaves selectedItems and the list
     * unchanged.
     */
    public void subtractItemTotal(ShoppingItem item) {
        if (item.isSelect) {
            double productPrice = item.productPrice;
            double productNum = (double) item.productNum;
            double originalPrice = item.originalPrice;
            sumPrice = sumPrice - productPrice * productNum;
            originalSumPrice = originalSumPrice - productNum * originalPrice;
            String str = String.format(getString(R.string.sum_price), sumPrice);
            sumPriceView.setText(str);
            String orSumPriceStr = String.format(getString(R.string.original_sum_price), originalSumPrice);
            originalSumPriceView.setText(orSumPriceStr);
        }
    }

    /**
     * Fills the list synchronously from ShoppingCartManager for the current user's id. A null or
     * empty result leaves cartItems as it was and shows the empty fragment in place of the list
     * layout.
     */
    private void loadCart() {
        AppContext instance = AppContext.getInstance();
        String userIdStr = String.valueOf(instance.currentUser.userId);
        ArrayList<ShoppingItem> items = (ArrayList<ShoppingItem>) cartPresenter.getItems(userIdStr);
        boolean flag = true;
        if (items != null) {
            if (items.size() > 0) {
                flag = false;
                // removeAll on the list itself empties it in place, keeping the instance the
                // adapter holds.
                cartItems.removeAll(cartItems);
                cartItems.addAll(items);
                cartAdapter.notifyDataSetChanged();
                // When items are present, the list layout is shown and any existing empty fragment
                // is hidden.
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyFragment != null) {
                    fragmentManager.beginTransaction().hide(emptyFragment).commitAllowingStateLoss();
                }
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

        if (flag) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            emptyLayout.setVisibility(View.GONE);
            // The empty fragment is added to fl_empty only once and is just shown or hidden
            // afterwards, so repeated empty states don't stack fragments.
            if (emptyFragment == null) {
                emptyFragment = new EmptyFragment();
                emptyFragment.setImageRes(R.drawable.icon_empty_shopping);
                emptyFragment.setTextRes(R.string.empty_shopping_car);
                emptyFragment.setButtonTextRes(R.string.collection_no_product_btn);
                emptyFragment.setShowButton(true);
                transaction.add(R.id.fl_empty, emptyFragment);
            } else {
                transaction.show(emptyFragment);
            }
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes one row. When it was the last row, the empty fragment takes the list's place; it is
     * added on first use and shown after that.
     */
    private void removeItem(ShoppingItem item) {
        if (cartItems.size() > 1) {
            cartItems.remove(item);
            cartAdapter.notifyDataSetChanged();
        } else {
            cartItems.remove(item);
            cartAdapter.notifyDataSetChanged();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            emptyLayout.setVisibility(View.GONE);
            if (emptyFragment == null) {
                emptyFragment = new EmptyFragment();
                emptyFragment.setImageRes(R.drawable.icon_empty_shopping);
                emptyFragment.setTextRes(R.string.empty_shopping_car);
                emptyFragment.setButtonTextRes(R.string.collection_no_product_btn);
                emptyFragment.setShowButton(true);
                transaction.add(R.id.fl_empty, emptyFragment);
            } else {
                transaction.show(emptyFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same display logic as loadCart, but for a list delivered by an event. Unlike loadCart, an
     * empty non-null list also clears cartItems, while null leaves the old rows behind the empty
     * fragment.
     */
    private void loadItems(ArrayList<ShoppingItem> items) {
        AppContext instance = AppContext.getInstance();
        String userIdStr = String.valueOf(instance.currentUser.userId);
        boolean flag = true;
        if (items != null) {
            if (items.size() > 0) {
                flag = false;
                cartItems.removeAll(cartItems);
                cartItems.addAll(items);
                cartAdapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyFragment != null) {
                    fragmentManager.beginTransaction().hide(emptyFragment).commitAllowingStateLoss();
                }
            } else {
                flag = true;
                cartItems.clear();
                cartAdapter.notifyDataSetChanged();
            }
        } else {
            flag = true;
        }

        if (flag) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            emptyLayout.setVisibility(View.GONE);
            if (emptyFragment == null) {
                emptyFragment = new EmptyFragment();
                emptyFragment.setImageRes(R.drawable.icon_empty_shopping);
                emptyFragment.setTextRes(R.string.empty_shopping_car);
                emptyFragment.setButtonTextRes(R.string.collection_no_product_btn);
                emptyFragment.setShowButton(true);
                transaction.add(R.id.fl_empty, emptyFragment);
            } else {
                transaction.show(emptyFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored cart appears at once, and the service reload follows; its result replaces the
        // list when the event arrives.
        loadCart();
        final AppContext appContext = AppContext.getInstance();
        appContext.userService.loadShoppingList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Required by CartRefreshListener; nothing happens here.
     */
    @Override
    public void onEmpty() {

    }
}
