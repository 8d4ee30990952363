// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): records the signed-in
// account and the page being viewed locally and sends nothing.
package com.umeng.analytics;

public final class MobclickAgent {

    private static String signedInUserId;
    private static String currentPage;

    private MobclickAgent() {
    }

    /** Statistics from now on count for this account. */
    public static synchronized void onProfileSignIn(String userId) {
        signedInUserId = userId;
    }

    public static synchronized void onProfileSignOff() {
        signedInUserId = null;
    }

    /** The account last signed in, or null. */
    public static synchronized String getSignedInUserId() {
        return signedInUserId;
    }

    /** A page view starts. */
    public static synchronized void onPageStart(String page) {
        currentPage = page;
    }

    /** The page view ends. */
    public static synchronized void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    /** The page being viewed, or null. */
    public static synchronized String getCurrentPage() {
        return currentPage;
    }
}
