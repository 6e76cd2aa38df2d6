/*
 * Carries a paged list of feedback summaries: data holds a pages count and a records list, and
 * each record gives one feedback item's id, type, status, unread flag, plate, time of occurrence
 * and description. The classes only store and return these values; no paging or filtering happens
 * here.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class FeedbackHistoryResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A boxed Integer, so a caller must check for null before unboxing to int, or a
         * NullPointerException follows.
         */
        private Integer pages;
        /**
         * getRecords returns this same list, which is null until setRecords runs.
         */
        private List<RecordsBean> records;

        public Integer getPages() {
            return pages;
        }

        public void setPages(Integer pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Both status and unreadStatus are primitive ints, so a record missing either reads as 0;
         * under the field notes a 0 status means open, and any non-zero status such as 3 counts as
         * answered, while unreadStatus flags an unread reply only at the value 1.
         */
        public static class RecordsBean {

            private String id;
            private String type;
            /**
             * 0 open, otherwise answered.
             */
            private int status;
            /**
             * 1 has an unread reply.
             */
            private int unreadStatus;
            private String licensePlate;
            /**
             * Kept as text; no date parsing happens in this class.
             */
            private String timeOfOccurrence;
            private String description;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public int getUnreadStatus() {
                return unreadStatus;
            }

            public void setUnreadStatus(int unreadStatus) {
                this.unreadStatus = unreadStatus;
            }

            public String getLicensePlate() {
                return licensePlate;
            }

            public void setLicensePlate(String licensePlate) {
                this.licensePlate = licensePlate;
            }

            public String getTimeOfOccurrence() {
                return timeOfOccurrence;
            }

            public void setTimeOfOccurrence(String timeOfOccurrence) {
                this.timeOfOccurrence = timeOfOccurrence;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
