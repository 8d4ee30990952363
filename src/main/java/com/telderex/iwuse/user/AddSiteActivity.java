/*
 * Screen for creating or editing a delivery address. If the launching intent has extras, it reads
 * a UserAddressItem stored under "addressItem" and fills the form in modify mode; otherwise it
 * starts from a blank item. The region picker's result comes back as an event-bus message, which
 * copies the region codes and names into that same item. Confirming validates the form, writes the
 * fields into the item, hands it to userService and shows a loader until a saved or failed event
 * arrives. Events are received only between the register call in onCreate and the unregister call
 * in onDestroy.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserAddressItem;
import com.telderex.iwuse.user.view.AddrSelectPopupWindow;

import inject.ViewInjector;
import de.greenrobot.event.EventBus;
import message.EventMessage;

public class AddSiteActivity extends BaseActivity {
    private static final String TAG = "AddSiteActivity";

    @ViewInject(R.id.et_consignee)
    private EditText consigneeEdit;

    @ViewInject(R.id.et_phone_num)
    private EditText phoneEdit;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.iv_back)
    private ImageView backButton;

    @ViewInject(R.id.btn_confirm_site)
    private Button confirmButton;

    @ViewInject(R.id.tv_address_mainaddr)
    private TextView mainAddrText;

    @ViewInject(R.id.default_btn)
    private ImageView defaultCheck;

    @ViewInject(R.id.et_post_code)
    private EditText postCodeEdit;

    @ViewInject(R.id.et_address_subaddr)
    private EditText subAddrEdit;

    /**
     * A new instance is fetched through getInstance each time the region field is tapped.
     */
    public AddrSelectPopupWindow addressPicker = null;

    /**
     * Working copy of the default flag; it is copied into address only when the form is confirmed.
     */
    private boolean isDefault = false;

    /**
     * Chooses updateAddress over addAddress on confirm; it is true whenever the intent had any
     * extras.
     */
    private boolean isModify = false;

    /**
     * The single item that both the form fields and the region event write into; this is what is
     * sent to userService.
     */
    private UserAddressItem address;

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addsite);

        LogUtils.log(TAG, "onCreate()");

        ViewInjector.inject(this);

        // Paired with the unregister call in onDestroy; the region, saved and failed events all
        // depend on it.
        EventBus.getDefault().register(this);

        subAddrEdit.setBackgroundResource(R.drawable.shape_stroke);

        loadAddressInfo();
    }

    private void loadAddressInfo() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the screen is in add mode with an empty item. Any extras switch it to
        // modify mode; if reading the item throws, the exception is logged and the later fields
        // stay blank.
        if (bundle == null) {
            titleText.setText(R.string.add_site);
            address = new UserAddressItem();
            isModify = false;
        } else {
            try {
                isModify = true;
                titleText.setText(R.string.modify_site);
                address = (UserAddressItem) bundle.getSerializable("addressItem");

                consigneeEdit.setText(address.contactName);
                phoneEdit.setText(address.contactPhone);
                // The region line joins the province, city and area names with no separator, for
                // example A, B and C display as "ABC".
                String adress = address.provinceName + address.cityName + address.areaName;
                mainAddrText.setText(adress);
                subAddrEdit.setText(address.addressDetail);
                postCodeEdit.setText(address.zipCode);
                isDefault = address.isDefault;
                if (isDefault) {
                    defaultCheck.setImageResource(R.drawable.icon_select_h);
                } else {
                    defaultCheck.setImageResource(R.drawable.icon_select_n);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Get address exception !", e);
            }
        }
    }

    @OnClick(value = { R.id.iv_back, R.id.tv_address_mainaddr, R.id.default_btn, R.id.btn_confirm_site })
    public void handeClickListener(View v) {
        String consignee, phone, mainAddr, subAddr, postCode;
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;

        case R.id.default_btn:
            if (isDefault) {
                isDefault = false;
                defaultCheck.setImageResource(R.drawable.icon_select_n);
            } else {
                isDefault = true;
                defaultCheck.setImageResource(R.drawable.icon_select_h);
            }
            break;

        case R.id.tv_address_mainaddr:
            // The codes and names come back later through the region-picked event handled in
            // onEventMainThread.
            addressPicker = AddrSelectPopupWindow.getInstance(this);
            addressPicker.showAtLocation((View) findViewById(R.id.lay_addredit), Gravity.BOTTOM, 0, 0);
            break;

        case R.id.btn_confirm_site:
            // Checks run in order and stop at the first failure with a toast: the three required
            // edits, then the region text, then the phone format.
            if (StringUtils.isEmpty(consigneeEdit) || StringUtils.isEmpty(phoneEdit)
                    || StringUtils.isEmpty(subAddrEdit)) {
                Toast.makeText(AddSiteActivity.this, R.string.input_all_please, Toast.LENGTH_LONG)
                        .show();
                break;
            }

            mainAddr = mainAddrText.getText().toString().trim();
            // The region is checked on its own because it is a TextView that only loadAddressInfo
            // or the region event fills in.
            if ("".equals(mainAddr)) {
                Toast.makeText(AddSiteActivity.this, R.string.input_all_please, Toast.LENGTH_LONG)
                        .show();
                break;
            }

            phone = phoneEdit.getText().toString().trim();
            phone.length();
            phone.charAt(0);
            // The phone must be exactly 11 characters and start with '1'; a 10-character entry, or
            // one starting with '2', is rejected.
            if (phone.length() != 11 || phone.charAt(0) != '1') {
                Toast.makeText(AddSiteActivity.this, R.string.phone_right_please, Toast.LENGTH_LONG)
                        .show();
                break;
            }

            postCode = postCodeEdit.getText().toString().trim();
            consignee = consigneeEdit.getText().toString().trim();
            subAddr = subAddrEdit.getText().toString().trim();

            // These fields are written only after every check has passed, so a rejected confirm
            // leaves the item's contact fields as they were.
            address.contactName = consignee;
            address.contactPhone = phone;
            // finalAddress joins the displayed region text and the detail, for example region
            // "ABC" plus detail "D" gives "ABCD".
            address.finalAddress = mainAddr + subAddr;
            address.addressDetail = subAddr;
            address.zipCode = postCode;
            address.isDefault = isDefault;

            // Hidden again by the address-saved event, which also closes the screen, or by a
            // failure event.
            showLoading();
            // Add or update is decided only by whether the screen was opened with extras.
            if (isModify) {
                AppContext.getInstance().userService.updateAddress(address);
            } else {
                AppContext.getInstance().userService.addAddress(address);
            }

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
        // Receives every EventMessage posted while registered; any code not listed falls to
        // default and is ignored.
        switch (eventMessage.code) {
        case 328454: // address saved
            this.hideLoading();
            this.finish();
            break;
        // Both failure events hide the loading indicator and show a toast.
        case 328456:
            this.hideLoading();
            new ToastHelper(AddSiteActivity.this).show(R.string.modify_site_fail, Toast.LENGTH_LONG);
            break;
        case 328455:
            this.hideLoading();
            new ToastHelper(AddSiteActivity.this).show(R.string.add_site_fail, Toast.LENGTH_LONG);
            break;
        case 328453: // region picked
            // Copies each region code and name from the picked item onto address, leaving the
            // contact fields already on it untouched.
            UserAddressItem userAddressItem = (UserAddressItem) eventMessage.data;
            address.provinceCode = userAddressItem.provinceCode;
            address.provinceName = userAddressItem.provinceName;
            address.cityCode = userAddressItem.cityCode;
            address.cityName = userAddressItem.cityName;
            address.areaCode = userAddressItem.areaCode;
            address.areaName = userAddressItem.areaName;
            address.districtCode = userAddressItem.districtCode;
            address.districtName = userAddressItem.districtName;
            // The district name is then cleared, so the displayed text ends with the area part.
            address.districtName = "";
            String cityNameString = "";
            // When the city name equals one of three fixed strings, cityCode is set to "0" and the
            // name is left out of the label; otherwise the name is shown.
            if ("\u5e02\u8f96\u533a".equals(address.cityName) || "\u5e02\u8f96\u53bf".equals(address.cityName)
                    || "\u53bf".equals(address.cityName)) {
                address.cityCode = "0";
            } else {
                cityNameString = address.cityName;
            }
            String areaNameString = "";
            // The same rule applies to the area: a match sets areaCode to "0" and drops the name
            // from the label.
            if ("\u5e02\u8f96\u533a".equals(address.areaName) || "\u5e02\u8f96\u53bf".equals(address.areaName)
                    || "\u53bf".equals(address.areaName)) {
                address.areaCode = "0";
            } else {
                areaNameString = address.areaName;
            }
            // For example, province P, a matched city and area Q display as "PQ".
            String addressName = address.provinceName + cityNameString + areaNameString
                    + address.districtName;
            mainAddrText.setText(addressName);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the activity gets no more bus events.
        EventBus.getDefault().unregister(this);
    }
}
