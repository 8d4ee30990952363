package com.telderex.iwuse.home;

import static com.telderex.iwuse.ShopServerRule.waitUntil;

import android.widget.AdapterView;

import com.telderex.iwuse.loginmvp.activity.LoginScreens;

/** What the creative/designer screen tests share. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** A clean start: logged out, no sticky events, no remembered tap (see LoginScreens.reset). */
    static void reset() {
        LoginScreens.reset();
    }

    /** Waits until the list has an adapter with at least n rows (its data arrived). */
    static void waitForRows(final AdapterView<?> list, final int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
    }
}
