// Stand-in for the Amazon APS IVA SDK (not served): its log helper, writing to android.util.Log.
package com.amazon.aps.iva.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /** Logs at debug level; message is a String.format pattern when args are given. */
    public static void d(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    /** Logs at info level; message is a String.format pattern when args are given. */
    public static void i(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        return String.format(message, args);
    }
}
