/*
 * Plain data holder for the latest version string, its download URL and its release notes. Each
 * field has a setter and a getter, none of which validates, and every field stays null until set.
 */
package com.lanroza.tuhu.network.model;

/**
 * APP版本信息
 */
public class AppVersion {
    private String latestVersion;
    private String url;
    private String releaseNotes;    //更新说明

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getUrl() {
        return url;
    }
}
