/*
 * Writes debug-level Android log lines under one fixed tag, but only while a static flag is on.
 * init always sets the flag to false regardless of the context, so output appears only after
 * setDebuggable(true).
 */
package io.obnovex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Logger {
    private static String TAG = "TP-Logger";
    private static boolean mIsDebuggable;

    public static void init(Context context) {
        mIsDebuggable = false;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this app's ApplicationInfo and returns false if the package
     * lookup fails.
     */
    private static boolean isDebuggable(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 0);
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Both log overloads check the same flag, so one setDebuggable call turns all logging on or
     * off.
     */
    public static void log(String msg) {
        if (mIsDebuggable) {
            Log.d(TAG, msg);
        }
    }

    public static void setDebuggable(boolean isDebuggable) {
        mIsDebuggable = isDebuggable;
    }

    public static void log(String msg, Throwable tr) {
        if (mIsDebuggable) {
            Log.d(TAG, msg, tr);
        }
    }
}
