/*
 * Hosts the designer location picker fragment in a bare FragmentActivity and listens on the
 * default EventBus for the results it posts. The test instance registers before each test and
 * unregisters after it. onEvent keeps only the two result codes the tests check. Tapping a
 * province fills the second list. Picking a city posts one code with that city's node, picking the
 * second list's first row posts the other code with the whole province, and after a city pick the
 * fragment removes itself.
 */
package com.telderex.iwuse.home.view;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.model.CommentNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

/** Job 43: the designer location picker: a province, then one of its cities (or all of it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DesignerPlaceFragmentTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private FragmentActivity host;
    private DesignerPlaceFragment fragment;
    private ResultEvent picked;

    /**
     * This EventBus finds subscriber methods by the onEvent name, so the method must stay public
     * and keep this exact name.
     */
    public void onEvent(ResultEvent event) {
        // The tests expect 131347 when a city is picked and 131346 when the whole province is
        // picked from the first row; any other code is ignored.
        if (event.code == 131346 || event.code == 131347) {
            picked = event;
        }
    }

    @Before
    public void open() {
        // Registering before the fragment exists means no event it posts can be missed.
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = DesignerPlaceFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is not null once the test
        // body runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void close() {
        // Unregistering keeps the default bus from holding on to this test instance after the test
        // ends.
        EventBus.getDefault().unregister(this);
    }

    /** Taps the province row of the first list (its name opens its cities). */
    private void tapProvince(ListView provinces, int position) {
        View row = provinces.getAdapter().getView(position, null, provinces);
        // The province's click listener is on the row's place_text1 view, not on the list item, so
        // that child is clicked directly.
        row.findViewById(R.id.place_text1).performClick();
    }

    @Test
    public void aProvinceShowsItsCitiesAndACityIsPicked() {
        ListView provinces = (ListView) fragment.getView().findViewById(R.id.designer_place_first);
        ListView cities = (ListView) fragment.getView().findViewById(R.id.designer_place_second);
        // The whole country, then the provinces that have designers.
        waitUntil(() -> provinces.getAdapter().getCount() == 4);
        assertEquals("Beijing", ((CommentNode) provinces.getAdapter().getItem(2)).name);

        tapProvince(provinces, 2);
        // Beijing gives two rows in the second list. Position 1 is the city with id 110100, and
        // position 0 picks the whole province, as the next test shows.
        assertEquals(2, cities.getAdapter().getCount());
        assertNull(picked);
        cities.performItemClick(null, 1, 1);
        assertEquals(131347, picked.code);
        assertEquals(110100, ((CommentNode) picked.data).id);
        // After a city is picked, the fragment removes itself from its host.
        waitUntil(() -> !fragment.isAdded());
    }

    @Test
    public void theWholeProvinceIsPickedWithItsFirstRow() {
        ListView provinces = (ListView) fragment.getView().findViewById(R.id.designer_place_first);
        ListView cities = (ListView) fragment.getView().findViewById(R.id.designer_place_second);
        waitUntil(() -> provinces.getAdapter().getCount() == 4);
        tapProvince(provinces, 3);
        // Row 0 of the second list picks the whole province, here Guangdong from province position
        // 3.
        cities.performItemClick(null, 0, 0);
        assertEquals(131346, picked.code);
        assertEquals("Guangdong", ((CommentNode) picked.data).name);
    }
}
