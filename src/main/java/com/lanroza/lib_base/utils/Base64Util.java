/*
 * Round-trips objects through JSON and Base64: encode serializes with the project's Gson setup and
 * Base64-encodes the bytes, and decode reverses this into the given class.
 */
package com.lanroza.lib_base.utils;

import android.text.TextUtils;
import android.util.Base64;

public class Base64Util {
    public static String encodeObjectToString(Object object) {
        try {
            // Any failure yields "" instead of an exception.
            return Base64.encodeToString(CustomGson.INSTANCE.buildGson().toJson(object).getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T decodeStringToObject(String value, Class<T> clz) {
        // Null or empty input, bad Base64 and unparsable JSON all return null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            byte[] decode = Base64.decode(value.getBytes(), Base64.DEFAULT);
            String json = new String(decode);
            return CustomGson.INSTANCE.buildGson().fromJson(json, clz);
        } catch (Exception e) {
            return null;
        }
    }
}
