/*
 * Process-wide key-value store over one private SharedPreferences file, created lazily on the
 * first getInstance call. Writes go through one shared Editor and are saved with apply; reads
 * return fixed defaults for missing keys.
 */
package com.lanroza.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanroza.lib_base.BaseAPP;

/**
 * SharedPreferences 存储工具类
 */
public class SpUtils {
    private final SharedPreferences pref;
    /**
     * One Editor reused by every put and remove, each of which applies its own change right away.
     */
    private final SharedPreferences.Editor editor;

    /**
     * Synchronized getInstance keeps concurrent first calls from creating two instances.
     */
    private static SpUtils instance = null;

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils(BaseAPP.getBaseApplication());
        }
        return instance;
    }

    private SpUtils(Context context) {
        pref = context.getSharedPreferences("Foxline", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Only String, Integer, Boolean, Float and Long are written; any other type, or null, is
     * skipped though apply still runs. Example: put("k", 1.5) passes a Double and stores nothing.
     */
    public void put(String key, Object obj) {
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        }
        // apply updates memory at once and disk in the background, so a following get already sees
        // the value.
        editor.apply();
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    /**
     * The false default is what makes an unset permission key mean "not refused" in
     * PermissionUtils.getPermission.
     */
    public Boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    /**
     * Numeric getters default to -1, so a stored -1 cannot be told apart from a missing key.
     */
    public Integer getInt(String key) {
        return pref.getInt(key, -1);
    }

    public Long getLong(String key) {
        return pref.getLong(key, -1L);
    }
    public Float getFloat(String key) {
        return pref.getFloat(key, -1.0f);
    }

    /**
     * Uses the same shared Editor and saves immediately with apply, as put does.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }


}
