/*
 * Lists the user's addresses and lets them add one or resend the default. onResume shows a loader
 * and asks userService for the list each time the screen comes to the foreground, so a save on
 * AddSiteActivity shows up on return. The list arrives as an event that either fills an
 * AddressAdapter or shows an empty view. Delete events remove the item from the adapter's list in
 * place.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.user.adapter.AddressAdapter;
import com.telderex.iwuse.user.model.UserAddressItem;

import inject.ViewInjector;
import de.greenrobot.event.EventBus;
import message.EventMessage;

import java.util.List;

public class AddresManageActivity extends BaseActivity {
    private static final String TAG = "AddresManageActivity";

    @ViewInject(R.id.layout_address_add)
    private LinearLayout addAddressLayout;

    @ViewInject(R.id.list_address)
    private ListView addressListView;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.lay_addrlist)
    private LinearLayout addressListLayout;

    @ViewInject(R.id.lay_empty)
    private LinearLayout emptyLayout;

    @ViewInject(R.id.address_btn)
    private TextView addressButton;

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.btn_create)
    private Button createButton;

    @ViewInject(R.id.iv_empty_img)
    private ImageView emptyImage;

    /**
     * A new adapter is built for each loaded list; it is null until the first load, which the
     * delete handler checks for.
     */
    private AddressAdapter adapter = null;

    /**
     * The last loaded list; it is null before the first load event.
     */
    private List<UserAddressItem> addressList = null;

    /**
     * Read from the intent in onCreate and passed to every adapter that is created.
     */
    private boolean isChangeSite = false; // 判断是否切换站点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addresmanager);

        LogUtils.log(TAG, "onCreate()");

        ViewInjector.inject(this);

        EventBus.getDefault().register(this);

        titleText.setText(getResources().getString(R.string.usercenter_address));
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent, then injected so that its layout_address_add click reaches
        // handeClickListener. It is added in onCreate, ahead of the first setAdapter call in the
        // load handler.
        View addAddressView = mInflater.inflate(R.layout.address_add, null);
        ViewInjector.injectView(this, addAddressView);
        addressListView.addFooterView(addAddressView);

        // Defaults to false when the launching intent has no such extra.
        isChangeSite = getIntent().getBooleanExtra("IS_CHANGE_SITE", false);
    }

    @OnClick(value = { R.id.iv_back, R.id.layout_address_add, R.id.address_btn, R.id.btn_create })
    public void handeClickListener(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;

        // Opens AddSiteActivity with no extras, so it starts in add mode.
        case R.id.layout_address_add:
            intent = new Intent(AddresManageActivity.this, AddSiteActivity.class);
            AddresManageActivity.this.startActivity(intent);
            break;

        case R.id.address_btn:
            // Scans the whole list and keeps the last item flagged as default, so with several
            // flagged the later one wins; if none is flagged, nothing is sent.
            UserAddressItem useAddress = null;
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).isDefault) {
                    useAddress = addressList.get(i);
                }
            }
            if (useAddress != null) {
                // Resends that address through updateAddress; the saved event that follows is
                // answered with a toast.
                AppContext.getInstance().userService.updateAddress(useAddress);
            }
            break;

        case R.id.btn_create:
            intent = new Intent(AddresManageActivity.this, AddSiteActivity.class);
            AddresManageActivity.this.startActivity(intent);
            break;

        default:
            break;
        }
    }

    /**
     * Handles the address events posted on the event bus.
     * 
     * @param eventMessage
     */
    public void onEventMainThread(EventMessage eventMessage) {
        final int what = eventMessage.code;
        LogUtils.log(TAG, "onEventMainThread:" + what);
        switch (what) {
        case 328449: // address list loaded
            hideLoading();

            // Unchecked cast: the event data is taken to be a list of UserAddressItem.
            addressList = (List<UserAddressItem>) eventMessage.data;
            // A null list and an empty list both show the empty layout and its image.
            if (addressList == null || addressList.isEmpty()) {
                addressListLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                ImageUtils.setImage(emptyImage, R.drawable.icon_empty_site);
            } else {
                addressListLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // A fresh adapter replaces the previous one along with any removals made on it.
                adapter = new AddressAdapter(this, addressList, isChangeSite);
                addressListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            break;

        case 328450: // address deleted
            if (adapter != null) {
                UserAddressItem item = (UserAddressItem) eventMessage.data;
                // The list is modified in place, so the adapter and addressList reflect the
                // removal once notified.
                adapter.items.remove(item);
                // When the last item is removed, the empty layout is shown; the list stays bound
                // to the now-empty adapter.
                if (adapter.items != null && adapter.items.isEmpty()) {
                    addressListLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    ImageUtils.setImage(emptyImage, R.drawable.icon_empty_site);
                }
                adapter.notifyDataSetChanged();
            }
            break;
        case 328454: // address saved
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after AddSiteActivity finishes; only
        // the list-loaded event hides this loader.
        showLoading();
        AppContext.getInstance().userService.getAddressList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
    }
}
