package com.telderex.iwuse.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.barcode.CaptureActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Scanning (job 129): the scan icon of the shop tab opens the scanner, which reads the code in the
 * camera's picture and closes with the text read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ScanTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private ActivityController<MainActivity> main;
    private ActivityController<CaptureActivity> capture;

    @After
    public void tearDown() {
        CaptureActivity.setFrameSource(null);
        if (capture != null) {
            capture.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    @Test
    public void theShopTabsScanIconOpensTheScannerWhichReturnsTheCodeRead() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onTabSelected(3);
        main.get().findViewById(R.id.iv_right_one).performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), opened.getComponent().getClassName());

        final Bitmap frame = qr("SO201604018101");
        CaptureActivity.setFrameSource(new CaptureActivity.FrameSource() {
            @Override
            public Bitmap nextFrame() {
                return frame;
            }
        });
        capture = Robolectric.buildActivity(CaptureActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(capture.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());
        assertEquals("SO201604018101", shadowOf(capture.get()).getResultIntent().getStringExtra(CaptureActivity.RESULT_TEXT));
    }
}
