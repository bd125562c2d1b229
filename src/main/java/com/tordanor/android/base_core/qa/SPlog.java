/*
 * Static Android logging helpers that tag each line "Tordanor:" plus a title and warn about very
 * long messages; e, i, v and w prefix the message with the calling file and method, while d only
 * runs the length check.
 */
package com.tordanor.android.base_core.qa;

import android.util.Log;

public final class SPlog {

    public static final SPlog INSTANCE = new SPlog();

    public static final String TAG = "Tordanor";

    private SPlog() {
        // no impl
    }

    /**
     * Messages over 5,000 characters get a separate error line showing their first 100 characters;
     * the message itself is still logged in full afterwards.
     */
    private static void longStringCheck(String message) {
        int checkSize = 5_000;
        if (message.length() > checkSize) {
            String beginn = message.substring(0, 100);
            Log.e(TAG + ":HugeStringWarn", " Huge string in logs!!! : " + beginn + "... Keep in mind that OOM without stacktrace is possible. Without stacktrace!!! ");
        }
    }

    public static String buildLogMsg(String message) {
        // The fixed depth 4 assumes the call came through e, i, v or w; calling buildLogMsg from
        // another depth names a different frame.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(ste.getFileName().replace(".java", "").replace(".kt", ""));
        sb.append("::");
        sb.append(ste.getMethodName());
        sb.append("]");
        sb.append(message);

        return sb.toString();
    }

    public static void d(String title, String msg) {
        longStringCheck(msg);
    }

    public static void e(String title, String msg) {
        longStringCheck(msg);
        Log.e(TAG + ":" + title, buildLogMsg(msg));
    }

    public static void i(String title, String msg) {
        longStringCheck(msg);
        Log.i(TAG + ":" + title, buildLogMsg(msg));
    }

    public static void v(String title, String msg) {
        longStringCheck(msg);
        Log.v(TAG + ":" + title, buildLogMsg(msg));
    }

    public static void w(String title, String msg) {
        longStringCheck(msg);
        Log.w(TAG + ":" + title, buildLogMsg(msg));
    }

}
