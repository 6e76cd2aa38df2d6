/*
 * Carries one feedback record as a single data object: its type, numeric status, plate, times,
 * contact text, description, a screenshot string and a list of messages in feedBackDetailVOS. Each
 * message has its own type, text or picture path, and creation time, so a caller reads the
 * record's own fields and then walks the list to show the exchange. Nothing here parses times or
 * splits the picture string; every value is stored and returned as given.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class FeedbackDetailResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String type;
        /**
         * A primitive int, so an unset status reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int status;
        private String licensePlate;
        /**
         * Times are kept as plain strings; any ordering or formatting must be done by the caller
         * after parsing.
         */
        private String createTime;
        private String timeOfOccurrence;
        private String contactInformation;
        private String description;
        /**
         * Comma-separated pictures.
         */
        private String screenshotOfTheProblemUrl;
        /**
         * Null until set; getFeedBackDetailVOS returns this same list, so a caller that changes it
         * changes this object's state.
         */
        private List<FeedBackDetailVOSBean> feedBackDetailVOS;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTimeOfOccurrence() {
            return timeOfOccurrence;
        }

        public void setTimeOfOccurrence(String timeOfOccurrence) {
            this.timeOfOccurrence = timeOfOccurrence;
        }

        public String getContactInformation() {
            return contactInformation;
        }

        public void setContactInformation(String contactInformation) {
            this.contactInformation = contactInformation;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getScreenshotOfTheProblemUrl() {
            return screenshotOfTheProblemUrl;
        }

        public void setScreenshotOfTheProblemUrl(String screenshotOfTheProblemUrl) {
            this.screenshotOfTheProblemUrl = screenshotOfTheProblemUrl;
        }

        public List<FeedBackDetailVOSBean> getFeedBackDetailVOS() {
            return feedBackDetailVOS;
        }

        public void setFeedBackDetailVOS(List<FeedBackDetailVOSBean> feedBackDetailVOS) {
            this.feedBackDetailVOS = feedBackDetailVOS;
        }

        /**
         * Because type is a String, the "0" rule is a text match: values such as "00" or " 0" are
         * not "0" and so fall on the service side.
         */
        public static class FeedBackDetailVOSBean {

            /**
             * "0" sent by the customer, otherwise by the service.
             */
            private String type;
            /**
             * Text or picture path.
             */
            private String message;
            /**
             * Stored as text, like the record's own createTime.
             */
            private String createTime;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
