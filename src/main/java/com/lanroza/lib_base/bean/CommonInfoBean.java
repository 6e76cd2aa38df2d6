/*
 * A serializable holder of a titled list of choices. Each DataBean has a type, an id and its own
 * selectedType, and the outer selectedType sits beside them. The getters and setters do no checks,
 * and every field stays null until set.
 */
package com.lanroza.lib_base.bean;

import java.io.Serializable;
import java.util.List;

public class CommonInfoBean implements Serializable {

    private String title;
    private String selectedType;
    /**
     * getDataList returns this same list object, so a change made through it shows in the bean.
     */
    private List<DataBean> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public List<DataBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * The members must stay Serializable, or serializing a filled outer list throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String type;
        private String id;
        private String selectedType;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSelectedType() {
            return selectedType;
        }

        public void setSelectedType(String selectedType) {
            this.selectedType = selectedType;
        }
    }
}
