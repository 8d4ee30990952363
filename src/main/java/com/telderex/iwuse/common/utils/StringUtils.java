package com.telderex.iwuse.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;

/**
 * Text, size, click and network helpers shared by the screens and the response handlers.
 */
public class StringUtils {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastDoubleClickTime;
    private static long lastClickTime;

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when the input field holds no text but spaces. */
    public static boolean isEmpty(TextView view) {
        return isEmpty(view.getText().toString().trim());
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** True for null, "" or text made only of whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Cleans a text read with JSONObject.optString: a JSON null arrives as the text "null" and is
     * turned into "", like a missing value. Any other text is returned unchanged.
     */
    public static String formatText(String s) {
        if (s == null || "null".equals(s)) {
            return "";
        }
        return s;
    }

    // The handlers call the same cleaner under these names.

    public static String cleanName(String s) {
        return formatText(s);
    }

    public static String cleanNickName(String s) {
        return formatText(s);
    }

    public static String nullToEmpty(String s) {
        return formatText(s);
    }

    public static String clean(String s) {
        return formatText(s);
    }

    public static String normalize(String s) {
        return formatText(s);
    }

    public static String formatNickname(String s) {
        return formatText(s);
    }

    public static String formatName(String s) {
        return formatText(s);
    }

    public static String toDisplayName(String s) {
        return formatText(s);
    }

    public static String toDisplayText(String s) {
        return formatText(s);
    }

    public static String parseType(String s) {
        return formatText(s);
    }

    /**
     * Completes the share link of a works item: a full "http" link is kept, a relative one is put
     * under the server address, and a missing one is built from the share page of the works type
     * and the works id.
     */
    public static String buildShareLink(String link, String worksType, int worksId) {
        link = formatText(link);
        if (link.startsWith("http://") || link.startsWith("https://")) {
            return link;
        }
        if (link.length() > 0) {
            return "http://" + AppConfig.API_HOST + (link.startsWith("/") ? "" : "/") + link;
        }
        if ("IDEA".equals(worksType)) {
            return AppConfig.IDEA_URL_BASE + worksId;
        }
        if ("SPECIAL".equals(worksType)) {
            return AppConfig.SPECIAL_SHARE_URL + worksId;
        }
        return AppConfig.WORKS_SHARE_URL + worksId;
    }

    /** True when the text holds an emoji (a character outside the Basic Multilingual Plane or a
     * pictographic symbol). */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when this tap follows the previous one within FAST_CLICK_INTERVAL. A second ask within
     * the same tap (no time between them, as MyTabWidget's tabs ask twice) is not a fast repeat,
     * and a fast repeat does not move the start of the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastDoubleClickTime;
        if (0 < since && since < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isOffline() {
        return !isNetworkAvailable(AppContext.getInstance().context);
    }

    public static boolean isLogin() {
        return AppConfig.isLogin;
    }

    /** Video adverts are shown only over Wi-Fi, so they cost no mobile data. */
    public static boolean canShowAdvert(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The app's version name, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Shares a works item (idea, works, special, topic) on a platform the user picks. */
    public static void share(Context context, com.telderex.iwuse.homemvp.model.Works works) {
        UmengHelper.shareWorks(context, works);
    }

    public static void shareWorks(Context context, com.telderex.iwuse.homemvp.model.Works works) {
        UmengHelper.shareWorks(context, works);
    }
}
