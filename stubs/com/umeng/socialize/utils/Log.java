// Stand-in for Umeng share's Log (com.umeng.socialize.utils): writes to the Android log.
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
