/*
 * Lists landmark categories directly as the data array, each with an id, a display name, an icon
 * and a flag that marks user-made entries. There is no wrapper object or total, so an empty
 * category set shows up as an empty or null list.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class LandmarkLogoResponse extends BaseResponse {

    /**
     * Null when the reply has no data; iterate only after checking.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String typeName;
        private String typeIcon;
        /**
         * 1 user-defined, can be deleted.
         */
        private int customFlag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }

        /**
         * Unset reads as 0, so only an explicit 1 marks an entry as deletable.
         */
        public int getCustomFlag() {
            return customFlag;
        }

        public void setCustomFlag(int customFlag) {
            this.customFlag = customFlag;
        }
    }
}
