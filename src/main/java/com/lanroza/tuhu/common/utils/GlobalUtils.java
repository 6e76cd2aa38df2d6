package com.lanroza.tuhu.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lanroza.tuhu.base.TuhuApp;

import java.io.File;

/**
 * Whether another app is installed, and handing it an image to share.
 */
public class GlobalUtils {

    public static boolean isApplicationAvilible(String packageName) {
        try {
            TuhuApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the image at path to the given activity of another app; does nothing when that app is
     * not installed.
     */
    public static void share(Activity activity, String path, String packageName, String className) {
        if (!isApplicationAvilible(packageName)) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, "tuhu.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
