// Stand-in for AppUpdate's DownloadManager (io.github.azhon:appupdate 3.x, not served by any
// registry here): download() asks in a dialog whether to update to the given version and, if so,
// hands the APK to Android's DownloadManager, reports its progress and end to the listener, and
// opens the installer when done. A version not newer than the installed one is not offered.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;

/**
 * Asks in an AlertDialog whether to update, then queues the APK with Android's system
 * DownloadManager, checks its progress every 500 ms on the main looper, and finishes when the
 * system broadcasts that the download is complete. The AppUpdate library itself differs: it shows
 * its own dialog screen and downloads through its own service, which posts its own progress
 * notification.
 */
public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private Context context;
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MAX_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Kept for the notification; Android's DownloadManager shows its own icon. */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", (d, w) -> {
                    click(OnButtonClickListener.UPDATE);
                    startDownload();
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("取消", (d, w) -> click(OnButtonClickListener.CANCEL));
        }
        AlertDialog dialog = builder.show();
        int color = configuration.getDialogButtonTextColor();
        if (color != -1) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            }
        }
    }

    private void click(int id) {
        if (configuration.getButtonClickListener() != null) configuration.getButtonClickListener().onButtonClick(id);
    }

    @SuppressWarnings("deprecation")
    private int installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void startDownload() {
        final Context app = context.getApplicationContext();
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final android.app.DownloadManager system =
                (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        final File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        if (apk.exists() && !apk.delete()) log("could not replace " + apk);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(apkUrl))
                .setTitle(apkName)
                .setDescription(apkDescription)
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationUri(Uri.fromFile(apk))
                .setNotificationVisibility(configuration.isShowNotification()
                        ? android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : android.app.DownloadManager.Request.VISIBILITY_HIDDEN);
        final long id;
        try {
            id = system.enqueue(request);
        } catch (RuntimeException e) {
            log("enqueue failed: " + e);
            if (listener != null) listener.error(e);
            return;
        }
        log("downloading " + apkUrl + " to " + apk);
        if (listener != null) listener.start();
        if (configuration.isShowBgdToast()) Toast.makeText(app, "正在后台下载新版本...", Toast.LENGTH_SHORT).show();
        final Runnable progress = new Runnable() {
            @Override
            public void run() {
                try (Cursor c = system.query(new android.app.DownloadManager.Query().setFilterById(id))) {
                    if (c == null || !c.moveToFirst()) return;
                    int status = c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS));
                    if (status == android.app.DownloadManager.STATUS_SUCCESSFUL
                            || status == android.app.DownloadManager.STATUS_FAILED) return;
                    int max = c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int done = c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    if (listener != null && max > 0) listener.downloading(max, done);
                }
                handler.postDelayed(this, 500);
            }
        };
        handler.post(progress);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
                app.unregisterReceiver(this);
                handler.removeCallbacks(progress);
                finished(system, id, apk, listener);
            }
        };
        IntentFilter filter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private void finished(android.app.DownloadManager system, long id, File apk, OnDownloadListener listener) {
        int status = android.app.DownloadManager.STATUS_FAILED;
        try (Cursor c = system.query(new android.app.DownloadManager.Query().setFilterById(id))) {
            if (c != null && c.moveToFirst()) {
                status = c.getInt(c.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_STATUS));
            }
        }
        if (status != android.app.DownloadManager.STATUS_SUCCESSFUL) {
            log("download " + id + " ended with status " + status);
            if (listener != null) {
                if (status == android.app.DownloadManager.STATUS_FAILED) {
                    listener.error(new Exception("download failed: " + apkUrl));
                } else {
                    listener.cancel();
                }
            }
            return;
        }
        log("downloaded " + apk);
        if (listener != null) listener.done(apk);
        if (configuration.isJumpInstallPage()) {
            Uri uri = system.getUriForDownloadedFile(id);
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.getApplicationContext().startActivity(install);
        }
    }

    private void log(String msg) {
        if (configuration.isEnableLog()) Log.d(TAG, msg);
    }
}
