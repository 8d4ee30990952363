/*
 * Signs in a server user, opens RecommendTalentActivity, waits for the recommended list to load
 * and follows the first talent from its row button. The result is checked on both sides: the row's
 * button label and the favorites the server stores. The test then leaves with the right-hand
 * button. firstRow forces a measure and layout pass, so the RecyclerView creates its row views
 * before they are read.
 */
package com.telderex.iwuse.loginmvp.activity;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static com.telderex.iwuse.loginmvp.activity.LoginScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 16: following the talents recommended after sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RecommendTalentActivityTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<RecommendTalentActivity> controller;
    private RecommendTalentActivity activity;

    @Before
    public void open() {
        LoginScreens.reset();
        // The login happens before the activity is built, so the screen starts signed in as user
        // 1001, the user that follows() checks.
        ShopServerRule.loginAs("13800000001", "123456");
        controller = Robolectric.buildActivity(RecommendTalentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private View firstRow(RecyclerView list) {
        // Exact 720 by 1280 specs, then layout(). This runs again on each call, so the row shows
        // the adapter's latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0);
    }

    /** Whether the signed-in user (1001) follows the account of that nickname on the server. */
    private boolean follows(String nickname) {
        // Scans user 1001's favorites, looks up each target account by extId, and matches only
        // entries of type ACCOUNT whose account exists and has this nickname. Returns false when
        // nothing matches.
        for (JsonObject f : server.server.store.where("favorites", "userId", 1001)) {
            JsonObject target = server.server.store.account(f.get("extId").getAsInt());
            if ("ACCOUNT".equals(f.get("extType").getAsString()) && target != null
                    && nickname.equals(target.get("nickname").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followsATalentAndShowsItFollowed() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_recommend_list);
        // The list is filled from the server asynchronously, so the test waits for at least one
        // item.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View row = firstRow(list);
        String name = ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString();
        Button follow = (Button) row.findViewById(R.id.btn_attention);
        // Before the tap, the button shows the not-yet-followed label.
        assertEquals("关注", follow.getText().toString());

        // The talent is not followed beforehand, so the later check proves it was the tap that
        // created the follow.
        assertFalse(follows(name));

        // A direct performClick, without the one-second idle that LoginScreens.click adds.
        follow.performClick();
        // COLLECTION_New on the server; the row turns to "followed".
        waitUntil(() -> "已关注".equals(((Button) firstRow(list).findViewById(R.id.btn_attention)).getText().toString()));
        assertTrue(follows(name));

        // Goes through LoginScreens.click, so this tap comes a second after the last one and is
        // not dropped.
        click(activity, R.id.btn_right);
        // Checked with no wait: closing happens within the click itself.
        assertTrue(activity.isFinishing());
    }
}
