/*
 * Reads a whole text file from the app's assets into one string, line by line, through an 8 KB
 * buffered reader using the platform default charset.
 */
package com.lanroza.lib_base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtil {
    /**
     * 读取 assets 中的字符串
     * @param context
     * @param fileName assets目录下的文件名
     * @return 文件内容，读取失败时返回空字符串
     */
    public static final String getStringFormAsset(Context context, String fileName) {
        BufferedReader reader = null;
        // Stays empty if opening or reading throws, so a missing file and an empty file both come
        // back as "".
        String content = "";
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)), 8192);
            String line = "";
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, gets a trailing newline, so "a\r\nb" comes
                // back as "a\nb\n".
                sb.append(line).append('\n');
            }
            content = sb.toString();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return content;
    }
}
