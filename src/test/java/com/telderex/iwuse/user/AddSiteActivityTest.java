/*
 * Robolectric tests of AddSiteActivity against the ShopServerRule fake server, with ShopTestKit
 * opening the screen. Each test fills the form with fill() and taps btn_confirm_site. It then
 * either waits for the screen to finish and reads the saved row from the server store, or checks
 * the toast and that nothing was written. The region comes from the province, city and area wheels
 * in addressPicker, whose choice is written into tv_address_mainaddr. An address being edited
 * arrives in the addressItem extra and is saved under its own id.
 */
package com.telderex.iwuse.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.common.widget.wheel.WheelView;
import com.telderex.iwuse.user.model.UserAddressItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Adding or editing an address (job 75): region from the province/city/area wheels, the form's
 * fields checked, the address saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AddSiteActivityTest {

    /**
     * Two rules: the fake server, and ShopTestKit, whose open() builds the screens.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /**
     * Sets the three text fields the form checks; an empty street leaves the form incomplete.
     */
    private static void fill(AddSiteActivity form, String name, String phone, String street) {
        ((EditText) form.findViewById(R.id.et_consignee)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) form.findViewById(R.id.et_address_subaddr)).setText(street);
    }

    /**
     * Saving is asynchronous, and the screen finishing is the sign that the save went through.
     */
    private static void waitForClose(final AddSiteActivity form) {
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
    }

    @Test
    public void addsAnAddressPickedOnTheRegionWheels() {
        // The first two tests call openedDatabase() before opening the screen; the third sets the
        // region text directly and skips it.
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        AddSiteActivity form = kit.open(AddSiteActivity.class);
        ShopTestKit.pause();

        form.findViewById(R.id.tv_address_mainaddr).performClick();
        // The wheels are found in addressPicker's content view, not in the activity's layout.
        View wheels = form.addressPicker.getContentView();
        ((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.id_area)).setCurrentItem(1);
        // Province 1 and area 1, with the city left at 0, give Beijing, Beijing, Haidian, joined
        // without spaces in the field.
        wheels.findViewById(R.id.tv_confirm).performClick();
        assertEquals("BeijingBeijingHaidian", ((TextView) form.findViewById(R.id.tv_address_mainaddr)).getText().toString());
        fill(form, "Wu", "13900000009", "1 Pine Road");
        ShopTestKit.pause();
        form.findViewById(R.id.btn_confirm_site).performClick();

        waitForClose(form);
        JsonObject saved = server.server.store.where("addresses", "receiveName", "Wu").get(0);
        // The server stores the chosen area's code rather than its names; Haidian is 110108.
        assertEquals("110108", saved.get("areaId").getAsString());
        assertEquals("1 Pine Road", saved.get("receiveAddress").getAsString());
        assertEquals("13900000009", saved.get("receiveCellPhone").getAsString());
    }

    @Test
    public void editsAnAddressOfTheBook() {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        UserAddressItem address = new UserAddressItem();
        // Id 7302 must match an address already in the server store, because the update is looked
        // up there by receiveAddressId below.
        address.itemId = 7302;
        address.contactName = "Lin (office)";
        address.contactPhone = "13800000001";
        address.provinceCode = "110000";
        address.cityCode = "110100";
        address.areaCode = "110108";
        address.provinceName = "Beijing";
        address.cityName = "Beijing";
        address.areaName = "Haidian";
        address.addressDetail = "12 College Street";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSiteActivity.class);
        intent.putExtra("addressItem", address);
        AddSiteActivity form = kit.open(AddSiteActivity.class, intent);
        // The form is filled in from the extra before the test changes anything.
        assertEquals("12 College Street", ((TextView) form.findViewById(R.id.et_address_subaddr)).getText().toString());

        fill(form, "Lin (office)", "13800000001", "14 College Street");
        ShopTestKit.pause();
        form.findViewById(R.id.btn_confirm_site).performClick();

        waitForClose(form);
        // The existing row, found by its id, is updated rather than a new one being added.
        assertEquals("14 College Street",
                server.server.store.find("addresses", "receiveAddressId", 7302).get("receiveAddress").getAsString());
    }

    @Test
    public void refusesAnIncompleteFormOrABadPhoneNumber() {
        ShopServerRule.loginAs("13800000001", "123456");
        AddSiteActivity form = kit.open(AddSiteActivity.class);
        ((TextView) form.findViewById(R.id.tv_address_mainaddr)).setText("BeijingBeijingHaidian");

        // An empty street makes the form incomplete and is refused with a toast.
        fill(form, "Wu", "13900000009", "");
        ShopTestKit.pause();
        form.findViewById(R.id.btn_confirm_site).performClick();
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());

        // A number starting with 2 is refused as a phone number, even with every field filled in.
        fill(form, "Wu", "23900000009", "1 Pine Road");
        ShopTestKit.pause();
        form.findViewById(R.id.btn_confirm_site).performClick();
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());

        assertFalse(form.isFinishing());
        // User 1001 still has exactly two addresses in the store, so neither refused attempt saved
        // anything.
        assertEquals(2, server.server.store.where("addresses", "userId", 1001).size());
    }
}
