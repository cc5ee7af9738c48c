// Small replacement for the NoHttp library (com.yanzhenjie.nohttp), which no registry serves.
// Only the members this app calls are provided.
package com.yanzhenjie.nohttp;

import android.util.Log;

/** Logging through android.util.Log; silent unless setDebug(true). */
public final class Logger {
    private static volatile boolean debug = false;
    private static volatile String tag = "NoHttp";

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void setTag(String newTag) {
        tag = newTag == null ? "NoHttp" : newTag;
    }

    public static void d(String message) {
        if (debug) Log.d(tag, String.valueOf(message));
    }

    public static void e(Throwable e) {
        if (debug) Log.e(tag, String.valueOf(e), e);
    }
}
