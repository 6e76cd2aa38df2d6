/*
 * Holds one result made of a title text and a numeric code under data.
 */
package com.lanroza.tuhu.http.response;

import com.google.gson.annotations.SerializedName;
import com.lanroza.tuhu.base.BaseResponse;

public class OfflineAnalysisResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        /**
         * Gson fills codeX from the reply key "code", so the Java field can be renamed without
         * changing parsing, but the annotation value must stay "code".
         */
        @SerializedName("code")
        private int codeX;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCodeX() {
            return codeX;
        }

        public void setCodeX(int codeX) {
            this.codeX = codeX;
        }
    }
}
