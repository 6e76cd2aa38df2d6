/*
 * Returns the result of a picture upload: data carries the file name the server stored it under.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class UploadPictureResponse extends BaseResponse {

    /**
     * Null until setData is called, so check it before reading fileName.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored name of the uploaded file on the server.
         */
        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
