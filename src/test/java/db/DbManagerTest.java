/*
 * Opens DbManager on named files through a DbConfig. One test saves a row twice under the same id,
 * reads it back by id, lists all rows and deletes it. The other test creates a file at version 1
 * and reopens it at version 2, checking that the upgrade listener receives both numbers.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telderex.iwuse.user.model.UserAddressItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The database handle: rows go in and come out by id, and opening a file made with an older
 * version tells the upgrade listener both versions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbManagerTest {

    /**
     * Builds the config from the app context with the given name, version and listener, and passes
     * it to getInstance; the listener may be null.
     */
    private static DbManager open(String name, int version, DbManager.DbUpgradeListener listener) {
        Context context = RuntimeEnvironment.getApplication();
        DbManager.DbConfig config = new DbManager.DbConfig(context);
        config.setDbName(name);
        config.setDbVersion(version);
        config.setDbUpgradeListener(listener);
        return DbManager.getInstance(config);
    }

    @Test
    public void savedRowsAreFoundByIdAndReplacedOnSave() throws Exception {
        DbManager db = open("round.db", 1, null);
        db.createTable(UserAddressItem.class);
        UserAddressItem address = new UserAddressItem();
        // A fixed id of 42 is what makes the second saveOrUpdate replace the row instead of adding
        // one.
        address.itemId = 42;
        address.contactName = "Li";
        address.isDefault = true;
        db.saveOrUpdate(address);

        address.contactName = "Wang";
        db.saveOrUpdate(address);

        // Reading the row back shows the later name and the isDefault flag set before the first
        // save.
        UserAddressItem read = db.findById(UserAddressItem.class, 42);
        assertEquals("Wang", read.contactName);
        assertTrue(read.isDefault);
        assertEquals(1, db.findAll(UserAddressItem.class).size());

        // After deleting by id the table is empty again.
        db.deleteById(UserAddressItem.class, 42);
        assertEquals(0, db.findAll(UserAddressItem.class).size());
    }

    @Test
    public void anOlderFileIsUpgraded() {
        // The first open creates the file at version 1 and does not pass a listener.
        open("versions.db", 1, null);
        // A two-slot array is used because the anonymous listener cannot assign to a local int.
        final int[] seen = new int[2];
        DbManager reopened = open("versions.db", 2, new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                seen[0] = oldVersion;
                seen[1] = newVersion;
            }
        });
        // Reopening at version 2 reported the old version 1 and the new version 2.
        assertEquals(1, seen[0]);
        assertEquals(2, seen[1]);
        assertFalse(reopened == null);
    }
}
