package com.lanroza.tuhu.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session and settings the older screens keep (token, saved phone and password, user name,
 * agreement and unread flags), in one private SharedPreferences file.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "tuhu_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Empty string when the key was never stored.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
