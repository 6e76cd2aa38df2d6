/*
 * Holds a reply that groups points by a string key, with each key mapping to a list of id and name
 * pairs.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;
import java.util.Map;

public class PointMapResponse extends BaseResponse {

    /**
     * "0"/"1" current loading/unloading points, "2"/"3" earlier ones.
     */
    private Map<String, List<DataBean>> data;

    public Map<String, List<DataBean>> getData() {
        return data;
    }

    public void setData(Map<String, List<DataBean>> data) {
        this.data = data;
    }

    /**
     * Lookups need string keys: data.get("0") finds the current loading points, while get(0) with
     * an Integer matches no key and returns null.
     */
    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
