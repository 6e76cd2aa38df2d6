package com.lanroza.lib_base.utils;

import android.content.Context;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers: e-mail check and named placeholders (${name} or {name}) in resource strings.
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$?\\{(\\w+)\\}");

    public static boolean checkEmail(CharSequence email) {
        return email != null && EMAIL.matcher(email.toString().trim()).matches();
    }

    public static String getResourceString(Context context, int resId) {
        return context.getString(resId);
    }

    /** Replaces each placeholder whose name is a key of params; others stay as they are. */
    public static String resolvePlaceholders(String text, Map<String, String> params) {
        if (text == null || params == null) {
            return text;
        }
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String value = params.get(matcher.group(1));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
