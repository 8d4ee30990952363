package com.telderex.iwuse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import login.thirdparty.LoginPresenterImpl;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import shopserver.ShopServer;

/**
 * Starts the shop server's stand-in on a free port of this machine for one test and points the
 * app's server setting at it.
 */
public class ShopServerRule extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        freshProcessState();
        server = ShopServer.start(0);
        AppConfig.setServer("127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        server.stop();
        // EventBus.getDefault() outlives the test: what this test's screens registered (e.g. the home
        // feed's publish queue) would also answer the next test's events.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object subscriber : new ArrayList<Object>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Puts back what an earlier test in this JVM left in statics a new app process starts without:
     * the login flag, sticky events, and the default EventBus's main-thread poster. The bus lives
     * as long as the JVM, the main looper's queue only for one test: a delivery still queued when
     * the last test ended was dropped with that queue, and the poster would wait for it forever
     * (no main-thread event would reach a subscriber again).
     */
    private static void freshProcessState() {
        AppConfig.isLogin = false;
        EventBus.getDefault().removeAllStickyEvents();
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        Object queue = ReflectionHelpers.getField(poster, "queue");
        while (ReflectionHelpers.callInstanceMethod(queue, "poll") != null) {
            // drops the deliveries meant for the last test's subscribers
        }
        ReflectionHelpers.setField(poster, "handlerActive", false);
        // Robolectric starts each test's clock afresh: a tap remembered from an earlier test would
        // make this test's first taps look like double taps to StringUtils.isFastClick.
        ReflectionHelpers.setStaticField(StringUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(StringUtils.class, "lastDoubleClickTime", 0L);
    }

    /** Runs the main looper until the condition holds: the app's tasks answer from worker threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /**
     * Signs in through the app's own login (UserTaskHub.login(user, type), as the login screen's
     * presenter does) and waits for its answer; returns the signed-in user (AppContext.currentUser).
     */
    public static UserInfo loginAs(String phone, String password) {
        UserInfo user = new UserInfo();
        user.mobile = phone;
        user.userName = phone;
        user.password = password;
        final LoginAnswer answer = new LoginAnswer();
        EventBus.getDefault().register(answer);
        try {
            AppContext.getInstance().userService.login(user, LoginPresenterImpl.TYPE_PASSWORD);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answer.code != 0;
                }
            });
        } finally {
            EventBus.getDefault().unregister(answer);
        }
        if (answer.code != 327688) {
            throw new AssertionError("login of " + phone + " refused");
        }
        return AppContext.getInstance().currentUser;
    }

    /** Catches the login task's answer (327688 signed in, 327689 refused). */
    public static class LoginAnswer {
        volatile int code;

        public void onEvent(UserTaskEvent msg) {
            if (msg.code == 327688 || msg.code == 327689) {
                code = msg.code;
            }
        }
    }
}
