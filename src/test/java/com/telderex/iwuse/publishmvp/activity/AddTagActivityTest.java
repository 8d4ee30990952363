/*
 * Robolectric tests for AddTagActivity against the ShopServerRule fake server. Existing tags
 * arrive in the TagList extra, and the suggestions RecyclerView fills from the server. Tapping a
 * suggestion appends it, followed by a space, to the tag text field. Confirming with btn_right
 * returns RESULT_OK with the tags as a TagList string array. With five tags already present, a
 * further tap is refused with a toast and the field is left as it was. The last test checks that
 * the presenter is registered on the default EventBus while the screen lives, and unregistered
 * after destroy.
 */
package com.telderex.iwuse.publishmvp.activity;

import static com.telderex.iwuse.discovermvp.DiscoverScreens.row;
import static com.telderex.iwuse.discovermvp.DiscoverScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.discovermvp.DiscoverScreens;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 120: adding tags to an idea (the server's suggested labels; at most five tags). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AddTagActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @Test
    public void aSuggestedTagIsAddedAndReturned() {
        AddTagActivity activity = open();
        RecyclerView suggestions = (RecyclerView) activity.findViewById(R.id.rv_tag_list);
        // Waits for three suggestion rows from the server before tapping, because the list fills
        // asynchronously.
        DiscoverScreens.waitForRows(suggestions, 3);
        assertEquals("Bedroom", text(row(suggestions, 1), R.id.tv_select));

        row(suggestions, 1).findViewById(R.id.tv_select).performClick();
        // The field holds each tag followed by a space, so a single tag reads "Bedroom ".
        assertEquals("Bedroom ", ((TextView) activity.findViewById(R.id.et_add_tag)).getText().toString());
        LoginScreens.click(activity, R.id.btn_right);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned array holds only the tag itself: "Bedroom " comes back as one entry, with
        // no empty tag from the trailing space.
        assertArrayEquals(new String[] {"Bedroom"}, shadowOf(activity).getResultIntent().getStringArrayExtra("TagList"));
    }

    @Test
    public void aSixthTagIsRefused() {
        // Five tags is the limit, so any suggestion tapped now must be refused; the field reads "a
        // b c d e " as built from the extra.
        AddTagActivity activity = open("a", "b", "c", "d", "e");
        RecyclerView suggestions = (RecyclerView) activity.findViewById(R.id.rv_tag_list);
        DiscoverScreens.waitForRows(suggestions, 3);

        row(suggestions, 0).findViewById(R.id.tv_select).performClick();
        assertEquals(activity.getString(R.string.max_tag_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("a b c d e ", ((TextView) activity.findViewById(R.id.et_add_tag)).getText().toString());
    }

    @Test
    public void closingTheScreenReleasesItsPresenter() {
        // Built with an empty TagList array, and with the controller kept so the test can destroy
        // the screen itself.
        ActivityController<AddTagActivity> controller = Robolectric.buildActivity(AddTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class).putExtra("TagList", new String[0])).setup();
        // The presenter is read from its private field so that the same object can be checked
        // before and after destroy.
        Object presenter = ReflectionHelpers.getField(controller.get(), "tagPresenter");
        assertTrue(EventBus.getDefault().isRegistered(presenter));

        controller.pause().stop().destroy();
        // After destroy the presenter must be off the default bus; otherwise it would still
        // receive events for a closed screen.
        assertFalse(EventBus.getDefault().isRegistered(presenter));
    }

    /**
     * Puts the given tags in the TagList extra; with no arguments it passes an empty array.
     */
    private static AddTagActivity open(String... tags) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class);
        intent.putExtra("TagList", tags);
        return Robolectric.buildActivity(AddTagActivity.class, intent).setup().get();
    }
}
