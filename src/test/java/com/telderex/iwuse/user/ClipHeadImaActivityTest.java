/*
 * Writes a blank 200x120 PNG to the app cache and opens the crop screen on it, passing the path
 * under "uri" and type 1. It waits for the decoded picture to appear in the crop view, then finds
 * and clicks the confirm button. The button is located by its text among the children of
 * lay_Image, not by an id. The activity must finish with RESULT_OK and return under "data" the
 * path held in its cachePath field, and that file must be non-empty. The controller field lets
 * close() destroy the activity after the test.
 */
package com.telderex.iwuse.user;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 86: cropping the picked picture and handing the cropped file back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ClipHeadImaActivityTest {

    private ActivityController<ClipHeadImaActivity> controller;

    @Before
    public void reset() {
        LoginScreens.reset();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void confirmSavesTheCropAndReturnsItsPath() throws IOException {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // PNG is lossless, so the quality argument of 100 has no effect. The bitmap only has
            // to decode; its pixels do not matter.
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = Robolectric.buildActivity(ClipHeadImaActivity.class,
                new Intent().putExtra("uri", picked.getPath()).putExtra("type", 1)).setup();
        final ClipHeadImaActivity activity = controller.get();
        // The picture is decoded off the main thread, then shown in the crop box.
        waitUntil(() -> ((ImageView) activity.cropView.getChildAt(0)).getDrawable() != null);
        RelativeLayout layImage = (RelativeLayout) activity.findViewById(R.id.lay_Image);

        String ok = activity.getString(R.string.ensure);
        Button confirm = null;
        // The loop keeps the last matching Button. If none matches, confirm stays null and
        // performClick fails the test with a NullPointerException.
        for (int i = 0; i < layImage.getChildCount(); i++) {
            if (layImage.getChildAt(i) instanceof Button
                    && ok.contentEquals(((Button) layImage.getChildAt(i)).getText())) {
                confirm = (Button) layImage.getChildAt(i);
            }
        }
        confirm.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("data");
        assertEquals(activity.cachePath, path);
        assertTrue(new File(path).length() > 0);
    }
}
