/*
 * Checks UmengHelper.share against the server the rule starts. The test registers itself on the
 * default EventBus to catch HomemvpMessage, opens a bare activity, calls share and picks the first
 * of the sheet's four entries. It then waits until the server's record for works 2001 shows one
 * more share and a message has arrived. tearDown unregisters the test and destroys the activity,
 * so neither outlives the test.
 */
package com.telderex.iwuse.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.home.model.ActionLog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import message.HomemvpMessage;

/**
 * Sharing (job 130): the share sheet offers the targets; a share done on one is counted on the
 * server (SHARE_NUM) and announced to the lists showing the shared works.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class UmengHelperTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<Activity> controller;
    /**
     * Set on the main thread; waitUntil runs the main looper, so this delivery can happen during
     * the wait.
     */
    private HomemvpMessage announced;

    public void onEventMainThread(HomemvpMessage message) {
        announced = message;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private int shareCount(int worksId) {
        // Reads shareCount straight from the server's store, so the test sees what the server
        // counted.
        return server.server.store.find("works", "worksId", worksId).get("shareCount").getAsInt();
    }

    @Test
    public void aShareFromTheSheetIsCountedOnTheServer() {
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(Activity.class).setup();
        // Read before sharing, so the wait can require exactly one more share.
        final int before = shareCount(2001);
        ActionLog log = new ActionLog();
        log.action = "SHARE_WORKS";
        log.designerId = 2001;

        UmengHelper.share(controller.get(), "Works", "http://127.0.0.1/share/2001", null, "text", log);
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(4, sheet.getListView().getAdapter().getCount());
        // Picking entry 0 is what makes the app send the share to the server.
        shadowOf(sheet).clickOnItem(0);

        ShopServerRule.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shareCount(2001) == before + 1 && announced != null;
            }
        });
        assertEquals(393249, announced.what);
        assertEquals(2001, ((Works) announced.obj).worksId);
    }
}
