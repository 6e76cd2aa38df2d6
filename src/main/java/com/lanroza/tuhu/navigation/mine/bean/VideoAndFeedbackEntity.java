/*
 * Mutable holder of four text fields for a video or feedback entry: a name, a link, an icon and a
 * feed type. Accessors pass values through unchanged, and every field stays null until it is set.
 */
package com.lanroza.tuhu.navigation.mine.bean;

public class VideoAndFeedbackEntity {

    private String videoName;
    private String videoUrl;
    private String icon;
    private String feedType;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }
}
