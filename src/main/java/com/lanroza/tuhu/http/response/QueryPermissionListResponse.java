/*
 * Describes a permission tree. The top-level list holds root nodes, each node points to
 * ChildrenBean children, and those hold their own ChildrenBean lists, so the tree can nest to any
 * depth. Root nodes carry id, name, state and children, while nested nodes also carry parentId.
 * Code that walks the tree must recurse through getChildren and stop on a null or empty list,
 * since a leaf's list stays null unless set.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

import java.util.List;

public class QueryPermissionListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String name;
        /**
         * 1 granted.
         */
        private int state;
        private List<ChildrenBean> children;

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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean {

            private String id;
            /**
             * Links a nested node to its parent by id; nothing here checks that it matches the
             * enclosing node's id.
             */
            private String parentId;
            private String name;
            /**
             * Each nested node has its own int state, separate from the root's; an unset value
             * reads 0.
             */
            private int state;
            /**
             * This self-typed list is what lets the tree nest without a fixed depth.
             */
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }
        }
    }
}
