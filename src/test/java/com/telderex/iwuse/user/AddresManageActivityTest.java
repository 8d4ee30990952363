/*
 * Robolectric tests of AddresManageActivity against the ShopServerRule fake server. openBook()
 * logs in, opens the screen and waits until the list holds the expected rows plus its add-address
 * footer, or until the empty view shows when zero rows are expected. row() builds a row view
 * straight from the adapter, and isDefault() reads an address's isDefault flag from the server
 * store. The tests change the default address, delete an address through a long press and its
 * confirmation dialog, and check the empty page of a user with no addresses.
 */
package com.telderex.iwuse.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * The address book (job 74): the user's addresses from the server, the default first; one is
 * made the default or deleted on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AddresManageActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /**
     * Example: rows 2 waits for an adapter count of 3, the two addresses and the footer.
     */
    private AddresManageActivity openBook(String phone, String password, final int rows) {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs(phone, password);
        final AddresManageActivity book = kit.open(AddresManageActivity.class);
        final ListView list = (ListView) book.findViewById(R.id.list_address);
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the rows and the add-address footer
                return rows == 0 ? book.findViewById(R.id.lay_empty).getVisibility() == View.VISIBLE
                        : list.getAdapter() != null && list.getAdapter().getCount() == rows + 1;
            }
        });
        ShopTestKit.pause();
        return book;
    }

    /**
     * Builds a fresh view from the adapter rather than taking the laid-out child, which is enough
     * for reading text and for clicks the adapter wires up.
     */
    private static View row(AddresManageActivity book, int position) {
        ListView list = (ListView) book.findViewById(R.id.list_address);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Reads the flag the server saved, not what the list shows; an id missing from the store makes
     * find return null, and this then throws.
     */
    private boolean isDefault(int addressId) {
        return server.server.store.find("addresses", "receiveAddressId", addressId).get("isDefault").getAsBoolean();
    }

    @Test
    public void listsTheAddressesDefaultFirstAndMakesAnotherTheDefault() {
        AddresManageActivity book = openBook("13800000001", "123456", 2);
        // Row 0 is Lin's default address, marked by the visible txt_addr_default; row 1 is the
        // other address.
        assertEquals("Lin", ((TextView) row(book, 0).findViewById(R.id.txt_addr_name)).getText().toString());
        assertEquals("BeijingBeijingHaidian12 College Street", ((TextView) row(book, 1).findViewById(R.id.txt_addr_detail)).getText().toString());
        assertEquals(View.VISIBLE, row(book, 0).findViewById(R.id.txt_addr_default).getVisibility());

        // The change takes two taps, row 1's default_btn and then address_btn, after which the
        // server store is polled.
        row(book, 1).findViewById(R.id.default_btn).performClick();
        book.findViewById(R.id.address_btn).performClick();

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return isDefault(7302);
            }
        });
        // Only one address is the default at a time, so 7301 has lost the flag.
        assertTrue(!isDefault(7301));
    }

    @Test
    public void deletesAnAddressAfterConfirmation() {
        final AddresManageActivity book = openBook("13800000001", "123456", 2);

        // the row as laid out in the list: a long press also offers its context menu
        ((ListView) book.findViewById(R.id.list_address)).getChildAt(1).performLongClick();
        // The long press opens a confirmation dialog, and its positive button confirms the delete.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of 2 is the one remaining address plus the footer.
                return ((ListView) book.findViewById(R.id.list_address)).getAdapter().getCount() == 2;
            }
        });
        // The deleted address is gone from the server store, so find returns null.
        assertEquals(null, server.server.store.find("addresses", "receiveAddressId", 7302));
    }

    @Test
    public void showsTheEmptyPageWithoutAddresses() {
        // A user with no addresses; rows 0 makes openBook wait for the empty view instead of list
        // rows.
        AddresManageActivity book = openBook("13800000004", "654321", 0);

        // The list section is hidden while the empty page shows.
        assertEquals(View.GONE, book.findViewById(R.id.lay_addrlist).getVisibility());
    }
}
