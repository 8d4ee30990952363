package com.telderex.iwuse.loginmvp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.telderex.iwuse.common.utils.StringUtils;

import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

/** What the login-area tests share: a clean start and a user's typing and tapping. */
public final class LoginScreens {

    private LoginScreens() {
    }

    /**
     * Clears the fast-tap guard's last tap, which an earlier test in this JVM left in the app's
     * statics (a process starts with it clear; ShopServerRule clears the others).
     */
    public static void reset() {
        ReflectionHelpers.setStaticField(StringUtils.class, "lastClickTime", -1000000L);
        ReflectionHelpers.setStaticField(StringUtils.class, "lastDoubleClickTime", -1000000L);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, a while after the last tap (the screens drop taps that come too fast). */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }
}
