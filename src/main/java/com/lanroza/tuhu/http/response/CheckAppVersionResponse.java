/*
 * Reports whether the app should update: an upgrade code, a download link and release notes for
 * the newest version. It also lists the newest version code for each channel. The field name
 * channelCode appears both on the data bean and on each list item, so a lookup must state which of
 * the two it reads.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class CheckAppVersionResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 10001 optional update, 10002 forced update.
         */
        private int upgradeCode;
        private String downloadLink;
        private String versionContentNewest;
        private String channelCode;
        /**
         * Null until set, so check it before iterating.
         */
        private List<VersionControlNewestListBean> versionControlNewestList;

        /**
         * Primitive int, so an unset code reads 0. That matches neither 10001 nor 10002, and a
         * caller branching on it lands in a third case.
         */
        public int getUpgradeCode() {
            return upgradeCode;
        }

        public void setUpgradeCode(int upgradeCode) {
            this.upgradeCode = upgradeCode;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public String getVersionContentNewest() {
            return versionContentNewest;
        }

        public void setVersionContentNewest(String versionContentNewest) {
            this.versionContentNewest = versionContentNewest;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public List<VersionControlNewestListBean> getVersionControlNewestList() {
            return versionControlNewestList;
        }

        public void setVersionControlNewestList(List<VersionControlNewestListBean> versionControlNewestList) {
            this.versionControlNewestList = versionControlNewestList;
        }

        public static class VersionControlNewestListBean {

            /**
             * Version as an integer, so comparison is numeric: 105 is newer than 99, an order a
             * string compare would get backwards.
             */
            private int versionCode;
            private String channelCode;

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public String getChannelCode() {
                return channelCode;
            }

            public void setChannelCode(String channelCode) {
                this.channelCode = channelCode;
            }
        }
    }
}
