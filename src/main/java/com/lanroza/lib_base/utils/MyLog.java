/*
 * Static logging helpers built on android.util.Log and gated by one global threshold, `level`:
 * each d/i/e call writes only when `level` is at or below its own severity, so setting it to
 * NOTHING silences every method. Over-long tags are folded into the message under a fixed tag, and
 * long messages are split into chunks of MAX_MSG_LENGTH characters. The one-argument overloads
 * build their tag from the call stack as method(file:line) of whoever called them. net and json
 * pretty-print text that parses as a JSON object and fall back to the raw text otherwise.
 */
package com.lanroza.lib_base.utils;

import android.util.Log;

import org.json.JSONObject;

public class MyLog {
    /**
     * Mutable global threshold read on every call; the default, DEBUG, lets all levels through.
     */
    public static int level = MyLog.DEBUG;
    /**
     * Chunk size for splitting long messages into several log entries.
     */
    private static final int MAX_MSG_LENGTH = 3 * 1024;
    /**
     * Tags longer than this are moved into the message text instead of being passed to Log.
     */
    private static final int MAX_TAG_LENGTH = 84;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int ERROR = 3;
    public static final int NOTHING = 4;


    /**
     * Builds one block framed by arrow rows holding the api, the request fields and the result,
     * each formatted by getJson, and logs it through d under the tag "net", so long responses get
     * chunked.
     */
    public static void net(Object api, Object postFields, Object result) {
        if (level <= DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\u2193\n")
                    .append("| 发送请求：" + api + " \n")
                    .append("| 请求入参：\n")
                    .append("| " + getJson(postFields) + "\n")
                    .append("| 返参回应：\n")
                    .append("| " + getJson(result) + " \n")
                    .append( "\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191\u2191"
                    );

            d("net", sb);
        }
    }

    public static void json(String name, Object obj) {
        if (level <= DEBUG) {
            try {
                // Logged straight to Log.d with no chunking; text that is not a JSON object, such
                // as an array or a plain string, throws and falls back to the raw value.
                Log.d(name, "|   " + new JSONObject(String.valueOf(obj)).toString(2).replace("\n", "\n|   ").replace("\\/", "/"));
            } catch (Exception e) {
                Log.d(name, "|   " + obj + " ");
            }
        }
    }

    /**
     * Indents by 2, prefixes each continuation line with "|   " and turns escaped "\/" back into
     * "/"; null yields "null".
     */
    private static String getJson(Object obj) {
        try {
            return new JSONObject(String.valueOf(obj)).toString(2).replace("\n", "\n|   ").replace("\\/", "/");
        } catch (Exception e) {
            return String.valueOf(obj);
        }

    }

    public static void d(String name, Object obj) {
        if (level <= DEBUG) {
            String tag = name;
            String str = obj + " ";
            // Example: a 90-character name gives tag "tag too long" and message "name:obj",
            // without the trailing space.
            if (name.length() > MAX_TAG_LENGTH) {
                str = name + ":" + obj;
                tag = "tag too long";
            }

            // Example: a 7000-character message is logged as 3072, then 3072, then the remaining
            // 856 characters.
            if (str.length() > MAX_MSG_LENGTH) {
                while (str.length() > MAX_MSG_LENGTH) {
                    Log.d(tag, str.substring(0, MAX_MSG_LENGTH));
                    str = str.substring(MAX_MSG_LENGTH);
                }

                Log.d(tag, str);
            } else {
                Log.d(tag, str);
            }
        }
    }

    public static void d(Object obj) {
        if (level <= DEBUG) {
            // Must be called straight from this overload, because getTag() reads a fixed stack
            // depth.
            d(getTag(), obj + " ");
        }
    }

    public static void i(String tag, Object obj) {
        // Same tag folding and chunking as d, at INFO severity.
        if (level <= INFO) {
            String str = obj + " ";
            if (tag.length() > MAX_TAG_LENGTH) {
                str = tag + ":" + obj;
                tag = "tag too long";
            }

            if (str.length() > MAX_MSG_LENGTH) {
                while (str.length() > MAX_MSG_LENGTH) {
                    Log.i(tag, str.substring(0, MAX_MSG_LENGTH));
                    str = str.substring(MAX_MSG_LENGTH);
                }

                Log.i(tag, str);
            } else {
                Log.i(tag, str);
            }
        }
    }

    public static void i(Object msg) {
        if (level <= INFO) {
            i(getTag(), msg + " ");
        }
    }

    public static void e(String tag, Object obj) {
        // Logs unless level is NOTHING, so ERROR keeps only these calls.
        if (level <= ERROR) {
            String str = obj + " ";
            if (tag.length() > MAX_TAG_LENGTH) {
                str = tag + ":" + obj;
                tag = "tag too long";
            }

            if (str.length() > MAX_MSG_LENGTH) {
                while (str.length() > MAX_MSG_LENGTH) {
                    Log.e(tag, str.substring(0, MAX_MSG_LENGTH));
                    str = str.substring(MAX_MSG_LENGTH);
                }

                Log.e(tag, str);
            } else {
                Log.e(tag, str);
            }
        }
    }

    public static void e(Object msg) {
        if (level <= ERROR) {
            e(getTag(), msg + " ");
        }
    }

    private static String getTag() {
        // Depth 5 skips the stack-walk frames, getTag(int), this method and the one-argument
        // d/i/e, landing on their caller.
        return getTag(5);
    }

    /**
     * depth indexes the current thread's stack from the top; a depth past the bottom throws
     * ArrayIndexOutOfBoundsException. Result looks like "onCreate(MainActivity.java:42)".
     */
    public static String getTag(int depth) {
        StackTraceElement element = Thread.currentThread().getStackTrace()[depth];
        return String.format("%s(%s:%d)", element.getMethodName(), element.getFileName(), element.getLineNumber());
    }

    public static String getClsTag(Class cls) {
        int i;
        int frameCount;
        // Scans from the innermost frame outward for the first frame whose class is cls.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        frameCount = stackTrace.length;
        i = 0;
        while(true){
            if(i >= frameCount) {
                // Reached when no frame belongs to cls, for example when the caller is another
                // class.
                return "error";
            }

            StackTraceElement stackTraceElement = stackTrace[i];
            String className = stackTraceElement.getClassName();
            String wantedName = cls.getName();
            // Only an exact class-name match counts, so frames from inner or anonymous classes of
            // cls are skipped. The first match, the innermost frame, wins.
            if(className.equals(wantedName)) {
                return String.format("%s(%s:%d)", stackTraceElement.getMethodName(), stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
            }

            i = i + 1;
        }
    }
}
