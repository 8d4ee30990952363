/*
 * Drives the app end to end in one Robolectric run. It starts a ShopServer on a local port, points
 * AppConfig at it, builds the welcome screen, and then follows whichever activity each screen
 * starts next, waiting on conditions where it can rather than on fixed delays. Each screen it
 * reaches goes through show or save. These lay the view tree out at a fixed 720x1280 size, draw it
 * into a PNG under target/screens numbered by the shot counter, and print the texts that collect
 * finds on screen. The finally block stops the server whichever step fails.
 */
package com.telderex.iwuse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.iwuse.general.GuideActivity;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.general.WelcomeActivity;
import com.telderex.iwuse.common.widget.MyTabWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * The start command (not a test: surefire's pattern leaves it out). Brings up the shop server's
 * stand-in on this machine, launches the launcher under Robolectric and goes through the guide to
 * the main screen and its tabs as a user would; each screen reached is written to
 * target/screens/NN-name.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    /**
     * Shared by every save call and incremented before use, so the first file gets 01 and the
     * files sort in the order the screens were reached.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // The port is read back from server.port() rather than assumed, so the app setting and the
        // log line name the port the server really has.
        ShopServer server = ShopServer.start(0);
        AppConfig.setServer("127.0.0.1:" + server.port());
        System.out.println("shop server stand-in on 127.0.0.1:" + server.port());
        // Granted and set before the first activity is built, so whatever a screen reads from
        // TelephonyManager is already in place when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("runner-device-1");
        try {
            // setup() runs the activity through create, start and resume and makes it visible, so
            // its window can be drawn at once.
            final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            show(welcome, "welcome");
            // waitUntil runs the main looper while it polls for the cache file named after
            // GuideActivity, and fails the run after 10 seconds.
            ShopServerRule.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return new File(com.telderex.iwuse.common.utils.FileUtils.getCachePath(
                            GuideActivity.class.getSimpleName())).exists();
                }
            });
            // Two seconds of looper time let the welcome screen's delayed main-thread work run;
            // only after that is its next started activity read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(welcome).getNextStartedActivity();
            // Only an intent for GuideActivity is followed here; any other intent, or null, goes
            // unchanged to MainActivity below.
            if (next != null && GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
                Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
                settle(1);
                show(guide, "guide");
                // Taps the enter button when it is shown and otherwise the skip button; the intent
                // the guide then starts becomes the main screen's intent.
                View enter = guide.findViewById(R.id.btn_enterwuse);
                (enter.isShown() ? enter : guide.findViewById(R.id.btn_skip)).performClick();
                next = shadowOf(guide).getNextStartedActivity();
            }
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            final android.support.v7.widget.RecyclerView feed =
                    (android.support.v7.widget.RecyclerView) main.findViewById(R.id.list);
            // Both checks are needed: the feed counts as loaded only once it has an adapter and
            // that adapter has at least one row.
            ShopServerRule.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0;
                }
            });
            settle(2);
            // A dialog has its own window, so it is saved from its own decor view. It is dismissed
            // so that the later shots show the main screen itself.
            Dialog popup = ShadowDialog.getLatestDialog();
            if (popup != null && popup.isShowing()) {
                save(popup.getWindow().getDecorView(), "main-popup-advert");
                popup.dismiss();
            }
            show(main, "main-home");
            MyTabWidget tabs = (MyTabWidget) main.findViewById(R.id.tab_widget);
            // Indexed by tab number 0 to 4, so names[tab] labels each shot and log line.
            String[] names = {"home", "discover", "publish", "shop", "me"};
            // Tabs 1 and 3 are switched both in the activity and in the widget, then given three
            // seconds to load before the shot.
            for (int tab : new int[] {1, 3}) {
                main.onTabSelected(tab);
                tabs.selectTab(tab);
                settle(3);
                show(main, "main-" + names[tab]);
            }
            // the tabs that need a sign-in send a signed-out user elsewhere (tabs are switched as the
            // main screen's own events do: the widget drops taps its fast-tap guard counts as repeats)
            for (int tab : new int[] {2, 4}) {
                main.onTabSelected(tab);
                // Takes the intent that onTabSelected started, or null when the tab opened no
                // activity.
                Intent opened = shadowOf(main).getNextStartedActivity();
                System.out.println("tab " + names[tab] + " (signed out) opens "
                        + (opened == null ? "nothing" : opened.getComponent().getShortClassName()));
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's requests answer and its images load, then draws it. */
    private static void settle(int seconds) throws InterruptedException {
        // Alternates 100 ms of looper time with 100 ms of real sleep, ten rounds per second.
        // Looper time runs posted and delayed main-thread work, while the sleep gives worker
        // threads real time to answer. For example, settle(3) runs 30 rounds.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private void show(Activity activity, String name) throws IOException {
        // Runs pending main-thread work first so the drawing shows the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), name);
    }

    private void save(View root, String name) throws IOException {
        int w = 720;
        int h = 1280;
        // The root is measured and laid out explicitly at 720x1280, so every image has that size
        // whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the counter to two digits: the third shot, named main-home, becomes
        // 03-main-home.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + file + " ==");
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts.length() == 0 ? "(no text shown)" : texts);
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not shown is skipped together with its whole subtree, so hidden texts
        // never appear in the printout.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Each non-blank text is trimmed, its newlines are turned into spaces, and " | "
                // is added after it. For example, "Home" and " Shop\nNow " give "Home | Shop Now |
                // ".
                out.append(text.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
