package com.normero.yuanqu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences helper. Every key lives in one fixed preference file, whichever Context is
 * passed in.
 */
public class SpUtils {
    private static final String FILE_NAME = "yuanqu_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent, never null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * A null value removes the key, so it reads back as absent.
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores the object as its Gson JSON text under the key.
     */
    public static void putObject(Context context, String key, Object value) {
        putString(context, key, new Gson().toJson(value));
    }

    /**
     * Removes one key.
     */
    public static void clearData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
