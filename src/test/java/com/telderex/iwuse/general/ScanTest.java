/*
 * Tests the scanner without a camera. Each test installs a frame source on CaptureActivity that
 * returns a QR code drawn here, builds the scanner, and gives the main looper one second so the
 * scanner can decode the frame. A code holding an order number finishes the scanner and opens that
 * order's detail, which loads the order from the server. A code holding other text leaves the
 * scanner open. setFrameSource is static, so tearDown clears it and destroys every activity that
 * was built.
 */
package com.telderex.iwuse.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.common.widget.barcode.CaptureActivity;
import com.telderex.iwuse.order.OrderDetailActivity;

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
 * Scanning (job 129): the scan icon of the shop tab opens the scanner, which reads the order
 * number in the camera's picture and opens that order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ScanTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Kept as fields so tearDown can take down each built activity, the newest first, even when a
     * test fails halfway.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<CaptureActivity> capture;
    private ActivityController<OrderDetailActivity> detail;

    @After
    public void tearDown() {
        // Cleared so the next test does not decode this test's frame.
        CaptureActivity.setFrameSource(null);
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (capture != null) {
            capture.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private static Bitmap qr(String text) throws Exception {
        // A 200 by 200 matrix in which get(x, y) is true for a dark module; it is drawn black on
        // white, the usual QR contrast.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    private static void scan(final Bitmap frame) {
        // The lambda captures one bitmap, so each frame the scanner asks for is the same code.
        CaptureActivity.setFrameSource(() -> frame);
    }

    @Test
    public void aScannedOrderNumberOpensThatOrdersDetail() throws Exception {
        ShopServerRule.loginAs("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().onTabSelected(3);
        // Tab 3 is the shop tab, and iv_right_one is its scan icon.
        main.get().findViewById(R.id.iv_right_one).performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), opened.getComponent().getClassName());

        // The frame is installed before setup, so the scanner has it from its first frame.
        scan(qr("8101"));
        capture = Robolectric.buildActivity(CaptureActivity.class, opened).setup();
        // Decoding gets one second of looper time, and the finish and the next Intent are checked
        // only after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(capture.get().isFinishing());
        Intent next = shadowOf(capture.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup();
        final TextView orderCode = (TextView) detail.get().findViewById(R.id.tv_order_id);
        ShopServerRule.waitUntil(() -> orderCode.length() > 0);
        // The number 8101 read from the code leads to order SO20160401008101, the full code the
        // detail shows once it has loaded.
        assertEquals("SO20160401008101", orderCode.getText().toString());
        // each product's row is followed by a dividing line
        LinearLayout products = (LinearLayout) detail.get().findViewById(R.id.ll_product);
        // 4 children are 2 products, each followed by its divider, so the names sit at children 0
        // and 2.
        assertEquals(4, products.getChildCount());
        assertEquals("Oak desk lamp", ((TextView) products.getChildAt(0).findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("Linen cushion", ((TextView) products.getChildAt(2).findViewById(R.id.tv_product_name)).getText().toString());
    }

    @Test
    public void aCodeThatHoldsNoOrderNumberIsPassedOver() throws Exception {
        // This text is not a bare order number, so after the same second of decoding the scanner
        // has neither finished nor started anything.
        scan(qr("SO201604018101"));
        capture = Robolectric.buildActivity(CaptureActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(capture.get().isFinishing());
        assertEquals(null, shadowOf(capture.get()).getNextStartedActivity());
    }
}
