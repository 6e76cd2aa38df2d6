// Stand-in for AppUpdate's OnDownloadListener (io.github.azhon:appupdate 3.x, not served by any
// registry here): the course of the APK download.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
