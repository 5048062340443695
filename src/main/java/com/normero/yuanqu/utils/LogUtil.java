/*
 * A thin wrapper over android.util.Log that drops every message unless the application instance
 * reports debug mode. Each level (i, e, d, w, v) has three overloads that chain down to the
 * three-argument form. The one-argument form supplies the shared TAG, the two-argument form passes
 * a null throwable, and the three-argument form picks the Log call with or without the throwable.
 */
package com.normero.yuanqu.utils;

import android.util.Log;

import com.normero.yuanqu.ui.tools.myApplication;

/**
 * 功能:封装Log<br>
 * 描述:封装Log<br>
 */
public class LogUtil {

    /**
     * Public and non-final, so any caller can change the default tag used by the one-argument
     * overloads and by getLogUtilsTag.
     */
    public static String TAG = "com.gy.baselibrary.utils.Log";

    public static void i(String msg){
        i(TAG, msg);
    }

    public static void i(String tag, String msg){
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable thr){
        // The debug flag is read on every call rather than cached, so a change at runtime takes
        // effect on the next message.
        if (!myApplication.getInstance().isDebug()) {
            return;
        } else if (thr == null) {
            Log.i(tag, msg);
        } else {
            Log.i(tag, msg, thr);
        }
    }

    public static void e(String msg){
        e(TAG, msg);
    }

    public static void e(String tag, String msg){
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable thr){
        if (!myApplication.getInstance().isDebug()) {
            return;
        } else if (thr == null) {
            Log.e(tag, msg);
        } else {
            Log.e(tag, msg, thr);
        }
    }

    public static void d(String msg){
        d(TAG, msg);
    }

    public static void d(String tag, String msg){
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable thr){
        if (!myApplication.getInstance().isDebug()) {
            return;
        } else if (thr == null) {
            Log.d(tag, msg);
        } else {
            Log.d(tag, msg, thr);
        }
    }

    public static void w(String msg){
        w(TAG, msg);
    }

    public static void w(String tag, String msg){
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable thr){
        if (!myApplication.getInstance().isDebug()) {
            return;
        } else if (thr == null) {
            Log.w(tag, msg);
        } else {
            Log.w(tag, msg, thr);
        }
    }

    public static void v(String msg){
        v(TAG, msg);
    }

    public static void v(String tag, String msg){
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable thr){
        if (!myApplication.getInstance().isDebug()) {
            return;
        } else if (thr == null) {
            Log.v(tag, msg);
        } else {
            Log.v(tag, msg, thr);
        }
    }

    /**
     * Appends the class's simple name to the current TAG. For example, a class named MainActivity
     * yields TAG followed by ".MainActivity".
     */
    public static String getLogUtilsTag(Class<? extends Object> clazz){
        return TAG + "." + clazz.getSimpleName();
    }


}
