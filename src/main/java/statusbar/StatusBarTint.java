/*
 * Builder for a status bar colour: the fields start as opaque black, each setter returns the same
 * object so calls chain, and only apply touches the window.
 */
package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Colours an activity's status bar: create().setAlpha(a).setColor(c).apply(activity). alpha is
 * 0-255 (0 transparent); the colour's own alpha is replaced by it.
 */
public class StatusBarTint {

    private int alpha = 255;
    private int color = Color.BLACK;

    private StatusBarTint() {
    }

    public static StatusBarTint create() {
        return new StatusBarTint();
    }

    public StatusBarTint setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public StatusBarTint setColor(int color) {
        this.color = color;
        return this;
    }

    public void apply(Activity activity) {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example: alpha 128 with colour 0xFF336699 gives 0x80336699, a half-transparent blue.
        activity.getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
