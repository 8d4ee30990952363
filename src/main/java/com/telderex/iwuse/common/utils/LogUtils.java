/*
 * Every public method picks a priority (DEBUG, INFO, WARN or ERROR) and hands off to write, which
 * builds one text and passes it to Log.println; write adds no level check of its own.
 */
package com.telderex.iwuse.common.utils;

import android.util.Log;

/**
 * The app's logger: every call goes to android.util.Log under the given tag. A message may be any
 * object (it is logged as its text); a Throwable passed as the message is logged with its stack
 * trace.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /**
     * The given Throwable is kept as is, so msg is logged unchanged and the trace follows it.
     */
    public static void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logException(String tag, Throwable tr) {
        write(Log.ERROR, tag, tr, null);
    }

    public static void printException(String tag, Throwable tr) {
        write(Log.ERROR, tag, tr, null);
    }

    private static void write(int priority, String tag, Object msg, Throwable tr) {
        // Only when no separate Throwable is given: logException(tag, new IOException("disk"))
        // logs "disk", then the trace.
        if (tr == null && msg instanceof Throwable) {
            tr = (Throwable) msg;
            msg = tr.getMessage();
        }
        // A null message, or a Throwable without a message, is logged as the text "null".
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        // String.valueOf turns a null tag into "null" before it reaches Log.
        Log.println(priority, String.valueOf(tag), text);
    }
}
