/*
 * Static wrappers over android.util.Log. The d2, d3, d4 and e methods always write, and d2 to d4
 * prefix the caller's tag text to the message under fixed AppLog/dN tags. The d and i methods and
 * the printStackTrace pair first check IsDebug, which is false, so they return without output.
 */
package com.landevex.app.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "AppLog";
    private static final String TAG2 = "AppLog/d2";
    private static final String TAG3 = "AppLog/d3";
    private static final String TAG4 = "AppLog/d4";

    /**
     * Gate for d, i and logException; set it to true to let those methods write.
     */
    public static final boolean IsDebug = false;

    /**
     * Routes to logException, so nothing is printed while IsDebug is false.
     */
    public static void printStackTrace(String t, Exception requestTask) {
        logException(t, requestTask);
    }

    public static void printStackTrace(String t, Throwable requestTask) {
        logException(t, requestTask);
    }

    /**
     * T and msg are joined with no separator, so callers put any spacing or brackets in T.
     */
    public static void d2(String T, String msg) {
        Log.d(TAG2, T + msg);
    }

    public static void d3(String T, String msg) {
        Log.d(TAG3, T + msg);
    }

    public static void d4(String T, String msg) {
        Log.d(TAG4, T + msg);
    }

    public static void d2(String msg) {
        Log.d(TAG2, msg);
    }

    /**
     * The stack trace goes to standard error via printStackTrace rather than through Log, so t
     * must be non-null here.
     */
    public static void d2(String msg, Throwable t) {
        Log.d(TAG2, msg);
        t.printStackTrace();
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void e(Throwable t) {
        if (t == null) {
            return;
        }
        // String.valueOf turns a null exception message into the text "null" before logging.
        Log.e(TAG, String.valueOf(t.getMessage()));
        t.printStackTrace();
    }

    /**
     * The TAG parameter hides the class field, so the caller's tag is used.
     */
    public static void e(String TAG, String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String TAG, String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    /**
     * print Debug message
     * @param msg
     */
    public static void d(String msg) {
        // Null messages are dropped, and all output is dropped while IsDebug is false.
        if (!IsDebug || msg == null) {
            return;
        }
        Log.d(TAG, msg);
    }

    /**
     * print Debug message
     * @param TAG
     * @param msg
     */
    public static void d(String TAG, String msg) {
        if (!IsDebug || msg == null) {
            return;
        }
        Log.d(TAG, msg);
    }

    /**
     * print Debug message with exception
     * @param TAG
     * @param msg
     * @param t
     */
    public static void d(String TAG, String msg, Throwable t) {
        if (!IsDebug || msg == null) {
            return;
        }
        Log.d(TAG, msg, t);
    }

    /**
     * print Info message
     * @param msg
     */
    public static void i(String msg) {
        if (!IsDebug || msg == null) {
            return;
        }
        Log.i(TAG, msg);
    }

    /**
     * print Info message
     * @param TAG
     * @param msg
     */
    public static void i(String TAG, String msg) {
        if (!IsDebug || msg == null) {
            return;
        }
        Log.i(TAG, msg);
    }

    /**
     * print Info message with exception
     * @param TAG
     * @param msg
     * @param t
     */
    public static void i(String TAG, String msg, Throwable t) {
        if (!IsDebug || msg == null) {
            return;
        }
        Log.i(TAG, msg, t);
    }

    /**
     * Shared by both printStackTrace overloads; a null throwable is ignored.
     */
    private static void logException(String msg, Throwable t) {
        if (!IsDebug) {
            return;
        }
        if (t == null) {
            return;
        }
        Log.e(TAG, msg);
        t.printStackTrace();
    }
}
