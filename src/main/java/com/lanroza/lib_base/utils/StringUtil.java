package com.lanroza.lib_base.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Checks and formats of user text.
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkPhoneNumber(CharSequence phone) {
        return phone != null && PHONE.matcher(phone.toString().trim()).matches();
    }

    /** The number with its middle four digits hidden: 138****1234. */
    public static String secretMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String stringFormat(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
