/*
 * Decodes a Base64 video, which may be a data URL, and stores the bytes as a new MediaStore video
 * under Movies, returning false instead of throwing on any failure. The MIME type, extension and
 * display name come from the optional type and name. A row is then inserted and the bytes are
 * written into it. On Android 10 and later, the pending flag is cleared last.
 */
package com.lanroza.lib_base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.OutputStream;

/**
 * Saves a Base64-encoded video (as a web page hands it over) into the phone's album.
 */
public class VideoToAlbumUtil {

    /**
     * @param videoType "mp4" or "video/mp4"
     * @return whether the whole video was written
     */
    public static boolean saveVideoToAlbum(Context context, String videoBase64, String videoType, String fileName) {
        if (context == null || TextUtils.isEmpty(videoBase64)) {
            return false;
        }
        try {
            // A data URL carries its header before the comma.
            int comma = videoBase64.indexOf(',');
            // Only text that starts with "data:" loses its header; other text is decoded as it
            // stands, and an undecodable string ends in the outer catch.
            String data = videoBase64.startsWith("data:") && comma >= 0 ? videoBase64.substring(comma + 1) : videoBase64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);

            String type = TextUtils.isEmpty(videoType) ? "mp4" : videoType;
            // Example: "mp4" gives "video/mp4" and extension "mp4"; "video/quicktime" is kept and
            // gives "quicktime".
            String mime = type.contains("/") ? type : "video/" + type;
            String ext = mime.substring(mime.indexOf('/') + 1);
            String name = TextUtils.isEmpty(fileName) ? "video_" + System.currentTimeMillis() : fileName;
            // A name that already has a dot, such as "clip.mov", is kept whatever the MIME type.
            if (!name.contains(".")) {
                name = name + "." + ext;
            }

            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.MIME_TYPE, mime);
            // From Android 10 the row is placed by relative path and held pending until written;
            // earlier versions need an absolute path in DATA, so the Movies folder must exist
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                values.put(MediaStore.Video.Media.IS_PENDING, 1);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                values.put(MediaStore.Video.Media.DATA, new File(dir, name).getAbsolutePath());
            }
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            // A null stream or a write error deletes the inserted row, so no empty entry remains;
            // the error is rethrown and reported as false.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return false;
                }
                out.write(bytes);
            } catch (Exception e) {
                resolver.delete(uri, null, null);
                throw e;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
