package com.telderex.iwuse.homemvp;

import static com.telderex.iwuse.ShopServerRule.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.telderex.iwuse.ShopServerRule;
import com.telderex.iwuse.loginmvp.activity.LoginScreens;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import org.robolectric.util.ReflectionHelpers;

import org.robolectric.RuntimeEnvironment;

/** What the home-tab screen tests share. */
public final class HomeMvpScreens {

    private HomeMvpScreens() {
    }

    /**
     * A clean start: logged out, no sticky events, no remembered tap, and a fresh event bus (the
     * screens of earlier tests in this JVM stay registered on the old one).
     */
    public static void reset() {
        LoginScreens.reset();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Waits until the list shows at least n rows. */
    public static void waitForRows(final RecyclerView list, final int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
    }

    /** The laid-out row at an adapter position (scrolled into view). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** Taps a view a while after the last tap (the screens drop taps that come too fast). */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, or null. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The popup shown last (menus, the comment box). */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A content row (idea, works, special, topic) in the server stand-in's store. */
    public static JsonObject works(ShopServerRule server, int id) {
        return server.server.store.find("works", "worksId", id);
    }

    public static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /** Rows a list adapter holds. */
    public static int count(ListAdapter adapter) {
        return adapter == null ? 0 : adapter.getCount();
    }
}
