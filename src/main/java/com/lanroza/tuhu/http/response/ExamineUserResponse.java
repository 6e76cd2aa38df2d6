/*
 * Carries a response whose data field is a list of entries, each pairing a username string with a
 * name string; beyond what BaseResponse holds, the class only stores and returns these values.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class ExamineUserResponse extends BaseResponse {

    /**
     * Null until setData runs, and getData hands back this same list instance.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String username;
        private String name;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
