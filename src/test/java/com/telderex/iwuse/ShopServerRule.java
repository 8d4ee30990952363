package com.telderex.iwuse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import event.EventMessage2;
import login.thirdparty.LoginPresenterImpl;

import org.junit.rules.ExternalResource;

import shopserver.ShopServer;

/**
 * Starts the shop server's stand-in on a free port of this machine for one test and points the
 * app's server setting at it.
 */
public class ShopServerRule extends ExternalResource {

    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start(0);
        AppConfig.setServer("127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        server.stop();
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
            AppContext.getInstance().userManager.login(user, LoginPresenterImpl.TYPE_PASSWORD);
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

        public void onEvent(EventMessage2 msg) {
            if (msg.code == 327688 || msg.code == 327689) {
                code = msg.code;
            }
        }
    }
}
