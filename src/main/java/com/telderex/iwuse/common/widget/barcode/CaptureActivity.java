package com.telderex.iwuse.common.widget.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telderex.iwuse.order.OrderDetailActivity;

/**
 * The scan screen. Every SCAN_INTERVAL ms it takes a frame from the frame source (the camera's
 * place: no camera is driven here) and decodes it with zxing. The first code that holds an order
 * number opens that order's detail and the screen closes; any other code is passed over like a
 * frame that could not be read. The back key closes it.
 */
public class CaptureActivity extends Activity {

    /** Gives the picture the camera currently sees, or null when there is none. */
    public interface FrameSource {
        Bitmap nextFrame();
    }

    private static final long SCAN_INTERVAL = 200;

    private static FrameSource frameSource;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            int orderId = orderId(decode(frameSource != null ? frameSource.nextFrame() : null));
            if (orderId > 0) {
                startActivity(new Intent(CaptureActivity.this, OrderDetailActivity.class)
                        .putExtra("SaleOrderId", orderId));
                finish();
            } else {
                handler.postDelayed(this, SCAN_INTERVAL);
            }
        }
    };

    /** Sets where frames come from (the camera stand-in). */
    public static void setFrameSource(FrameSource source) {
        frameSource = source;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        View finder = new View(this);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.GREEN);
        finder.setBackground(frame);
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        root.addView(finder, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(scanTask);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(scanTask);
        super.onPause();
    }

    /** The order number a code's text holds, or 0 when it holds none. */
    private static int orderId(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text of the first code found in the frame, or null. */
    private String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
