/*
 * Tests the credit screen and its help screen against the test server, with the account whose data
 * the assertions expect already signed in. The credit list is a RecyclerView. Its first item is a
 * header with the balance and a link to help, followed by one row per credit flow, newest first.
 * The tests wait for three items, lay the list out by hand and read the rows. Load more is
 * triggered directly through the listener and counts as done when the refresh layout's private
 * loadingMore flag clears. The help screen is checked against the description stored in the server
 * settings.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 89 and 90: my credit (balance and flow, USER_GetIntegrationList) and its help (USER_GetIntegrationHelp). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyIntegrationActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Before
    public void signIn() {
        LoginScreens.reset();
        ShopServerRule.loginAs("13800000001", "123456");
    }

    /**
     * Reads a TextView's text from any root view. A missing id gives a NullPointerException, and a
     * view that is not a TextView gives a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndTheFlowNewestFirst() {
        ActivityController<MyIntegrationActivity> controller = Robolectric.buildActivity(MyIntegrationActivity.class).setup();
        MyIntegrationActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The header row, then Lin's two credit flows.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates child views only during layout, and nothing lays it out in the
        // test. An exact 720x1280 measure and layout are forced so that getChildAt returns the
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("120", text(list.getChildAt(0), R.id.tv_integration_sum));
        assertEquals("order reward(订单号：8102)", text(list.getChildAt(1), R.id.tv_instroduction_name));
        assertEquals("+20", text(list.getChildAt(1), R.id.tv_instroduction_num));
        assertEquals("sign-up bonus", text(list.getChildAt(2), R.id.tv_instroduction_name));

        list.getChildAt(0).findViewById(R.id.lay_integration_help).performClick();
        assertEquals(IntegrationHelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void loadingMoreSwitchesTheFooterOffWhenThePageArrives() {
        ActivityController<MyIntegrationActivity> controller = Robolectric.buildActivity(MyIntegrationActivity.class).setup();
        final MyIntegrationActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // A fresh listener on the same activity is enough to trigger the load. The count staying
        // at 3 afterwards shows the next page added no rows.
        new MyIntegrationLoadMoreListener(activity).onLoadMore();
        waitUntil(() -> !(Boolean) ReflectionHelpers.getField(activity.refreshLayout, "loadingMore"));
        assertEquals(3, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void helpShowsHowCreditIsEarnedAndUsed() {
        ActivityController<IntegrationHelpActivity> controller = Robolectric.buildActivity(IntegrationHelpActivity.class).setup();
        final IntegrationHelpActivity activity = controller.get();
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_integration_use).startsWith("100 credits"));
        // Html.fromHtml turns the stored markup into the plain text the TextView shows, so both
        // sides are compared as rendered text.
        assertEquals(Html.fromHtml(server.server.store.settings.getAsJsonObject("creditHelp").get("receiveDesc").getAsString()).toString(),
                text(activity.getWindow().getDecorView(), R.id.tv_integration_get));
        controller.pause().stop().destroy();
    }
}
