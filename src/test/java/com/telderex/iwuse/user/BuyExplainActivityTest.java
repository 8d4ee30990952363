/*
 * Checks that the buying-guide activity shows the setting_explain string in its title bar and that
 * tapping the back icon finishes it. No server rule or sign-in is used.
 */
package com.telderex.iwuse.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 88: the buying guide (a static page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BuyExplainActivityTest {

    @Test
    public void showsTheGuideAndBackCloses() {
        // setup() takes the activity through create, start and resume, so the title is already
        // bound when it is read.
        BuyExplainActivity activity = Robolectric.buildActivity(BuyExplainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.setting_explain),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        LoginScreens.click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
