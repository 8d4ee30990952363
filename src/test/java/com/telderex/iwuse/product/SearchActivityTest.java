/*
 * Tests the product search page: hot words and adverts loaded from the fake server, suggestions
 * while typing, and Enter. Before each test a fresh SearchActivity is built and registered with
 * the shared list in ProductDetailActivityTest, and the shared closeAll takes it down afterwards.
 * Each tap or key press is checked through the intent the page starts next.
 */
package com.telderex.iwuse.product;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.home.SpecialSubjectActivity;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 51: the product search page (hot words, suggestions, search adverts). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SearchActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @After
    public void close() {
        ProductDetailActivityTest.closeAll();
    }

    /**
     * Set again by open before every test.
     */
    private SearchActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        activity = ProductDetailActivityTest.track(Robolectric.buildActivity(SearchActivity.class).setup());
    }

    /**
     * Casts the view to AdapterView, so the same helper serves both the hot-word grid and the
     * advert list.
     */
    private AdapterView<?> list(int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    @Test
    public void hotWordsAndAdvertsComeFromTheServerAndAHotWordOpensItsResults() {
        // Both lists fill in from the server, so the test waits until both have adapters and the
        // advert list has at least one row.
        waitUntil(() -> list(R.id.nsgv_hot_search).getAdapter() != null
                && list(R.id.lv_adver).getAdapter() != null && list(R.id.lv_adver).getAdapter().getCount() > 0);
        AdapterView<?> hot = list(R.id.nsgv_hot_search);
        // The server offers three hot words, with "lamp" first.
        assertEquals(3, hot.getAdapter().getCount());
        assertEquals("lamp", hot.getAdapter().getItem(0));
        // The search adverts are the latest curated specials; one opens its special.
        AdapterView<?> adverts = list(R.id.lv_adver);
        assertTrue(adverts.getAdapter().getCount() <= 3);
        Creative advert = (Creative) adverts.getAdapter().getItem(0);
        // Builds the first advert's row view and clicks its picture, which is expected to open
        // SpecialSubjectActivity with that advert's specialId.
        adverts.getAdapter().getView(0, null, adverts).findViewById(R.id.iv_picture).performClick();
        Intent special = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialSubjectActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(advert.specialId, special.getIntExtra("specialId", 0));

        // Clicking the second hot word's view should open the results for "sofa".
        View word = hot.getAdapter().getView(1, null, hot);
        word.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchProductResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sofa", next.getStringExtra("HotSearchKeyword"));
    }

    @Test
    public void typingAsksForSuggestionsAndEnterSearchesTheTypedWords() {
        // Setting the text is enough to start the request for suggestions; no key is pressed.
        activity.searchInput.setText("lam");
        ListView suggestions = (ListView) activity.findViewById(R.id.lv_associate);
        waitUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_associate).getVisibility());
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            // Every suggestion must contain the typed text, ignoring case.
            assertTrue(((String) suggestions.getAdapter().getItem(i)).toLowerCase().contains("lam"));
        }
        // Text that matches nothing hides the suggestions.
        activity.searchInput.setText("zzz");
        waitUntil(() -> activity.findViewById(R.id.ll_associate).getVisibility() == View.GONE);

        // Enter with blank text is refused; with words it opens their results.
        activity.searchInput.setText("  ");
        // 66 is Android's Enter key code; a down and an up event make up one press.
        activity.searchInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 66));
        activity.searchInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, 66));
        // Text that is only spaces starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.searchInput.setText("desk lamp");
        // One press of Enter (key down, then key up) opens the results once.
        activity.searchInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 66));
        activity.searchInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, 66));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchProductResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("desk lamp", next.getStringExtra("HotSearchKeyword"));
        // Counts the intent taken just above, then drains any further started intents, so that a
        // second start caused by the key-up event would fail the check.
        int opened = 1;
        while (shadowOf(activity).getNextStartedActivity() != null) {
            opened++;
        }
        assertEquals(1, opened);
        // Searching leaves the typed words in the input box.
        assertEquals("desk lamp", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
    }
}
