/*
 * Returns a flat list of top-level menus, each holding only a menu id and a name, with no
 * children, counts or icons.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class AppParentMenuResponse extends BaseResponse {

    private List<DataBean> data;

    /**
     * Null until set, so check it before iterating over the menus.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String menuId;
        private String name;

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
