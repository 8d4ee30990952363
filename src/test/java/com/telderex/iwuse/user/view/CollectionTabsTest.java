/*
 * Opens the collection screen for a signed-in account and finds its works and products tab
 * fragments. It waits for their lists to fill from the server, where row 0 of each list is a
 * header. It removes favourites through the delete listeners and checks both the list and the
 * server store. A second test adds a favourite through the home service first and expects it at
 * the top of the works tab. A third test opens the screen signed out and expects each tab to show
 * an empty view.
 */
package com.telderex.iwuse.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.ShopTestKit;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.user.MyCollectionActivity;

import app.inspiration.InspirationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * My collection (jobs 123-125): the works and products tabs list Lin's favourites from the server;
 * removing one deletes it on the server and takes it out of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class CollectionTabsTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Rule
    public ShopTestKit kit = new ShopTestKit();

    /**
     * Returns the first attached fragment of the requested type; if there is none, it fails the
     * test with an AssertionError naming the type instead of returning null.
     */
    private static <T extends Fragment> T tab(MyCollectionActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The lists fill asynchronously, so this polls until the size is exactly the given value.
     */
    private static void waitForSize(final java.util.List<?> list, final int size) {
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() == size;
            }
        });
    }

    @Test
    public void listsCollectedWorksAndProductsAndRemovesThem() {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        MyCollectionActivity screen = kit.open(MyCollectionActivity.class);
        final CollectionWorksFragment works = tab(screen, CollectionWorksFragment.class);
        final CollectionProductFragment products = tab(screen, CollectionProductFragment.class);

        // Row 0 of each list is the header with the server's total.
        waitForSize(works.worksPage.works, 3);
        // Three works rows mean the header plus two works; two product rows mean the header plus
        // one product.
        waitForSize(products.productPage.items, 2);
        // The header's total of 2 counts only the works, not the header row itself.
        assertEquals(2, works.worksPage.works.get(0).total);
        // The works are listed 2006 first, then 2001.
        assertEquals(2006, works.worksPage.works.get(1).worksId);
        assertEquals(2001, works.worksPage.works.get(2).worksId);
        assertEquals(3002, products.productPage.items.get(1).productId);
        assertEquals(3, works.recyclerView.getAdapter().getItemCount());
        assertEquals(2, products.recyclerView.getAdapter().getItemCount());

        // The listener is called as a dialog button would call it, but with no dialog, so
        // pendingIndex alone picks the row; 1 is the first work after the header, 2006.
        works.pendingIndex = 1;
        new CollectionWorksDeleteListener(works).onClick(null, 0);
        waitForSize(works.worksPage.works, 2);
        // With 2006 gone, 2001 moves up to row 1, the header total drops from 2 to 1, and
        // favourite 7507 is no longer in the store.
        assertEquals(2001, works.worksPage.works.get(1).worksId);
        assertEquals(1, works.worksPage.works.get(0).total);
        assertNull(server.server.store.find("favorites", "favoriteId", 7507));

        // The same steps on the products tab remove the only product row, leaving just the header.
        products.pendingIndex = 1;
        new CollectionProductDeleteListener(products).onClick(null, 0);
        waitForSize(products.productPage.items, 1);
        assertNull(server.server.store.find("favorites", "favoriteId", 7505));
    }

    @Test
    public void worksCollectedOnItsDetailPageShowsFirstInTheWorksTab() {
        ShopTestKit.openedDatabase();
        ShopServerRule.loginAs("13800000001", "123456");
        // Only the id and type are set before the work is added as a favourite.
        final Works chair = new Works();
        chair.worksId = 2002;
        chair.worksType = "WORKS";
        AppContext.getInstance().homemvpService.addFavorite(chair);
        // The test waits until the work object has received a favourite id and the local
        // InspirationManager records the same id for 2002, so the screen opens with both sides in
        // agreement.
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chair.favoriteId != 0
                        && new InspirationManager().getWorksFavoriteId(2002) == chair.favoriteId;
            }
        });

        MyCollectionActivity screen = kit.open(MyCollectionActivity.class);
        CollectionWorksFragment works = tab(screen, CollectionWorksFragment.class);
        // Four rows means the header plus three works, and the newly added work comes first, at
        // row 1.
        waitForSize(works.worksPage.works, 4);
        assertEquals(2002, works.worksPage.works.get(1).worksId);
        assertEquals(chair.favoriteId, works.worksPage.works.get(1).favoriteId);
        // Adding a works favourite leaves the products tab at its two rows.
        waitForSize(tab(screen, CollectionProductFragment.class).productPage.items, 2);
    }

    @Test
    public void signedOutTheTabsShowTheirEmptyViews() {
        // No sign-in happens in this test.
        MyCollectionActivity screen = kit.open(MyCollectionActivity.class);
        final CollectionWorksFragment works = tab(screen, CollectionWorksFragment.class);
        final CollectionProductFragment products = tab(screen, CollectionProductFragment.class);
        // The server refuses the lists without a sign-in; each tab then shows its empty view.
        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasEmptyView(works) && hasEmptyView(products);
            }
        });
        assertEquals(0, works.worksPage.works.size());
        assertEquals(0, products.productPage.items.size());
    }

    /**
     * Reports whether any child fragment of the tab is an EmptyFragment.
     */
    private static boolean hasEmptyView(Fragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof EmptyFragment) {
                return true;
            }
        }
        return false;
    }
}
