package com.lanroza.tuhu.http.request;

import com.lanroza.tuhu.base.BaseRequest;

public class FeedbackRequest extends BaseRequest {

    /**
     * Question type code, "01".."010".
     */
    private String type;
    private String description;
    private String timeOfOccurrence;
    private String licensePlate;
    private String contactInformation;
    /**
     * Comma-separated uploaded file names.
     */
    private String screenshotOfTheProPicUrls;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimeOfOccurrence() {
        return timeOfOccurrence;
    }

    public void setTimeOfOccurrence(String timeOfOccurrence) {
        this.timeOfOccurrence = timeOfOccurrence;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public String getScreenshotOfTheProPicUrls() {
        return screenshotOfTheProPicUrls;
    }

    public void setScreenshotOfTheProPicUrls(String screenshotOfTheProPicUrls) {
        this.screenshotOfTheProPicUrls = screenshotOfTheProPicUrls;
    }
}
