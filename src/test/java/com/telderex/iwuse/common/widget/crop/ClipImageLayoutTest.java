/*
 * Checks that ClipImageLayout crops a square as wide as the layout. A 100x200 red bitmap is set on
 * a layout that fills an activity, and the looper and a global-layout pass are run so the image
 * gets fitted. On a layout taller than it is wide, the clipped bitmap must then be width by width
 * pixels.
 */
package com.telderex.iwuse.common.widget.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipImageLayoutTest {

    @Test
    public void cropsTheSquareOfTheFittedImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageLayout layout = new ClipImageLayout(activity, null, 1f);
        activity.setContentView(layout);
        Bitmap image = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        layout.setImageBitmap(image);
        shadowOf(Looper.getMainLooper()).idle();
        // Dispatched by hand so that anything waiting for the first layout has run before
        // getClippedBitmap.
        layout.getViewTreeObserver().dispatchOnGlobalLayout();

        Bitmap clipped = layout.getClippedBitmap();

        assertTrue(layout.getHeight() > layout.getWidth());
        assertEquals(layout.getWidth(), clipped.getWidth());
        assertEquals(layout.getWidth(), clipped.getHeight());
    }
}
