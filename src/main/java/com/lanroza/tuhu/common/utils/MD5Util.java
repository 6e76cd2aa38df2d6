/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte.
 * byteArrayToHexString walks the digest, and byteToHexString looks each half-byte up in hexDigits.
 */
package com.lanroza.tuhu.common.utils;

import java.security.MessageDigest;

/**
 * <p>md5加密工具类 </p>
 *
 */
public class MD5Util {

    /**
     * 十六进制字符
     */
    private static final String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // For byte -1, n becomes 255, and 15 and 15 index "ff"; byte 10 gives "0a", so leading
        // zeros are kept.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default. An unknown charset throws after
            // resultString already holds the input, so the input is returned unhashed; a null
            // origin yields null.
            if (charsetname == null || "".equals(charsetname)) {
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes()));
            } else {
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes(charsetname)));
            }
        } catch (Exception ignored) {
        }
        return resultString;
    }
}
